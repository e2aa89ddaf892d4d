/*
 * Hosts a voice detail screen. Extras from the launching intent (album, chapter, auto-play,
 * source, parent album) build a VoiceDetailFragment placed in the container, and onNewIntent
 * rebuilds it from the new intent.
 */
package com.dalsato.soda.biz.album

import android.content.Intent
import android.os.Bundle
import app.util.ResourceUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalsato.base.ui.AbsBaseActivity
import com.dalsato.base.ui.BarConfig
import com.dalsato.soda.R
import event.EntrySource

@Route(path = "/voice/detail")
class VoiceDetailActivity : AbsBaseActivity() {
    override fun getBarConfig(): BarConfig = BarConfig(
        0,
        navigationBarColor = ResourceUtils.getColor(com.dalsato.res.R.color.color_f5f5f2),
        statusBarDarkMode = BarConfig.DarkModeType.Light,
        navigationBarDarkMode = BarConfig.DarkModeType.Light,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_voice_detail_activity)
        // On recreation the fragment manager restores the existing fragment itself, so a new one
        // is only added on first creation.
        if (savedInstanceState == null) {
            showVoiceDetail()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent first, because showVoiceDetail reads its extras from the
        // intent property.
        setIntent(intent)
        showVoiceDetail()
    }

    private fun showVoiceDetail() {
        val albumId = intent?.getLongExtra("albumId", 0) ?: 0L
        val chapterId = intent?.getLongExtra("chapterId", 0) ?: 0L
        val autoPlay = intent?.getBooleanExtra("autoPlay", false) ?: false
        val source = intent?.getSerializableExtra("source") as? EntrySource
        // Unlike the other extras this stays a nullable Long: -1 when the extra is missing, and
        // null only when there is no intent.
        val parentAlbumId = intent?.getLongExtra("parentAlbumId", -1)
        val fragment = VoiceDetailFragment.newInstance(
            albumId = albumId,
            chapterId = chapterId,
            isAutoPlay = autoPlay,
            tabPageSource = source,
            isFromActivity = true,
            parentAlbumId = parentAlbumId
        )
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .commitNowAllowingStateLoss()
    }
}
