/*
 * Hosts the home screen: a bottom bar that switches between the HomePage tabs, plus a floating
 * mini player. Each tab is a fragment tagged with its page value and is hidden rather than removed
 * when another tab is shown. The bar's tab-selected callback runs showPage, which records
 * currentPage and posts the page to MainViewModel. Launch links from the first intent and from
 * onNewIntent go through handleLaunchUri. It opens albums, chapters and live rooms inside the home
 * screen and passes everything else to PushManager. A deferred deep link fetched through
 * IntentHandler is also given to PushManager.
 */
package com.dalsato.soda.biz.main

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import app.audio.AudioPlayerController
import app.live.LiveController
import app.moshi.HomePage
import app.startup.IntentHandler
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dalsato.base.ui.AbsBaseActivity
import com.dalsato.base.ui.BarConfig
import com.dalsato.biz.chat.ChatListFragment
import com.dalsato.biz.main.MainViewModel
import com.dalsato.biz.me.MeFragment
import com.dalsato.player.audio.core.AudioEntity
import com.dalsato.soda.biz.audio.manager.AudioClientManager
import com.dalsato.soda.biz.main.find.FindTabFragment
import com.dalsato.soda.biz.main.live.LiveTabFragment
import com.dalsato.soda.biz.main.mine.EpisodesTabFragment
import com.dalsato.soda.biz.push.PushManager
import com.dalsato.soda.databinding.ActivityMainBinding
import com.dalsato.soda.widgets.FloatingPlayerView
import com.dalsato.soda.widgets.HomeNavigationBar
import log.Logger

/**
 * 首页：底部导航切换五个 tab（[HomePage]），上方悬浮播放条，并处理启动页或推送带来的链接。
 */
@Route(path = "/main/home")
class MainActivity : AbsBaseActivity() {

    private lateinit var binding: ActivityMainBinding
    /**
     * currentPage, declared below, stays null until the first showPage. openChapter reads it to
     * find the tab that should host a chapter.
     */
    private val mainViewModel: MainViewModel by viewModels()

    /** 当前显示的 tab，随 savedInstanceState 保存 */
    private var currentPage: HomePage? = null

    override fun getBarConfig(): BarConfig =
        BarConfig(
            statusBarColor = Color.TRANSPARENT,
            navigationBarColor = Color.TRANSPARENT,
            statusBarDarkMode = BarConfig.DarkModeType.Light,
            navigationBarDarkMode = BarConfig.DarkModeType.Light,
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initNavigationBar()
        initFloatingPlayer()
        // A restored activity keeps its tab; a fresh one opens the tab the launch extras name.
        val restoredPage = savedInstanceState?.getSerializable(KEY_CURRENT_PAGE) as? HomePage
        // The tab is chosen from saved state first, then the launch extra, then Find. A recreated
        // activity saved on Me reopens on Me even if the intent names Live, and a fresh start with
        // no extra lands on Find.
        binding.homeNavigationBar.selectTab(restoredPage ?: pageOf(intent) ?: HomePage.Find)
        if (savedInstanceState == null) {
            // Posted: PushManager opens pages over home only once home's lifecycle has reached CREATED.
            val launchUri = PushManager.getIntentUri(intent)
            // The URI is taken from the launching intent right away; only its handling waits for
            // the post.
            binding.root.post { handleLaunchUri(launchUri) }
        }
        // 延迟 DeepLink：安装后首次打开时取出等待中的链接
        IntentHandler.handle(intent)
        IntentHandler.pullDeferredDeepLink(object : IntentHandler.UriListener {
            override fun onUri(uri: Uri) {
                // runOnUiThread runs the block at once when already on the main thread and posts
                // it otherwise, so the callback may arrive on any thread.
                IntentHandler.setPendingData(null)
                runOnUiThread { PushManager.handleIntentUri(uri) }
            }
        })
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return the new intent instead of the launch one.
        setIntent(intent)
        // The tab changes only when the new intent names one. Its link is handled at once rather
        // than posted, because the activity already exists.
        pageOf(intent)?.let { binding.homeNavigationBar.selectTab(it) }
        handleLaunchUri(PushManager.getIntentUri(intent))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null currentPage is saved as null, which makes onCreate fall back to the intent extra
        // or Find.
        outState.putSerializable(KEY_CURRENT_PAGE, currentPage)
    }

    private fun initNavigationBar() {
        binding.homeNavigationBar.onTabSelectedListener = object : HomeNavigationBar.TabSelectedListener {
            override fun onTabSelected(position: HomePage) {
                showPage(position)
            }

            override fun onTabReselected(position: HomePage) {
                // Tabs pop their inner pages back to the root when their page is posted again.
                mainViewModel.postIndex(position)
            }
        }
    }

    private fun initFloatingPlayer() {
        binding.fpvPlayer.attachLifecycle(this)
        // The mini player comes back with the chapter played last.
        AudioClientManager.restoreLastPlayAudio()
        // Every mini player action goes to AudioPlayerController, except opening. Opening goes
        // through openChapter with autoPlay false.
        binding.fpvPlayer.onFloatPlayerClickListener = object : FloatingPlayerView.OnFloatPlayerClickListener {
            override fun onOpen(audioEntity: AudioEntity) {
                openChapter(audioEntity.albumId, audioEntity.id, false)
            }

            override fun onPlay(audioEntity: AudioEntity) {
                AudioPlayerController.start(audioEntity)
            }

            override fun onClose(audioEntity: AudioEntity) {
                AudioPlayerController.stop(false, audioEntity)
            }

            override fun onPause(audioEntity: AudioEntity) {
                AudioPlayerController.pause(audioEntity)
            }
        }
    }

    /**
     * 显示 [page] 对应的 tab：已创建的 tab 只切换显隐，保留其状态。
     */
    private fun showPage(page: HomePage) {
        // Every other tab that already exists is hidden in the same transaction. The requested tab
        // is added the first time and only shown after that, so its state is kept.
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        HomePage.entries.forEach { other ->
            if (other != page) {
                fm.findFragmentByTag(other.value)?.let { transaction.hide(it) }
            }
        }
        val fragment = fm.findFragmentByTag(page.value)
        if (fragment == null) {
            transaction.add(binding.fragmentContainer.id, createPage(page), page.value)
        } else {
            transaction.show(fragment)
        }
        // commitNow runs the transaction synchronously, so findFragmentByTag sees the new tab as
        // soon as this returns, which openAlbum and openChapter rely on. The state-loss variant
        // lets a switch after onSaveInstanceState go through without being part of the saved
        // state.
        transaction.commitNowAllowingStateLoss()
        currentPage = page
        // Tab selection and reselection both post the page, so tabs receive the same signal either
        // way.
        mainViewModel.postIndex(page)
    }

    /**
     * The when is exhaustive over HomePage, so a new entry will not compile until it is given a
     * fragment here.
     */
    private fun createPage(page: HomePage): Fragment =
        when (page) {
            HomePage.Find -> FindTabFragment()
            HomePage.Episodes -> EpisodesTabFragment()
            HomePage.Live -> LiveTabFragment()
            HomePage.Message -> ChatListFragment()
            HomePage.Me -> MeFragment()
        }

    /**
     * Returns null when the extra is missing or is not a HomePage, and callers then fall back.
     */
    private fun pageOf(intent: Intent?): HomePage? =
        intent?.getSerializableExtra(KEY_HOME_PAGE_INDEX) as? HomePage

    /**
     * 启动链接：专辑、章节、直播在首页内打开，其余交给 [PushManager]。
     */
    private fun handleLaunchUri(uri: Uri?) {
        // getAction is an extension brought into scope by with(PushManager). Album and chapter
        // links with a missing or non-numeric id return quietly and are not passed to PushManager.
        // A live link with a blank userId does nothing.
        uri ?: return
        Logger.d("tag_push", "main handleLaunchUri: uri=$uri")
        with(PushManager) {
            when (uri.getAction()) {
                "album_detail_page" -> {
                    // For example, album_id=abc gives null from toLongOrNull, so the method
                    // returns and nothing opens.
                    val albumId = uri.getQueryParameter("album_id")?.toLongOrNull() ?: return
                    openAlbum(albumId)
                }

                "chapter_detail_page" -> {
                    val albumId = uri.getQueryParameter("album_id")?.toLongOrNull() ?: return
                    val chapterId = uri.getQueryParameter("chapter_id")?.toLongOrNull() ?: return
                    openChapter(albumId, chapterId, false)
                }

                "live_page" -> {
                    val userId = uri.getQueryParameter("userId")
                    if (!userId.isNullOrBlank()) {
                        LiveController.joinRoom(this@MainActivity, userId)
                    }
                }

                else -> PushManager.handleIntentUri(uri)
            }
        }
    }

    /**
     * Always switches to Find first, whatever tab was showing. If the Find tab found by tag is not
     * an AbsMainTabFragment, the posted call does nothing.
     */
    private fun openAlbum(albumId: Long) {
        binding.homeNavigationBar.selectTab(HomePage.Find)
        // Selecting the tab posts its index, which pops the tab to its root; the album opens after that.
        binding.root.post {
            (supportFragmentManager.findFragmentByTag(HomePage.Find.value) as? AbsMainTabFragment)?.playAlbum(albumId, false)
        }
    }

    /**
     * 章节详情在当前 tab 内打开；当前 tab 不是内容 tab 时打开独立的章节页。
     */
    private fun openChapter(albumId: Long, chapterId: Long, autoPlay: Boolean) {
        // A null currentPage also leads to the standalone route below.
        val tab = currentPage?.let { supportFragmentManager.findFragmentByTag(it.value) }
        if (tab is AbsMainTabFragment) {
            tab.playChapter(albumId, chapterId, autoPlay)
        } else {
            // The standalone chapter page receives the same three values as extras.
            ARouter.getInstance().build("/voice/detail")
                .withLong("albumId", albumId)
                .withLong("chapterId", chapterId)
                .withBoolean("autoPlay", autoPlay)
                .navigation()
        }
    }

    companion object {
        const val KEY_HOME_PAGE_INDEX = "key_home_page_index"
        private const val KEY_CURRENT_PAGE = "key_current_page"
    }
}
