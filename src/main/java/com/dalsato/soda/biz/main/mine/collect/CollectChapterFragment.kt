/*
 * Shows the user's collected chapters as a paged list and lets them play, queue, open or uncollect
 * each row. One ConcatAdapter stacks a title header, the chapter rows, a load-more row and a
 * refresh footer, and the fragment itself receives row clicks and pull-to-refresh. Loading and
 * observing start only after the enter animation ends; from then on MineCollectViewModel's view
 * state drives renderPage, which shows the state view as loading, empty or failed, or hides it.
 * Chapters that AudioClientManager later reports as unliked are dropped from the list locally,
 * without a reload.
 */
package com.dalsato.soda.biz.main.mine.collect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import albumevent.OpenAlbumEvent
import event.EntrySource
import action.ChapterActionListener
import com.dalsato.base.statistics.StatisticsCenter
import com.dalsato.base.ui.AbsChildFragment
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.setTopMargin
import com.dalsato.base.utils.ext.viewLifecycleScope
import com.dalsato.player.audio.core.AudioEntity
import com.dalsato.soda.biz.album.AlbumDetailFragment
import com.dalsato.soda.biz.album.VoiceDetailFragment
import com.dalsato.soda.biz.audio.manager.AudioClientManager
import com.dalsato.soda.biz.main.find.helper.VoiceExposureHelper
import com.dalsato.soda.biz.main.mine.adapter.RvMineChildPageTitleHeaderAdapter
import com.dalsato.soda.biz.main.mine.collect.adapter.RvMineCollectChapterAdapter
import com.dalsato.soda.biz.main.mine.collect.viewmodel.MineCollectViewModel
import com.dalsato.soda.biz.main.mine.model.MineChapterInfoEntity
import com.dalsato.soda.databinding.FragmentCollectChapterBinding
import com.dalsato.soda.utils.RefreshFooterAdapter
import com.dalsato.soda.utils.isAdapterEmpty
import com.dalsato.soda.widgets.CommonCenterDialogFragment
import com.dalsato.soda.widgets.LoadMoreAdapter
import com.dalsato.soda.widgets.ShadowDividerHelper
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.launch
import audio.mapper.AudioMapper
import http.HttpResultErrorType
import app.audio.AudioPlayerController
import androidx.fragment.app.DialogFragment
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import stat.StatAction
import stat.StatPageSource
import app.util.ResourceUtils
import state.MineCollectViewState
import com.dalsato.soda.R
import com.dalsato.res.R as ResR

class CollectChapterFragment :
    AbsChildFragment(),
    ChapterActionListener,
    OnRefreshListener {

    companion object {
        fun newInstance() = CollectChapterFragment()
    }

    /**
     * Set in onCreateView; any read before that throws, so view work starts no earlier than
     * onViewCreated.
     */
    lateinit var viewBinding: FragmentCollectChapterBinding
    val viewModel by viewModels<MineCollectViewModel>()
    val titleAdapter by lazy {
        RvMineChildPageTitleHeaderAdapter(ResourceUtils.getString(R.string.string_mine_collect_title), isShowOrderTypeView = false)
    }
    val chapterAdapter by lazy {
        RvMineCollectChapterAdapter().apply {
            clickListener = this@CollectChapterFragment
        }
    }
    /**
     * Reaching the end of the list asks the view model for the next page by passing true; fresh
     * loads elsewhere pass false.
     */
    private val loadMoreAdapter by lazy {
        LoadMoreAdapter(5).apply {
            loadMoreListener = {
                viewModel.loadMineCollectChapterInfo(true)
            }
        }
    }
    val footerAdapter by lazy {
        // Reads viewLifecycleOwner on first access, which happens through concatAdapter in
        // setupRecyclerView, after the view exists.
        RefreshFooterAdapter(this.viewLifecycleOwner)
    }
    val concatAdapter by lazy {
        // The order fixes adapter positions: the title header is always position 0, which the
        // scroll listener in setupRecyclerView relies on.
        ConcatAdapter(titleAdapter, chapterAdapter, loadMoreAdapter, footerAdapter)
    }
    var exposureHelper: VoiceExposureHelper? = null

    /**
     * 进入动画结束后开始加载数据并订阅页面状态
     */
    override fun onAnimationEnded(animation: Animation, enter: Boolean) {
        super.onAnimationEnded(animation, enter)
        // Only the enter animation triggers loading, so the exit animation does not reload or add
        // observers.
        if (enter) {
            observeViewModel()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentCollectChapterBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupListeners()
    }

    private fun observeViewModel() {
        // Requests the first page before observing, so the first state delivered reflects this
        // load.
        viewModel.loadMineCollectChapterInfo(false)
        viewModel.viewState.observe(viewLifecycleOwner, ::renderPage)
        // A chapter unliked anywhere, including through this page's cancel dialog, leaves the list
        // once its likeStatus arrives as false.
        AudioClientManager.audioLiveData.observe(viewLifecycleOwner) {
            if (!it.likeStatus) {
                removeAudioEntity(it)
            }
        }
        LiveEventBus.get(OpenAlbumEvent::class.java).observe(viewLifecycleOwner) {
            openAlbumDetail(it)
        }
    }

    private fun openAlbumDetail(event: OpenAlbumEvent?) {
        // A null event or one from another entry source yields no match and is ignored, so only
        // collect-list requests open an album here.
        if (event?.from == EntrySource.Collect) {
            startFragment(
                containerViewId = R.id.fl_mine_collect_container,
                newFragment = AlbumDetailFragment.newInstance(
                    event.albumId,
                    false,
                    EntrySource.Collect
                )
            )
        }
    }

    private fun setupRefresh() {
        viewBinding.srlMineCollectChapter.apply {
            // The refresh layout does pull-to-refresh only; paging is handled by loadMoreAdapter
            // inside the list.
            setEnableAutoLoadMore(false)
            setEnableLoadMore(false)
            setEnableOverScrollDrag(false)
            setOnRefreshListener(this@CollectChapterFragment)
        }
    }

    private fun setupViews() {
        // Pushes the title below the status bar by exactly the status bar height.
        viewBinding.tvMineCollectTitle.setTopMargin(ImmersionBar.getStatusBarHeight(requireActivity()))
        ShadowDividerHelper.bindTo(viewBinding.shadowDivider, viewBinding.rvMineCollectChapter)
        setupRecyclerView()
        setupRefresh()
    }

    fun renderPage(data: MineCollectViewState) {
        if (data.isLoading) {
            // The full-page loading view appears only when there are no rows yet, so a reload over
            // an existing list keeps it visible.
            if (chapterAdapter.isAdapterEmpty()) {
                showLoadingState()
            }
            // Pull-to-refresh loads leave the load-more row alone; other loads put it into its
            // loading state.
            if (!data.isRefresh) {
                loadMoreAdapter
                    .updateLoadState(false, chapterAdapter.isAdapterEmpty(), false)
            }
        } else {
            // Ends the pull-to-refresh spinner as soon as a result arrives, before the delayed
            // finish set in onRefresh.
            viewBinding.srlMineCollectChapter.finishRefresh()
            viewLifecycleScope.launch {
                chapterAdapter.submitList(data.chapterList)
            }
            // A non-empty, error-free result hides the state view. An empty or failed result with
            // an errorType shows the failure view with its reload button. Otherwise it shows the
            // empty-collection message.
            if (!data.isEmptyOrError) {
                viewBinding.stateView.isVisible = false
            } else if (data.errorType != null) {
                showLoadFailState(data.errorType)
            } else {
                showEmptyState()
            }
        }
    }

    /**
     * Edits a mutable copy of the adapter's current list. Example: rows [a, b, c] with b unliked
     * gives index 1, so [a, c] is submitted. If no chapterId matches, nothing is submitted.
     */
    private fun removeAudioEntity(audioEntity: AudioEntity) {
        val currentList = chapterAdapter.currentList.toMutableList()
        val findIndex = currentList.indexOfFirst {
            it.chapterId == audioEntity.id
        }
        if (findIndex != -1) {
            currentList.removeAt(findIndex)
            chapterAdapter.submitList(currentList)
        }
    }

    private fun showEmptyState() {
        viewBinding.stateView.isVisible = true
        viewBinding.stateView.setNoResultState(
            ResourceUtils.getString(
                R.string.string_collect_chapter_null
            )
        )
    }

    private fun showLoadFailState(httpResultErrorType: HttpResultErrorType) {
        viewBinding.stateView.isVisible = true
        viewBinding.stateView.setLoadFailState(httpResultErrorType)
    }

    private fun showLoadingState() {
        viewBinding.stateView.isVisible = true
        viewBinding.stateView.setLoadingState()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Reloads the first page. finishRefresh(10000) stops the spinner after ten seconds even if
        // renderPage never receives a result.
        viewModel.loadMineCollectChapterInfo(false)
        viewBinding.srlMineCollectChapter.finishRefresh(10000)
    }

    override fun onPlayClick(itemEntity: MineChapterInfoEntity, exposureEventId: String?) {
        val entityId = itemEntity.chapterId
        StatisticsCenter.trackClickEpisode(
            entityId,
            exposureEventId,
            StatAction.ListPlay.actionId,
            StatPageSource.CollectList.sourceId,
            null
        )
        // If this chapter is already the player's current entity, that entity is played instead of
        // starting a freshly mapped one.
        val playEntity = AudioPlayerController.currentEntity
        if (playEntity != null && playEntity.id == entityId) {
            AudioClientManager.playAudio(playEntity)
        } else {
            AudioClientManager.startAudioEntity(AudioMapper.mineChapterToAudioEntity(itemEntity))
        }
    }

    override fun onAddToPlayListClick(itemEntity: MineChapterInfoEntity) {
        AudioClientManager.cacheAudioEntity(AudioMapper.mineChapterToAudioEntity(itemEntity))
    }

    override fun onCancelCollectClick(itemEntity: MineChapterInfoEntity, exposureEventId: String?) {
        showCancelDialog(itemEntity, exposureEventId)
    }

    fun showCancelDialog(
        itemEntity: MineChapterInfoEntity,
        exposureEventId: String?
    ) {
        // The left button only dismisses. The right button dismisses and toggles the like.
        CommonCenterDialogFragment.show(
            childFragmentManager,
            ResourceUtils.getString(R.string.string_cancel_collect_tips_title),
            leftText = ResourceUtils.getString(ResR.string.text_cancel),
            rightText = ResourceUtils.getString(ResR.string.text_confirm)
        ).setOnOptionClickListener(object : CommonCenterDialogFragment.OptionClickListener {
            override fun onLeftClick(dialog: DialogFragment) {
                dialog.dismiss()
            }

            // This does not touch the adapter; the row disappears only when audioLiveData reports
            // the chapter with likeStatus false.
            override fun onRightClick(dialog: DialogFragment) {
                dialog.dismiss()
                // The mapped entity is liked, so the toggle removes the collection.
                AudioClientManager.likeAudio(AudioMapper.mineChapterToAudioEntity(itemEntity))
            }
        })
    }

    override fun onItemClick(itemEntity: MineChapterInfoEntity, exposureEventId: String?) {
        StatisticsCenter.trackClickEpisode(
            itemEntity.chapterId,
            exposureEventId,
            StatAction.ViewDetail.actionId,
            StatPageSource.CollectList.sourceId,
            null
        )
        // Opens the chapter's detail page, keyed by album and chapter ids, in the same container
        // the album detail uses.
        startFragment(
            containerViewId = R.id.fl_mine_collect_container,
            newFragment = VoiceDetailFragment.newInstance(
                itemEntity.albumId,
                itemEntity.chapterId,
                false,
                EntrySource.Collect
            )
        )
    }

    fun setupListeners() {
        // Debounced so that rapid repeated taps do not remove the fragment more than once.
        viewBinding.ivBack.setOnClickListener(DebouncedClickListener {
            removeFragment(fragment = this@CollectChapterFragment)
        })
        // Retries the first page from the empty or failure state.
        viewBinding.stateView.getTvReload().setOnClickListener(DebouncedClickListener {
            viewModel.loadMineCollectChapterInfo(false)
        })
    }

    fun setupRecyclerView() {
        viewBinding.rvMineCollectChapter.apply {
            // With item animations turned off, removals such as those from removeAudioEntity show
            // at once.
            itemAnimator = null
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false).apply {
                // Detaching the list from the window recycles its child views into the pool.
                setRecycleChildrenOnDetach(true)
            }
            adapter = this@CollectChapterFragment.concatAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val position =
                        (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
                    // Position 0 is the title header and -1 means nothing is laid out; in both
                    // cases the top-bar title stays hidden. Example: first visible position 3
                    // shows it.
                    if (position == 0 || position == -1) {
                        viewBinding.tvMineCollectTitle.visibility = View.INVISIBLE
                    } else {
                        viewBinding.tvMineCollectTitle.visibility = View.VISIBLE
                    }
                }
            })
        }
        // Attaches exposure tracking for the collect-list source to the rows shown on screen.
        exposureHelper = VoiceExposureHelper.attach(
            StatPageSource.CollectList,
            null,
            viewBinding.rvMineCollectChapter
        )
    }
}
