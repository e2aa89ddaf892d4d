/*
 * Hosts one FollowListFragment under a title bar, and both the title and the fragment follow the
 * "followType" extra. The title's left button closes the activity.
 */
package com.dalsato.biz.follow

import android.os.Bundle
import androidx.core.os.bundleOf
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalsato.base.ui.AbsBaseActivity
import com.dalsato.biz.databinding.LayoutFollowListBinding
import com.dalsato.res.R
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar

/**
 * 关注/粉丝列表页面. The "followType" extra picks the list: 0 the users followed, 1 the fans.
 */
@Route(path = "/biz/follow")
class FollowListActivity : AbsBaseActivity() {

    /**
     * The binding is built lazily on first use, which is the setContentView call in onCreate.
     */
    private val binding by lazy { LayoutFollowListBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // A missing extra reads as 0, the followed list.
        val followType = intent.getIntExtra("followType", 0)
        // Any value other than 1, including unknown ones, gets the follow title.
        binding.titleBar.setTitle(if (followType == 1) R.string.text_fans_list else R.string.follow)
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                finish()
            }
        })
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            // The fragment gets the same type through its arguments. commitNow attaches it under
            // FollowListFragment.TAG before onCreate returns.
            val fragment = FollowListFragment().apply { arguments = bundleOf("followType" to followType) }
            supportFragmentManager.beginTransaction()
                .replace(binding.baseMainContainer.id, fragment, FollowListFragment.TAG)
                .commitNow()
        }
    }
}
