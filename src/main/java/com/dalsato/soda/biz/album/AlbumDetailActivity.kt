/*
 * Hosts an album detail screen. It reads the album id, auto-play flag and entry source from the
 * launching intent and shows an AlbumDetailFragment built from them, opened as a modal; a new
 * intent sent to a running instance rebuilds that fragment.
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

@Route(path = "/album/detail")
class AlbumDetailActivity : AbsBaseActivity() {

    override fun getBarConfig(): BarConfig = BarConfig(
        0,
        navigationBarColor = ResourceUtils.getColor(com.dalsato.res.R.color.color_f5f5f2),
        statusBarDarkMode = BarConfig.DarkModeType.Light,
        navigationBarDarkMode = BarConfig.DarkModeType.Light,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_album_detail_activity)
        showAlbumDetail()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stores the new intent so that showAlbumDetail, which reads the intent property, sees the
        // new extras rather than the original ones.
        setIntent(intent)
        showAlbumDetail()
    }

    private fun showAlbumDetail() {
        val albumId = intent?.getLongExtra("albumId", 0) ?: 0L
        val autoPlay = intent?.getBooleanExtra("autoPlay", false) ?: false
        val source = intent?.getSerializableExtra("source") as? EntrySource
        val fragment = AlbumDetailFragment.newInstance(
            albumId = albumId,
            autoPlay = autoPlay,
            entrySource = source,
            isModal = true
        )
        // Replace drops any fragment already in the container, and the commit runs at once and is
        // not refused after state has been saved.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_container, fragment)
            .commitNowAllowingStateLoss()
    }
}
