/*
 * Shows a vertically paged recommendation feed in a ViewPager2 whose pages come from
 * FindRecommendViewModel, with pull-to-refresh, a state view for loading and errors, and
 * push-scheme entry points. Results arrive through recommendLiveData: a refresh replaces the
 * adapter's items and then selects the current page, while a load-more result appends to them.
 * Each page selection goes through onPageChanged, which hands over the active holder, preloads
 * audio for the next two cards and requests more data near the end. Event-bus changes to
 * subscriptions, likes and follow status are passed to the adapter, and a delayed job may drop a
 * Live card whose host is offline.
 */
package com.dalsato.soda.biz.main.recommend

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.dalsato.base.utils.ext.cancelIfActive
import com.dalsato.base.utils.ext.linearLayoutManager
import com.dalsato.base.utils.ext.recyclerView
import com.dalsato.base.utils.ext.viewLifecycleScope
import com.dalsato.base.utils.ext.setHeight
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.biz.live.rtc.LeadLiveHelper
import com.dalsato.biz.main.MainViewModel
import com.dalsato.soda.biz.main.AbsMainTabFragment
import com.dalsato.soda.biz.main.recommend.adapter.FindRecommendListAdapter
import com.dalsato.soda.biz.main.recommend.adapter.holder.AbsBaseViewHolder
import com.dalsato.soda.biz.main.recommend.viewmodel.FindRecommendViewModel
import com.dalsato.soda.biz.push.PushManager
import com.dalsato.soda.databinding.LayoutRecommendTabFragmentBinding
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import app.audio.cache.AudioCacheManager
import app.common.Persistent
import app.follow.UserFollowStatusChangeEvent
import live.LiveChannelListener
import app.thread.postDelayed2
import app.toast.showToastIfNotBlank
import enums.CardType
import event.AlbumSubscribeChangeEvent
import event.ChapterLikeChangeEvent
import http.HttpErrorType
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import log.Logger
import scheme.PushHandler

@Deprecated(message = "已废弃")
class FindRecommendFragment : AbsMainTabFragment(), PushHandler, LiveChannelListener {

    /**
     * Assigned in onCreateView, so every member that touches the views depends on onCreateView
     * having run first.
     */
    private lateinit var binding: LayoutRecommendTabFragmentBinding
    val feedViewModel by activityViewModels<FindRecommendViewModel>()
    private val mainViewModel by activityViewModels<MainViewModel>()
    private lateinit var listAdapter: FindRecommendListAdapter
    /**
     * Position of the page already handled. It is null before any selection and -1 after a
     * successful refresh, so any page of the new list counts as new.
     */
    private var lastPosition: Int? = null
    /**
     * Holder that last received onPageSelected. releaseHolder unselects it before another holder
     * takes its place.
     */
    private var currentHolder: AbsBaseViewHolder? = null
    /**
     * Pending offline-card check started by the adapter's user callback. At most one exists,
     * because a new callback, a page change and a refresh each cancel the previous one first.
     */
    private var loadJob: Job? = null
    /**
     * Copied from the last successful result. It gates loadMoreIfNeeded and is cleared when a
     * refresh fails.
     */
    private var hasMore = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutRecommendTabFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        listAdapter.setItems(null)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // The barrier is held only between onResume and onPause.
        LeadLiveHelper.removeBarrier(this)
    }

    override fun onResume() {
        super.onResume()
        LeadLiveHelper.addBarrier(this)
        // A fresh feed is requested only while the fragment is not yet marked visible, so later
        // resumes do not reload it.
        if (!isFragmentVisible()) {
            setFragmentVisible(true)
            feedViewModel.loadData(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        observeViewModels()
        resetStateView()
    }

    private fun initViews() {
        val statusBarHeight = ImmersionBar.getStatusBarHeight(requireActivity())
        binding.statusBarView.setHeight(statusBarHeight)

        // The slide-up hint appears once: the flag is saved as soon as the hint is shown.
        if (!Persistent.isShowSlideUp) {
            binding.slideView.show()
            Persistent.setShowSlideUp(true)
        }
        binding.ivSearch.setThrottledClickListener {
            ARouter.getInstance().build("/main/search").navigation()
        }

        // Moves the spinner's resting point down by the status bar height so it is not drawn under
        // the bar.
        binding.refreshLayout.setProgressViewEndTarget(
            false,
            binding.refreshLayout.progressViewEndOffset + statusBarHeight
        )
        // Pull-to-refresh stays off until the first non-load-more result arrives and the observer
        // turns it on.
        binding.refreshLayout.isEnabled = false
        binding.refreshLayout.setOnRefreshListener {
            refreshData()
        }
        binding.stateView.getTvReload().setThrottledClickListener {
            feedViewModel.loadData(false)
        }
        listAdapter = FindRecommendListAdapter(viewLifecycleOwner).apply {
            // The callback replaces any pending check with a new job that waits
            // OFFLINE_CARD_DELAY_MS and then calls followCompletion for the card at that index.
            setUserCallback { _, index ->
                cancelLoadJob()
                val job = viewLifecycleScope.launch {
                    loadFollowAlbum(index)
                }
                loadJob = job
                // invokeOnCompletion also fires when the job is cancelled, so followCompletion can
                // run early. It still removes only a Live card whose host is not living.
                job.invokeOnCompletion {
                    followCompletion(index)
                }
            }
        }
        // Keeps one page on each side attached, which lets findViewHolderForLayoutPosition find a
        // neighbouring page as soon as it is selected.
        binding.viewPager.offscreenPageLimit = 1
        binding.viewPager.linearLayoutManager.recycleChildrenOnDetach = true
        binding.viewPager.adapter = listAdapter
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                onPageChanged(position)
            }
        })
    }

    private fun refreshData() {
        feedViewModel.loadData(false)
    }

    private fun observeViewModels() {
        mainViewModel.indexLiveData.observe(viewLifecycleOwner) { }
        LiveEventBus.get(AlbumSubscribeChangeEvent::class.java).observe(viewLifecycleOwner) {
            onAlbumChanged(it)
        }
        LiveEventBus.get(ChapterLikeChangeEvent::class.java).observe(viewLifecycleOwner) {
            onChapterChanged(it)
        }
        LiveEventBus.get(UserFollowStatusChangeEvent::class.java).observe(viewLifecycleOwner) {
            onLiveStatusChanged(it)
        }
        feedViewModel.recommendLiveData.observe(viewLifecycleOwner) {
            // A failed load-more only shows a toast and keeps the current items and hasMore, so
            // the next page change can try again.
            if (it.loadMore) {
                // 加载更多
                if (it.errorType != null) {
                    // toast
                    showToastIfNotBlank(it.errorType.message)
                } else {
                    // 成功
                    listAdapter.appendItems(it.items)
                    hasMore = it.hasMore
                }
            } else {
                // Any refresh result ends the spinner, whether it succeeded or failed.
                refreshLayout.isEnabled = true
                refreshLayout.isRefreshing = false
                // 刷新
                cancelLoadJob()
                if (it.errorType != null) {
                    showToastIfNotBlank(it.errorType.message)
                    listAdapter.setItems(null)
                    showLoadError(it.errorType)
                    hasMore = false
                } else {
                    // 成功
                    lastPosition = -1
                    currentHolder = null
                    listAdapter.setItems(it.items)
                    hasMore = it.hasMore
                    hideStateView()
                    // The pager lays the new first page out before it is selected.
                    postDelayed2 {
                        onPageChanged(viewPager.currentItem)
                    }
                }
            }
        }
    }

    private fun onAlbumChanged(event: AlbumSubscribeChangeEvent) {
        listAdapter.postSubscribeUpdate(event.result)
    }

    private fun onChapterChanged(event: ChapterLikeChangeEvent) {
        listAdapter.postLikeUpdate(event.result)
    }

    private fun onLiveStatusChanged(event: UserFollowStatusChangeEvent) {
        listAdapter.postFollowUpdate(event)
    }

    private val refreshLayout: SwipeRefreshLayout
        get() = binding.refreshLayout
    val viewPager: ViewPager2
        get() = binding.viewPager

    private fun hideStateView() {
        binding.stateView.visibility = View.GONE
    }

    private fun showStateLoading() {
        binding.stateView.visibility = View.VISIBLE
        binding.stateView.setLoadingState()
    }

    private fun showLoadError(httpResultErrorType: HttpErrorType) {
        binding.stateView.visibility = View.VISIBLE
        binding.stateView.setLoadFailState(httpResultErrorType)
    }

    private fun resetStateView() {
        binding.stateView.visibility = View.VISIBLE
        binding.stateView.showNoResultView()
    }

    /** The card's host is no longer live: the card stays on screen a moment, then leaves the feed. */
    private suspend fun loadFollowAlbum(index: Int) = delay(OFFLINE_CARD_DELAY_MS)

    private fun followCompletion(index: Int) {
        val item = listAdapter.getItemAt(index)
        // The index was captured when the callback fired, so the card is checked again. Example: a
        // Live card whose liveInfo or userInfo is null gives isLiving != true and is removed,
        // while an Album card at that index is left alone.
        if (item?.cardType == CardType.Live && item.liveInfo?.userInfo?.isLiving != true) {
            listAdapter.removeItemAt(index)
        }
    }

    fun releaseHolder() {
        currentHolder?.onPageUnSelected()
        currentHolder = null
    }

    fun cancelLoadJob() {
        loadJob?.cancelIfActive()
        loadJob = null
    }

    fun onPageChanged(position: Int) {
        // A page change cancels any pending offline-card removal.
        cancelLoadJob()
        val item = listAdapter.getItemAt(position)
        val holder = viewPager.recyclerView.findViewHolderForLayoutPosition(position)
                as? AbsBaseViewHolder
        // Returns early when the page has no item or no laid-out holder yet, which is why the
        // refresh path posts this call.
        if (item == null || holder == null) {
            return
        }
        // Reselecting the same page does not restart playback and does not preload again.
        if (lastPosition != null && position == lastPosition) {
            return
        }
        // 页面选中
        lastPosition = position
        releaseHolder()
        holder.onPageSelected()
        currentHolder = holder

        // 预下载
        preloadCards(position)
        // 加载更多
        loadMoreIfNeeded(position)
    }

    fun preloadCards(position: Int) {
        // Looks only at the next two cards. Example: at position 3 it checks items 4 and 5. Each
        // item is marked preloaded, so its audio is requested at most once, and only UGC and Album
        // cards have a URL to cache.
        for (i in 0 until 2) {
            val item = listAdapter.getItemAt(position + i + 1)
            if (item != null && !item.preloaded) {
                item.preloaded = true
                // 开始预下载
                when (item.cardType) {
                    CardType.UGC -> {
                        AudioCacheManager.startPreload(item.ugcAlbumChapter?.chapterContentUrl)
                    }
                    CardType.Album -> {
                        AudioCacheManager.startPreload(item.albumChapter?.chapterContentUrl)
                    }
                    else -> {}//ignore
                }
            }
        }
    }

    fun loadMoreIfNeeded(position: Int) {
        // Loads the next page once the selection is within five cards of the end and no load is
        // running. Example: with 20 items, positions 15 and above trigger it while hasMore is
        // true.
        if (position >= listAdapter.itemCount - 5 && !feedViewModel.isLoading() && hasMore) {
            feedViewModel.loadData(true)
        }
    }

    /**
     * Returns true for the three known actions even when their parameters are missing or not
     * numeric, and false for any other action.
     */
    override fun handleScheme(uri: Uri): Boolean {
        val action = PushManager.getAction(uri)
        Logger.log(className, "handleScheme uri=$uri")
        when (action) {
            "album_detail_page" -> {
                val albumId = uri.getQueryParameter("album_id")?.toLongOrNull()
                // A non-numeric album_id turns into null, so no load is made.
                if (albumId != null) {
                    feedViewModel.loadData(false, albumId)
                }
                return true
            }
            "chapter_detail_page" -> {
                val albumId = uri.getQueryParameter("album_id")?.toLongOrNull()
                val chapterId = uri.getQueryParameter("chapter_id")?.toLongOrNull()
                if (albumId != null && chapterId != null) {
                    feedViewModel.loadData(false, albumId, chapterId)
                }
                return true
            }
            "live_page" -> {
                val userId = uri.getQueryParameter("userId")
                // The live page is keyed by the userId string passed as chatNumber, and a blank
                // value is ignored.
                if (!userId.isNullOrBlank()) {
                    feedViewModel.loadData(false, chatNumber = userId)
                }
                return true
            }
        }
        return false
    }

    private companion object {
        /**
         * Milliseconds the offline card stays visible before followCompletion checks it.
         */
        const val OFFLINE_CARD_DELAY_MS = 1500L
    }
}
