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
import event.EntrySource as PageFrom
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
import playback.PlaybackHolder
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

    lateinit var viewBinding: FragmentCollectChapterBinding
    val viewModel by viewModels<MineCollectViewModel>()
    val titleAdapter by lazy {
        RvMineChildPageTitleHeaderAdapter()
    }
    val chapterAdapter by lazy {
        RvMineCollectChapterAdapter().apply {
            setClickListener(this@CollectChapterFragment)
        }
    }
    private val loadMoreAdapter by lazy {
        LoadMoreAdapter(5).apply {
            loadMoreListener = {
                viewModel.loadMineCollectChapterInfo(true)
            }
        }
    }
    val footerAdapter by lazy {
        // Lazy because viewLifecycleOwner exists only once the view is created; the first access
        // happens in setupRecyclerView from onViewCreated, and any earlier access would throw.
        RefreshFooterAdapter(this.viewLifecycleOwner)
    }
    /**
     * The order fixes adapter positions: the title header is always position 0, which the scroll
     * listener depends on, and the load-more and refresh footers follow the chapters.
     */
    val concatAdapter by lazy {
        ConcatAdapter(titleAdapter, chapterAdapter, loadMoreAdapter, footerAdapter)
    }
    var exposureHelper: VoiceExposureHelper? = null

    /**
     * 进入动画结束后开始加载数据并订阅页面状态
     */
    override fun onFragmentAnimationEnd(animation: Animation, enter: Boolean) {
        // Observation starts only after the enter animation ends, so data loading and rendering
        // wait for the transition to finish.
        super.onFragmentAnimationEnd(animation, enter)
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
        viewModel.loadMineCollectChapterInfo(false)
        viewModel.viewState.observe(viewLifecycleOwner, ::renderPage)
        // This is how rows disappear after cancelling a collection, including from the confirm
        // dialog, which does not touch the list itself.
        AudioClientManager.uncollectedAudio.observe(viewLifecycleOwner) {
            removeAudioEntity(it)
        }
        LiveEventBus.get(OpenAlbumEvent::class.java).observe(viewLifecycleOwner) {
            openAlbumDetail(it)
        }
    }

    private fun openAlbumDetail(event: OpenAlbumEvent?) {
        // Only events opened from the collect page are handled here; null events and events from
        // other pages are ignored.
        if (event?.from == PageFrom.Collect) {
            startFragment(
                containerId = R.id.fl_mine_collect_container,
                fragment = AlbumDetailFragment.newInstance(
                    event.albumId,
                    false,
                    PageFrom.Collect
                )
            )
        }
    }

    private fun setupRefresh() {
        viewBinding.refreshLayout.apply {
            setEnableAutoLoadMore(false)
            setEnableLoadMore(false)
            setEnableOverScrollDrag(false)
            // This fragment implements LoadMoreHandler, so its onLoadMore is the handler passed
            // here.
            setOnRefreshListener(this@CollectChapterFragment)
        }
    }

    private fun setupViews() {
        viewBinding.tvMineCollectTitle.setTopMargin(ImmersionBar.getStatusBarHeight(requireActivity()))
        ShadowDividerHelper.attach(viewBinding.shadowDivider, viewBinding.rvMineCollectChapter)
        setupRecyclerView()
        setupRefresh()
    }

    fun renderPage(data: MineCollectViewState) {
        // While loading, the full loading state replaces the list only when no chapters are shown,
        // so items already loaded stay visible during paging.
        if (data.isLoading) {
            if (chapterAdapter.isAdapterEmpty()) {
                showLoadingState()
            }
            // Only non-refresh loads update the load-more footer's state.
            if (!data.isRefresh) {
                loadMoreAdapter
                    .updateLoadState(false, chapterAdapter.isAdapterEmpty(), false)
            }
        } else {
            viewBinding.refreshLayout.finishRefresh()
            viewLifecycleScope.launch {
                chapterAdapter.submitList(data.chapterList)
                // Runs in the same coroutine after submitList, so it follows the list submission;
                // the null check covers any render before setupRecyclerView assigns the helper.
                exposureHelper?.checkExposure()
            }
            // Loaded data hides the state view; otherwise an error type takes precedence over the
            // empty message.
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
     * ListAdapter.currentList is read-only, so a mutable copy is edited and resubmitted. Only the
     * first row with a matching audioId is removed, and nothing happens when none matches.
     */
    private fun removeAudioEntity(audioEntity: AudioEntity) {
        val currentList = chapterAdapter.currentList.toMutableList()
        val findIndex = currentList.indexOfFirst {
            it.audioId == audioEntity.audioId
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
        viewModel.loadMineCollectChapterInfo(false)
        viewBinding.refreshLayout.finishRefresh(10000)
    }

    override fun onPlayClick(itemEntity: MineChapterInfoEntity, exposureEventId: String?) {
        val entityId = itemEntity.audioId
        StatisticsCenter.reportItemClick(
            entityId,
            exposureEventId,
            StatAction.ListPlay.actionId,
            StatPageSource.CollectList.sourceId,
            null
        )
        // If the tapped chapter is already the current audio, matched by audioId, that entity is
        // played again instead of a new one being built from the chapter.
        val playEntity = PlaybackHolder.currentAudio
        if (playEntity != null && playEntity.audioId == entityId) {
            AudioClientManager.playAudio(playEntity)
        } else {
            AudioClientManager.playNewAudio(AudioMapper.fromChapter(itemEntity))
        }
    }

    override fun onAddToPlayListClick(itemEntity: MineChapterInfoEntity) {
        AudioClientManager.addToPlayList(AudioMapper.fromChapter(itemEntity))
    }

    override fun onCancelCollectClick(itemEntity: MineChapterInfoEntity, exposureEventId: String?) {
        showCancelDialog(itemEntity, exposureEventId)
    }

    fun showCancelDialog(
        itemEntity: MineChapterInfoEntity,
        exposureEventId: String?
    ) {
        CommonCenterDialogFragment.show(
            childFragmentManager,
            title = ResourceUtils.getString(R.string.string_cancel_collect_tips_title),
            cancelText = ResourceUtils.getString(ResR.string.text_cancel),
            confirmText = ResourceUtils.getString(ResR.string.text_confirm)
        ).apply {
            // Cancel or dismissal does nothing; only confirm cancels the collection.
            setOptionClickListener { isConfirm ->
                if (isConfirm) {
                    AudioClientManager.cancelCollect(AudioMapper.fromChapter(itemEntity), exposureEventId)
                }
            }
        }
    }

    override fun onItemClick(itemEntity: MineChapterInfoEntity, exposureEventId: String?) {
        StatisticsCenter.reportItemClick(
            itemEntity.audioId,
            exposureEventId,
            StatAction.ViewDetail.actionId,
            StatPageSource.CollectList.sourceId,
            null
        )
        startFragment(
            containerId = R.id.fl_mine_collect_container,
            fragment = VoiceDetailFragment.newInstance(
                itemEntity.albumId,
                itemEntity.audioId,
                false,
                PageFrom.Collect
            )
        )
    }

    fun setupListeners() {
        viewBinding.ivBack.setOnClickListener(DebouncedClickListener {
            closeFragment(fragment = this@CollectChapterFragment)
        })
        viewBinding.stateView.tvReload.setOnClickListener(DebouncedClickListener {
            viewModel.loadMineCollectChapterInfo(false)
        })
    }

    fun setupRecyclerView() {
        viewBinding.rvMineCollectChapter.apply {
            // With no item animator, removals and list swaps redraw immediately without animation.
            itemAnimator = null
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false).apply {
                // Child views are put back into the recycled pool when the RecyclerView is
                // detached.
                setRecycleChildrenOnDetach(true)
            }
            adapter = this@CollectChapterFragment.concatAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val position =
                        (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
                    // Position 0 is the title header, so the floating title stays hidden while the
                    // header is on screen; -1 means no item is visible, for example an empty list.
                    if (position == 0 || position == -1) {
                        viewBinding.tvMineCollectTitle.visibility = View.INVISIBLE
                    } else {
                        viewBinding.tvMineCollectTitle.visibility = View.VISIBLE
                    }
                }
            })
        }
        exposureHelper = VoiceExposureHelper.init(
            StatPageSource.CollectList,
            null,
            viewBinding.rvMineCollectChapter
        )
    }
}
