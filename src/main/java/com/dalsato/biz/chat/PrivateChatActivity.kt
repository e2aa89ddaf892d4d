/*
 * Opens a single private conversation in a standalone activity reached through the /biz/chat
 * route, passing the intent's extras on as ChatFragment arguments. Both onCreate and onNewIntent
 * call showChatFragment, so a new intent replaces the current conversation with a fresh fragment.
 * Both system bars use the window background color with dark styling.
 */
package com.dalsato.biz.chat

import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalsato.base.ui.AbsBaseActivity
import com.dalsato.base.ui.BarConfig
import com.dalsato.biz.databinding.ActivityChatLayoutBinding
import app.util.ResourceUtils

/**
 * 私信聊天 Activity
 */
@Route(path = "/biz/chat")
class PrivateChatActivity : AbsBaseActivity() {

    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val binding: ActivityChatLayoutBinding by lazy {
        ActivityChatLayoutBinding.inflate(layoutInflater)
    }

    override fun getBarConfig(): BarConfig {
        val color = ResourceUtils.getColor(com.dalsato.res.R.color.windowBackground)
        return BarConfig(
            statusBarColor = color,
            navigationBarColor = color,
            statusBarDarkMode = BarConfig.DarkModeType.Dark,
            navigationBarDarkMode = BarConfig.DarkModeType.Dark,
            fitsSystemWindows = false,
        )
    }
    
    private fun showChatFragment() {
        val fragment = ChatFragment().apply {
            arguments = intent?.extras
        }
        // The fragment is replaced under its class name as tag and committed immediately, even
        // after the state has been saved.
        supportFragmentManager.beginTransaction()
            .replace(com.dalsato.biz.R.id.fragment_container, fragment, ChatFragment::class.java.name)
            .commitNowAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        showChatFragment()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The intent is updated first so that showChatFragment reads the new extras instead of
        // those from the original launch intent.
        setIntent(intent)
        showChatFragment()
    }
}
