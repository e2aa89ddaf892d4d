/*
 * Shows the user's listening-history chapters as a paged list with pull-to-refresh, per-row play,
 * add-to-playlist, detail and remove actions, and a clear-all button. One RecyclerView chains a
 * title header, the chapter rows, a load-more row and a footer through a ConcatAdapter. The view
 * model's viewState drives both the row contents and whether the state view covers the list. Views
 * and clicks are wired in onViewCreated, but loading and observing begin only when the enter
 * animation ends. Removal always goes through a confirm dialog that passes a chapter id, or null
 * from the clear button, to the view model.
 */
package com.dalsato.soda.biz.main.mine.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.base.statistics.StatisticsCenter
import com.dalsato.base.ui.AbsChildFragment
import com.dalsato.base.ui.AbsParentFragment
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.setTopMargin
import com.dalsato.base.utils.ext.viewLifecycleScope
import com.dalsato.soda.R
import com.dalsato.soda.biz.album.AlbumDetailFragment
import com.dalsato.soda.biz.album.VoiceDetailFragment
import com.dalsato.soda.biz.audio.manager.AudioClientManager
import com.dalsato.soda.biz.main.find.helper.VoiceExposureHelper
import com.dalsato.soda.biz.main.mine.adapter.RvMineChildPageTitleHeaderAdapter
import com.dalsato.soda.biz.main.mine.history.adapter.RvMineHistoryChapterAdapter
import com.dalsato.soda.biz.main.mine.history.viewmodel.MineHistoryViewModel
import com.dalsato.soda.biz.main.mine.model.MineChapterInfoEntity
import com.dalsato.soda.databinding.FragmentHistoryChapterBinding
import com.dalsato.soda.utils.RefreshFooterAdapter
import com.dalsato.soda.utils.isListEmpty
import com.dalsato.soda.widgets.CommonCenterDialogFragment
import com.dalsato.soda.widgets.LoadMoreAdapter
import com.dalsato.soda.widgets.ShadowDividerHelper
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import app.audio.AudioPlayerController
import app.util.ResourceUtils
import audio.mapper.AudioMapper
import event.EntrySource
import event.ToAlbumDetailPageEvent
import http.HttpErrorType
import stat.StatAction
import stat.StatPageSource
import kotlinx.coroutines.launch
import mine.history.MineHistoryChapterResultViewState
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import historylistener.HistoryChapterListener
import com.dalsato.soda.utils.submitListAndAwait
import app.toast.ToastUtils2

class HistoryChapterFragment : AbsChildFragment(), OnRefreshListener, HistoryChapterListener {

    /**
     * Scoped to this fragment, so the history state lives as long as the fragment rather than the
     * activity.
     */
    val viewModel: MineHistoryViewModel by viewModels()
    private lateinit var binding: FragmentHistoryChapterBinding
    private val titleHeaderAdapter by lazy {
        RvMineChildPageTitleHeaderAdapter(ResourceUtils.getString(R.string.string_mine_history), isShowOrderTypeView = false)
    }
    /**
     * The row adapter calls back into this fragment for play, add, detail and remove taps.
     */
    private val chapterAdapter by lazy { RvMineHistoryChapterAdapter(lifecycle).apply { listener = this@HistoryChapterFragment } }
    /**
     * Reaching the load-more row asks the view model for the next page, with loadMore set to true.
     */
    private val loadMoreAdapter by lazy { LoadMoreAdapter(5).apply { loadMoreListener = { viewModel.loadMineHistoryChapterInfo(true) } } }
    private val refreshFooterAdapter by lazy { RefreshFooterAdapter(viewLifecycleOwner) }
    /**
     * The adapter order sets the row order, so the title header is always position 0, which the
     * scroll listener depends on.
     */
    private val concatAdapter by lazy {
        ConcatAdapter(titleHeaderAdapter, chapterAdapter, loadMoreAdapter, refreshFooterAdapter)
    }

    private var exposureHelper: VoiceExposureHelper? = null

    companion object {
        fun newInstance() = HistoryChapterFragment()
    }

    /**
     * Only an enter animation's end starts loading; the end of an exit animation does nothing
     * here.
     */
    override fun onAnimationEnded(animation: Animation, enter: Boolean) {
        super.onAnimationEnded(animation, enter)
        if (enter) {
            observeViewModel()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHistoryChapterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupClickListeners()
    }

    private fun observeViewModel() {
        // The first-page request is made before the observer is attached, and observing on
        // viewLifecycleOwner stops updates once the view is destroyed.
        viewModel.loadMineHistoryChapterInfo(false)
        viewModel.viewState.observe(viewLifecycleOwner, Observer(::handleDataResult))
        LiveEventBus.get(ToAlbumDetailPageEvent::class.java).observe(viewLifecycleOwner) {
            // Album-detail events from other entry sources are ignored, so only history-originated
            // requests open a page in this container.
            if (it?.source == EntrySource.History) {
                startFragment(
                    containerViewId = R.id.fl_mine_history_container,
                    newFragment = AlbumDetailFragment.newInstance(
                        it.albumId,
                        false,
                        entrySource = EntrySource.History
                    )
                )
            }
        }
    }

    /**
     * Loading results and finished results are handled differently; a finished result is judged by
     * dataIsEmpty and the error type, not by the rendered rows.
     */
    private fun handleDataResult(result: MineHistoryChapterResultViewState) {
        if (result.isLoading) {
            // The loading overlay appears only when no rows are shown yet, so a refresh or
            // next-page load over existing rows keeps them visible.
            if (chapterAdapter.isListEmpty()) {
                showLoadingState()
            }
            // A first-page load resets the load-more row, while a next-page load leaves its
            // current state alone.
            if (!result.loadMore) {
                loadMoreAdapter.updateLoadState(false, chapterAdapter.isListEmpty(), false)
            }
        } else {
            // This stops the pull-to-refresh spinner as soon as any finished result arrives, ahead
            // of the 10-second fallback set in onRefresh.
            binding.refreshLayout.finishRefresh()
            // Rendering runs in a coroutine because submitListAndAwait suspends, so the state view
            // below is updated without waiting for the list diff.
            viewLifecycleScope.launch {
                renderChapterData(result)
            }
            if (result.dataIsEmpty) {
                // An empty result with an error type shows the failure state with a reload button;
                // an empty result without one shows the no-history message.
                result.httpResultErrorType?.let { showLoadFailState(it) } ?: showEmptyState()
            } else {
                binding.stateView.isVisible = false
            }
        }
    }

    private fun setupRecyclerView() {
        binding.rvMineHistoryChapter.apply {
            // With no item animator, the clear-then-fill done for a first page appears as one
            // change rather than animated removals and inserts.
            itemAnimator = null
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false).apply {
                // Children are recycled when the RecyclerView detaches from the window, so their
                // views can be reused.
                setRecycleChildrenOnDetach(true)
            }
            adapter = concatAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // The pinned title is hidden while the list header is at the top
                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                    val firstVisibleItemPosition = layoutManager?.findFirstVisibleItemPosition()
                    // When nothing is laid out, NO_POSITION also keeps the pinned title hidden;
                    // for example, a first visible position of 1 shows the title.
                    if (firstVisibleItemPosition == 0 || firstVisibleItemPosition == RecyclerView.NO_POSITION) {
                        binding.tvMineHistoryTitle.isInvisible = true
                    } else {
                        binding.tvMineHistoryTitle.isInvisible = false
                    }
                }
            })
            // The helper is kept so renderChapterData can clear its exposed ids when a first page
            // replaces the rows.
            exposureHelper =
                VoiceExposureHelper.attach(StatPageSource.PlayHistory, null, recyclerView = this)
        }
    }

    private fun setupRefreshLayout() {
        binding.refreshLayout.apply {
            // The refresh layout's own load-more is turned off because paging goes through
            // loadMoreAdapter.
            setEnableAutoLoadMore(false)
            setEnableLoadMore(false)
            setEnableOverScrollDrag(false)
            setOnRefreshListener(this@HistoryChapterFragment)
        }
    }

    private fun setupViews() {
        // The title is pushed down by the status bar height so it sits below the status bar.
        binding.tvMineHistoryTitle.setTopMargin(ImmersionBar.getStatusBarHeight(requireActivity()))
        ShadowDividerHelper.bindTo(binding.shadowDivider, binding.rvMineHistoryChapter)
        setupRecyclerView()
        setupRefreshLayout()
    }

    private fun setupClickListeners() {
        binding.backButton.setOnClickListener(DebouncedClickListener {
            removeFragment(fragment = this@HistoryChapterFragment)
        })
        binding.clearHistoryButton.setOnClickListener(DebouncedClickListener {
            // The clear-all dialog is only offered when there are rows to clear.
            if (chapterAdapter.currentList.isEmpty()) {
                return@DebouncedClickListener
            }
            showClearDialog(null)
        })
        // Reload after a failure re-requests the first page.
        binding.stateView.getTvReload().setOnClickListener(DebouncedClickListener {
            viewModel.loadMineHistoryChapterInfo(false)
        })
    }

    override fun onRemoveClick(itemEntity: MineChapterInfoEntity) {
        showClearDialog(itemEntity.chapterId)
    }

    override fun onPlayClick(itemEntity: MineChapterInfoEntity, exposureEventId: String?) {
        StatisticsCenter.trackClickEpisode(
            chapterId = itemEntity.chapterId,
            exposureEventId = exposureEventId,
            action = StatAction.ListPlay.value,
            pageName = StatPageSource.PlayHistory.value,
            null
        )
        // If the tapped chapter is the one the player already holds, the player's own entity is
        // passed back instead of a fresh mapping of the row.
        val currentEntity = AudioPlayerController.currentEntity
        if (currentEntity != null && currentEntity.id == itemEntity.chapterId) {
            AudioClientManager.startAudioEntity(currentEntity)
        } else {
            AudioClientManager.startAudioEntity(AudioMapper.mineChapterToAudioEntity(itemEntity))
        }
    }

    override fun onAddToPlaylist(itemEntity: MineChapterInfoEntity) {
        // Unlike play and detail, adding to the playlist records no click statistic.
        AudioClientManager.cacheAudioEntity(AudioMapper.mineChapterToAudioEntity(itemEntity))
    }

    /**
     * A null chapterId picks the clear-all title, and a chapter id picks the single-removal title;
     * the confirm text is the same for both.
     */
    private fun showClearDialog(chapterId: Long?) {
        CommonCenterDialogFragment.show(
            childFragmentManager,
            if (chapterId == null) {
                ResourceUtils.getString(R.string.string_clear_history_tips_title)
            } else {
                ResourceUtils.getString(R.string.string_remove_history_tips_title)
            },
            leftText = ResourceUtils.getString(com.dalsato.res.R.string.text_cancel),
            rightText = ResourceUtils.getString(R.string.string_clear_history_tips_sure),
        ).setOnOptionClickListener(object : CommonCenterDialogFragment.OptionClickListener {
            override fun onLeftClick(dialog: DialogFragment) {
                dialog.dismiss()
            }

            override fun onRightClick(dialog: DialogFragment) {
                // The dialog is dismissed first; the list update after clearing arrives later
                // through viewState.
                dialog.dismiss()
                viewModel.clearHistoryChapter(chapterId)
            }
        })
    }

    override fun onDetailClick(itemEntity: MineChapterInfoEntity, exposureEventId: String?) {
        StatisticsCenter.trackClickEpisode(
            chapterId = itemEntity.chapterId,
            exposureEventId = exposureEventId,
            action = StatAction.ViewDetail.value,
            pageName = StatPageSource.PlayHistory.value,
            null
        )
        startFragment(
            containerViewId = R.id.fl_mine_history_container,
            newFragment = VoiceDetailFragment.newInstance(
                itemEntity.albumId,
                itemEntity.chapterId,
                false,
                tabPageSource = EntrySource.History
            )
        )
    }

    /**
     * A first page replaces the rows; the exposure record is cleared with them so the new rows
     * are reported again.
     */
    private suspend fun renderChapterData(result: MineHistoryChapterResultViewState) {
        // Awaiting an empty submit means the new first page is not diffed against old rows, so
        // every row is bound anew.
        if (!result.loadMore) {
            exposureHelper?.clearExposedIds()
            chapterAdapter.submitListAndAwait(null)
        }
        // After this call the adapter shows exactly result.items, for a next page as well as a
        // first one.
        chapterAdapter.submitListAndAwait(result.items)
        // The load-more row is told whether more pages exist and whether the list is empty.
        loadMoreAdapter.updateLoadState(result.hasMore, result.items.isEmpty())
        refreshFooterAdapter.updateFooter(result.items.isEmpty())
        // Any toast message in the result is shown only when there are rows, so an empty result
        // gets the state view alone.
        if (result.items.isNotEmpty()) {
            ToastUtils2.showToastIfNotBlank(result.toastMsg)
        }
    }

    private fun showLoadingState() {
        binding.stateView.isVisible = true
        binding.stateView.setLoadingState()
    }

    private fun showEmptyState() {
        binding.stateView.isVisible = true
        binding.stateView.setNoResultState(ResourceUtils.getString(R.string.string_history_chapter_null))
    }

    private fun showLoadFailState(httpResultErrorType: HttpErrorType) {
        binding.stateView.isVisible = true
        binding.stateView.setLoadFailState(httpResultErrorType)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel.loadMineHistoryChapterInfo(false)
        // The 10000 ms delay is only a fallback to end the spinner; handleDataResult ends it
        // earlier when a finished result arrives.
        binding.refreshLayout.finishRefresh(10000)
    }
}
