/*
 * Shows the mine tab: a RecyclerView that stacks a tab header, a title header, a chapter list and
 * load-more and footer rows, fed by MinePageViewModel's PageState. onViewCreated sets up views,
 * click listeners and observers in that order, and onResume starts the first-page load. Header and
 * item callbacks open sub-pages (subscriptions, collections, history, album or voice detail)
 * inside the fl_mine_container child area. Play and collect taps go to AudioClientManager, whose
 * audio updates are written back into the list. Scrolling fades the header rows and switches a
 * separate title bar on or off with short alpha animations.
 */
package com.dalsato.soda.biz.main.mine

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.animation.addListener
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.LoginHelper
import app.account.UserSession
import app.moshi.HomePage
import app.util.ResourceUtils
import audio.mapper.AudioMapper
import com.dalsato.base.statistics.StatisticsCenter
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.setTopMargin
import com.dalsato.base.utils.ext.viewLifecycleScope
import com.dalsato.biz.main.MainViewModel
import com.dalsato.player.audio.core.AudioEntity
import com.dalsato.soda.biz.album.AlbumDetailFragment
import com.dalsato.soda.biz.album.VoiceDetailFragment
import com.dalsato.soda.biz.audio.manager.AudioClientManager
import com.dalsato.soda.biz.main.AbsMainTabFragment
import com.dalsato.soda.biz.main.find.helper.VoiceExposureHelper
import com.dalsato.soda.biz.main.mine.adapter.LastChapterItemsAdapter
import com.dalsato.soda.biz.main.mine.adapter.RvMinePageTabHeaderAdapter
import com.dalsato.soda.biz.main.mine.adapter.RvMinePageTitleHeaderAdapter
import com.dalsato.soda.biz.main.mine.collect.CollectChapterFragment
import com.dalsato.soda.biz.main.mine.history.HistoryChapterFragment
import com.dalsato.soda.biz.main.mine.model.UserLastAudioInfoEntity
import com.dalsato.soda.biz.main.mine.subscript.SubscriptChapterFragment
import com.dalsato.soda.biz.main.mine.viewmodel.MinePageViewModel
import com.dalsato.soda.databinding.LayoutMineTabFragmentBinding
import com.dalsato.soda.utils.RefreshFooterAdapter
import com.dalsato.soda.utils.isListEmpty
import com.dalsato.soda.widgets.LoadMoreAdapter
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import event.EntrySource
import event.ToAlbumDetailPageEvent
import http.HttpErrorType
import kotlinx.coroutines.launch
import listener.MinePageTabActionListener
import listener.OnItemActionListener
import stat.StatAction
import stat.StatPageSource
import state.PageState
import kotlin.math.abs

class EpisodesTabFragment : AbsMainTabFragment(), OnLoadMoreListener, MinePageTabActionListener,
    OnItemActionListener {

    /**
     * Assigned in onCreateView; every other method reads it, so none of them may run before the
     * view exists.
     */
    lateinit var binding: LayoutMineTabFragmentBinding
    /**
     * Scoped to this fragment, while mainViewModel is scoped to the activity so the selected main
     * tab is shared with the host screen.
     */
    private val minePageViewModel by viewModels<MinePageViewModel>()
    private val mainViewModel by activityViewModels<MainViewModel>()
    /**
     * Both animators are built on first use and then restarted. Each show or hide cancels the
     * other so only one fade runs at a time.
     */
    var showAnimator: ObjectAnimator? = null
    var hideAnimator: ObjectAnimator? = null

    var voiceExposureHelper: VoiceExposureHelper? = null

    /**
     * Receives this fragment as its MinePageTabActionListener, which routes its actions to
     * openSubscribeList, openCollectList and openHistoryList below.
     */
    val tabHeaderAdapter by lazy {
        RvMinePageTabHeaderAdapter(1f, 0L).apply {
            listener = this@EpisodesTabFragment
        }
    }

    val titleHeaderAdapter by lazy {
        RvMinePageTitleHeaderAdapter(1f)
    }

    val lastChapterAdapter by lazy {
        LastChapterItemsAdapter().apply {
            actionListener = this@EpisodesTabFragment
        }
    }

    /**
     * Asks the view model for the next page when the adapter signals that more rows are wanted.
     */
    private val loadMoreAdapter by lazy {
        LoadMoreAdapter(5).apply {
            loadMoreListener = { minePageViewModel.loadData(loadMore = true) }
        }
    }

    /**
     * Reads viewLifecycleOwner, which throws before the view exists. This is safe only because the
     * first access comes through concatAdapter in setupRecyclerView.
     */
    private val refreshFooterAdapter by lazy { RefreshFooterAdapter(this.viewLifecycleOwner) }

    /**
     * Adapter order fixes the positions: the tab header comes first and the title header second,
     * followed by chapters. scheduleTitleUpdate relies on this order when it picks the header
     * position.
     */
    val concatAdapter by lazy {
        ConcatAdapter(
            tabHeaderAdapter,
            titleHeaderAdapter,
            lastChapterAdapter,
            loadMoreAdapter,
            refreshFooterAdapter
        )
    }


    companion object {
        fun newInstance(bundle: Bundle? = null): EpisodesTabFragment {
            return EpisodesTabFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutMineTabFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }


    /**
     * The visible flag makes the first-page load run only on a resume where the flag is still
     * false. Later resumes do not reload while the flag stays true.
     */
    override fun onResume() {
        super.onResume()
        if (!isFragmentVisible()) {
            setFragmentVisible(true)
            minePageViewModel.loadData(loadMore = false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        bindClickListeners()
        observeViewModels()
    }

    private fun setupViews() {
        // Insets are applied by hand: the title is pushed below the status bar, and bottom padding
        // clears the navigation bar plus a 54dp dimension resource.
        val statusBarHeight = ImmersionBar.getStatusBarHeight(requireActivity())
        val navigationBarHeight = ImmersionBar.getNavigationBarHeight(requireActivity())

        binding.tvMineTitle.setTopMargin(statusBarHeight)
        binding.root.setPadding(
            0,
            0,
            0,
            navigationBarHeight + ResourceUtils.getDimensionPixelSize(com.dalsato.res.R.dimen.dp_54)
        )

        setupRecyclerView()
        setupSmartRefresh()
    }

    private fun setupRecyclerView() {
        // With no item animator, the list resubmissions from updateLastChapterAudio and the alpha
        // notifications from scrolling redraw at once, without change animations.
        binding.rvLastChapter.itemAnimator = null
        binding.rvLastChapter.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false).apply {
                // Child views return to the recycled pool when the RecyclerView detaches from its
                // window.
                recycleChildrenOnDetach = true
            }
            adapter = concatAdapter
        }
        // Each scroll delta, however small, re-evaluates the header alpha and the title bar.
        binding.rvLastChapter.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                scheduleTitleUpdate()
            }
        })
        voiceExposureHelper =
            VoiceExposureHelper.attach(
                StatPageSource.MineHome,
                null,
                binding.rvLastChapter
            )
    }

    /**
     * Load-more and auto load-more are turned off on the refresh layout, so paging is driven by
     * loadMoreAdapter. The onLoadMore listener is still registered.
     */
    private fun setupSmartRefresh() {
        binding.lastChapterRefresh.apply {
            setEnableAutoLoadMore(false)
            setEnableLoadMore(false)
            setEnableOverScrollDrag(false)
            setOnLoadMoreListener(this@EpisodesTabFragment)
        }
    }

    private fun bindClickListeners() {

        binding.subscriptTitleImage.setOnClickListener(
            DebouncedClickListener(
                onClickAction = { openSubscribeList() })
        )
        binding.collectTitleImage.setOnClickListener(
            DebouncedClickListener(
                onClickAction = { openCollectList() })
        )
        binding.historyTitleImage.setOnClickListener(
            DebouncedClickListener(
                onClickAction = { openHistoryList() })
        )

        // Retry from the error or empty view always reloads from the first page.
        binding.stateView.getTvReload().setOnClickListener(DebouncedClickListener(onClickAction = {
            minePageViewModel.loadData(loadMore = false)
        }))
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so each one stops when the view is destroyed
     * and is registered again when the view is recreated.
     */
    private fun observeViewModels() {
        //订阅数量变化
        minePageViewModel.subscribeCount.observe(viewLifecycleOwner) {
            updateSubscriptCount(it)
        }

        minePageViewModel.viewState.observe(viewLifecycleOwner) {
            showPageData(it)
        }

        AudioClientManager.audioLiveData.observe(viewLifecycleOwner) {
            updateLastChapterAudio(it)
        }

        // Each time the host selects the Episodes tab, the child container is cleared, which
        // brings this list back into view.
        mainViewModel.indexLiveData.observe(viewLifecycleOwner) {
            if (it == HomePage.Episodes) {
                openContainerFragment()
            }
        }

        // Only album-detail events tagged with the Episodes source are handled here, and they open
        // the album without autoplay.
        LiveEventBus.get(ToAlbumDetailPageEvent::class.java).observe(this.viewLifecycleOwner) { event ->
            if (event?.source == EntrySource.Episodes) {
                playAlbum(event.albumId, false)
            }
        }
    }


    /**
     * The notice view shows only for a count above zero; zero or a negative count hides it.
     */
    private fun updateSubscriptCount(count: Long) {
        binding.viewSubscriptNoticeTitle.isVisible = count > 0
        tabHeaderAdapter.setSubscriptCountAndNotify(count)
    }


    /**
     * Copies the current list and replaces the row whose chapterId matches the audio id with a
     * copy holding the new likeStatus. The new list is then submitted so the adapter can diff it.
     * For example, entity id 42 with likeStatus true updates only the row with chapterId 42. If no
     * row matches, nothing is submitted.
     */
    private fun updateLastChapterAudio(entity: AudioEntity) {
        val list = lastChapterAdapter.currentList.toMutableList()
        val index = list.indexOfFirst {
            it.chapterId == entity.id
        }
        if (index != -1) {
            val item = list[index].copy(collect = entity.likeStatus)
            list[index] = item
            lastChapterAdapter.submitList(list)
        }
    }

    /**
     * Removes every child fragment in fl_mine_container through the child fragment manager.
     */
    private fun openContainerFragment() {
        removeAllFragment(getChildFragmentManagerSafety(), com.dalsato.soda.R.id.fl_mine_container)
    }

    private fun showEmptyState() {
        binding.stateView.visibility = View.VISIBLE
        binding.stateView.setNoResultState(ResourceUtils.getString(com.dalsato.soda.R.string.string_recently_updated_audio_null))
    }

    private fun showLoadFailState(error: HttpErrorType) {
        binding.stateView.visibility = View.VISIBLE
        binding.stateView.setLoadFailState(error)
    }

    private fun showLoadingState() {
        binding.stateView.visibility = View.VISIBLE
        binding.stateView.setLoadingState()
    }

    /**
     * Requests the next page and asks the refresh layout to finish its refresh after 10000 ms.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        minePageViewModel.loadData(loadMore = true)
        binding.lastChapterRefresh.finishRefresh(10000)
    }

    /**
     * Subscriptions and collections open only after LoginHelper reports a successful login.
     */
    override fun openSubscribeList() {
        val fragmentManager = requireActivity().supportFragmentManager
        LoginHelper.checkAndLogin(fragmentManager, "subscribe", onLoginSuccess = {
            showFragment(SubscriptChapterFragment.createInstance())
        })
    }

    override fun openCollectList() {
        val fragmentManager = requireActivity().supportFragmentManager
        LoginHelper.checkAndLogin(fragmentManager, "collect", onLoginSuccess = {
            showFragment(CollectChapterFragment.newInstance())
        })
    }

    /**
     * History opens without a login check.
     */
    override fun openHistoryList() {
        showFragment(HistoryChapterFragment.newInstance())
    }

    /**
     * Album and chapter pages opened from callbacks pass false as the second argument to
     * showFragment.
     */
    override fun playAlbum(albumId: Long, autoPlay: Boolean) {
        showFragment(AlbumDetailFragment.newInstance(albumId, autoPlay, EntrySource.Episodes), false)
    }

    override fun playChapter(albumId: Long, chapterId: Long, autoPlay: Boolean) {
        showFragment(
            VoiceDetailFragment.newInstance(
                albumId,
                chapterId,
                autoPlay,
                EntrySource.Episodes
            ), false
        )
    }


    /**
     * A null chapterId or albumId falls back to 0L for both tracking and the detail page, and the
     * detail page opens without autoplay.
     */
    override fun onItemClick(itemEntity: UserLastAudioInfoEntity, exposureEventId: String?) {
        StatisticsCenter.trackClickEpisode(
            chapterId = itemEntity.chapterId ?: 0L,
            exposureEventId = exposureEventId,
            action = StatAction.ViewDetail.type,
            pageName = StatPageSource.MineHome.source,
            null
        )
        showFragment(
            VoiceDetailFragment.newInstance(
                itemEntity.albumId ?: 0L,
                itemEntity.chapterId ?: 0L,
                false,
                EntrySource.Episodes
            )
        )

    }

    /**
     * A row without a chapterId is ignored, with no tracking and no playback. If the chapter is
     * already the current audio, the existing entity is played again so its own state is kept.
     * Otherwise a new entity is built from the row.
     */
    override fun onPlayClick(itemEntity: UserLastAudioInfoEntity, exposureEventId: String?) {
        val chapterId = itemEntity.chapterId ?: return
        StatisticsCenter.trackClickEpisode(
            chapterId = chapterId,
            exposureEventId = exposureEventId,
            action = StatAction.ListPlay.type,
            pageName = StatPageSource.MineHome.source,
            null
        )
        val mCurrentAudioEntity = AudioClientManager.currentAudio
        if (mCurrentAudioEntity != null && mCurrentAudioEntity.id == chapterId) {
            AudioClientManager.playAudio(mCurrentAudioEntity)
        } else {
            // 点击的章节不是当前播放章节，使用接口返回的数据直接播放
            AudioClientManager.startAudioEntity(AudioMapper.userLastAudioToEntity(itemEntity))
        }
    }

    /**
     * While loading, the full-page loading view appears only when the list is empty, so existing
     * rows stay visible. A first-page load also resets the load-more row. Once loading ends, the
     * refresh is stopped and the state view is hidden when there is data. If there is none, it
     * shows the failure state when an error type is present and the empty state otherwise. The
     * state's pageDataBlock then applies the data inside the view lifecycle scope.
     */
    private fun showPageData(state: PageState) {
        if (state.isLoading) {
            if (lastChapterAdapter.isListEmpty()) {
                showLoadingState()
            }
            if (!state.isLoadMore) {
                loadMoreAdapter.updateLoadState(false, lastChapterAdapter.isListEmpty(), false)
            }
        } else {
            binding.lastChapterRefresh.finishRefresh()
            if (!state.isEmpty) {
                binding.stateView.visibility = View.GONE
            } else {
                state.errorType?.also {
                    showLoadFailState(it)
                } ?: run {
                    showEmptyState()
                }
            }
            viewLifecycleScope.launch {
                state.pageDataBlock(this@EpisodesTabFragment, binding)
            }
        }
    }

    /**
     * Hands the deleted row, as an audio entity, to AudioClientManager's cache.
     */
    override fun onDeleteItem(itemEntity: UserLastAudioInfoEntity) {
        AudioClientManager.cacheAudioEntity(AudioMapper.userLastAudioToEntity(itemEntity))
    }

    /**
     * Collecting requires a login; the tracked action and the like call run only in the success
     * callback.
     */
    override fun onCollectItemClick(itemEntity: UserLastAudioInfoEntity, exposureEventId: String?) {
        val fragmentManager = requireActivity().supportFragmentManager
        LoginHelper.checkAndLogin(fragmentManager, "collect", onLoginSuccess = {
            collectAudio(itemEntity, exposureEventId)
        })
    }

    /**
     * The tracked action follows the row's current flag: a collected row is tracked as UnCollect,
     * and an uncollected row as Collect. In this file the row's flag is refreshed only through
     * updateLastChapterAudio.
     */
    private fun collectAudio(itemEntity: UserLastAudioInfoEntity, exposureEventId: String?) {
        val actionEventType = if (itemEntity.collect) {
            StatAction.UnCollect.type
        } else {
            StatAction.Collect.type
        }
        StatisticsCenter.trackClickEpisode(
            chapterId = itemEntity.chapterId ?: 0L,
            exposureEventId = exposureEventId,
            action = actionEventType,
            pageName = StatPageSource.MineHome.source,
            null
        )
        AudioClientManager.likeAudio(AudioMapper.userLastAudioToEntity(itemEntity))
    }


    /**
     * Fades clTabTitle from 1 to 0 over 100 ms and hides it in the end listener. That listener
     * also fires when the fade is cancelled.
     */
    fun hideTitleBar() {
        showAnimator?.cancel()
        if (hideAnimator != null) {
            hideAnimator?.start()
        } else {
            hideAnimator =
                ObjectAnimator.ofFloat(binding.clTabTitle, View.ALPHA, 1f, 0f).apply {
                    duration = 100L
                    addListener(onEnd = { binding.clTabTitle.isVisible = false })
                    start()
                }
        }
    }

    fun showTitleBar() {
        // The cancel must come before the visibility is set, because cancelling the hide fires its
        // end listener, which hides the bar. In the reverse order the bar would end up hidden.
        hideAnimator?.cancel()
        binding.clTabTitle.isVisible = true
        if (showAnimator != null) {
            showAnimator?.start()
        } else {
            showAnimator = ObjectAnimator.ofFloat(binding.clTabTitle, View.ALPHA, 0f, 1f).apply {
                duration = 100
                start()
            }
        }
    }


    /**
     * Posting defers the check until the RecyclerView has laid out after the scroll, so the
     * positions and view offsets are current.
     */
    private fun scheduleTitleUpdate() {
        with(binding) {
            rvLastChapter.post {
                val layoutManager = rvLastChapter.layoutManager as? LinearLayoutManager
                val firstVisiblePosition = layoutManager?.findFirstVisibleItemPosition() ?: 0
                // position of the item whose scrolling drives the title bar
                val headerPosition = if (!UserSession.isTabHeaderHidden()) 1 else 0
                val headerView = layoutManager?.findViewByPosition(headerPosition)
                // Fades the header rows while the header item scrolls up by no more than its own
                // height. For example, with height 200 and top -50, alpha = 1 - 50*2/200 = 0.5. At
                // top -100 the alpha reaches 0, and at top -150 the value is held at 0 by the
                // coercion.
                if (firstVisiblePosition == headerPosition && headerView != null && headerView.top <= 0
                    && abs(headerView.top.toFloat()) <= headerView.height
                ) {
                    val alpha = (1f - abs(headerView.top.toFloat()) * 2 / headerView.height).coerceAtLeast(0f)
                    tabHeaderAdapter.setAlphaAndNotify(alpha)
                    titleHeaderAdapter.setAlphaAndNotify(alpha)
                }
                // Once the list is scrolled past the header, the title bar is shown, unless it is
                // already visible or its show animation has started. The early return skips the
                // hide check.
                if (firstVisiblePosition > headerPosition && !clTabTitle.isVisible
                    && showAnimator?.isStarted != true
                ) {
                    showTitleBar()
                    return@post
                }
                // When the header is again the first visible item, the bar is hidden, unless a
                // hide animation has already started.
                if (firstVisiblePosition == headerPosition && clTabTitle.isVisible
                    && hideAnimator?.isStarted != true
                ) {
                    hideTitleBar()
                }
            }
        }
    }

    /**
     * Each sub-page is placed in fl_mine_container through the base startFragment.
     */
    fun showFragment(fragment: Fragment, isNeedRefreshPodcastData: Boolean = true) {
        // 添加Fragment
        startFragment(
            containerViewId = com.dalsato.soda.R.id.fl_mine_container,
            newFragment = fragment
        )
    }
}
