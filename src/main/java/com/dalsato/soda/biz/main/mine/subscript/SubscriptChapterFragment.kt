/*
 * Shows the user's subscribed albums in a three-column grid, with a title header, a load-more row
 * and a refresh footer chained into one ConcatAdapter. Nothing loads until the enter animation
 * ends: observeEvents then requests the first page and observes the view model's state. Each state
 * goes through handleChapterData, which switches the state view, finishes the pull-to-refresh and
 * submits the items. Tapping an album, or a ToAlbumDetailPageEvent whose source is Subscribe,
 * opens AlbumDetailFragment in the fl_mine_subscript_container container.
 */
package com.dalsato.soda.biz.main.mine.subscript

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import listener.OrderListener
import stat.StatAction
import stat.StatPageSource
import app.subscript.MineSubscriptAlbumResultViewState
import callback.SubscriptAlbumActionListener
import app.toast.ToastUtils2
import app.util.ResourceUtils
import com.dalsato.base.statistics.StatisticsCenter
import com.dalsato.base.ui.AbsChildFragment
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.viewLifecycleScope
import com.dalsato.base.utils.ext.setTopMargin
import com.dalsato.soda.R
import com.dalsato.soda.biz.album.AlbumDetailFragment
import com.dalsato.soda.biz.main.find.helper.AlbumExposureHelper
import com.dalsato.soda.biz.main.mine.adapter.RvMineChildPageTitleHeaderAdapter
import com.dalsato.soda.biz.main.mine.subscript.adapter.RvMineSubscriptAlbumAdapter
import com.dalsato.soda.biz.main.mine.subscript.adapter.SubscriptAlbumListItemDecoration
import com.dalsato.soda.biz.main.mine.subscript.model.MineSubscriptAlbumInfoEntity
import com.dalsato.soda.biz.main.mine.subscript.viewmodel.SubscriptAlbumViewModel
import com.dalsato.soda.databinding.FragmentSubscriptChapterBinding
import com.dalsato.soda.utils.RefreshFooterAdapter
import com.dalsato.soda.utils.applyFullSpanRange
import com.dalsato.soda.utils.findAdapterForPosition
import com.dalsato.soda.utils.isListEmpty
import com.dalsato.soda.utils.submitListAndAwait
import com.dalsato.soda.widgets.LoadMoreAdapter
import com.dalsato.soda.widgets.ShadowDividerHelper
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import event.EntrySource
import event.ToAlbumDetailPageEvent
import http.HttpErrorType
import kotlinx.coroutines.launch

/**
 * 订阅的作品
 */
class SubscriptChapterFragment : AbsChildFragment(), OnRefreshListener,OrderListener,SubscriptAlbumActionListener{

    /**
     * Scoped to this fragment, so the loaded pages outlive view recreation but not the fragment
     * itself.
     */
    private val viewModel by viewModels<SubscriptAlbumViewModel>()

    /**
     * Assigned in onCreateView; onRefresh and observeEvents use it later and assume the view
     * already exists.
     */
    private lateinit var viewBinding: FragmentSubscriptChapterBinding
    /**
     * Null until setupRecyclerView attaches it, hence the safe call in handleChapterData.
     */
    private var exposureHelper: AlbumExposureHelper? = null

    companion object {
        /**
         * Takes no arguments; the fragment reads nothing from a bundle.
         */
        fun createInstance(): SubscriptChapterFragment {
            val fragment = SubscriptChapterFragment()
            return fragment
        }
    }

    /**
     * The order type view is hidden, so the order callback wired here goes to the empty
     * onOrderClick.
     */
    private val titleHeaderAdapter: RvMineChildPageTitleHeaderAdapter by lazy {
        RvMineChildPageTitleHeaderAdapter(ResourceUtils.getString(R.string.string_mine_subscript_title), isShowOrderTypeView = false).also { it.orderListener = this }
    }

    private val albumAdapter: RvMineSubscriptAlbumAdapter by lazy {
        RvMineSubscriptAlbumAdapter().also {
            it.listener = this
        }
    }

    /**
     * Requests the next page when the user reaches the end of the list, passing the same false
     * argument as every other load call here.
     */
    private val loadMoreAdapter: LoadMoreAdapter by lazy {
        LoadMoreAdapter().apply {
            loadMoreListener = { viewModel.loadSubscriptAlbumInfo(false) }
        }
    }

    /**
     * Lazy because it needs viewLifecycleOwner; it is first touched through concatAdapter inside
     * setupRecyclerView, after the view is created.
     */
    private val refreshFooterAdapter: RefreshFooterAdapter by lazy { RefreshFooterAdapter(viewLifecycleOwner) }

    /**
     * Order matters: the header is always position 0, which the scroll listener relies on, and the
     * two footer rows come after the albums.
     */
    private val concatAdapter: ConcatAdapter by lazy {
        ConcatAdapter(
            titleHeaderAdapter,
            albumAdapter,
            loadMoreAdapter,
            refreshFooterAdapter
        )
    }

    private fun FragmentSubscriptChapterBinding.setupRecyclerView() {
        rvMineSubscriptChapter.apply {
            itemAnimator = null
            layoutManager = GridLayoutManager(context, 3).apply {
                // 除作品列表外的条目占满整行
                applyFullSpanRange { position ->
                    concatAdapter.findAdapterForPosition(position) !is RvMineSubscriptAlbumAdapter
                }
            }
            addItemDecoration(SubscriptAlbumListItemDecoration())
            adapter = concatAdapter
            // GridLayoutManager extends LinearLayoutManager, so the cast succeeds here. Position 0
            // (header visible) or NO_POSITION (nothing laid out) hides the toolbar title. Any
            // later first position shows it, so the title appears once the header scrolls away.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val layoutManager = recyclerView.layoutManager
                    val linearLayoutManager = if (layoutManager is LinearLayoutManager) {
                        layoutManager
                    } else {
                        null
                    }
                    val firstVisibleItemPosition = linearLayoutManager?.findFirstVisibleItemPosition()
                    if (firstVisibleItemPosition == 0 || firstVisibleItemPosition == RecyclerView.NO_POSITION) {
                        tvMineSubscriptTitle.visibility = View.INVISIBLE
                    } else {
                        tvMineSubscriptTitle.visibility = View.VISIBLE
                    }
                }
            })

            exposureHelper = AlbumExposureHelper.attach(
                StatPageSource.SubscribeList,
                null,
                rvMineSubscriptChapter
            )
        }
    }

    private fun FragmentSubscriptChapterBinding.setupRefreshLayout() {
        refreshLayout.apply {
            // The refresh layout's own load-more starts disabled; paging is driven by
            // loadMoreAdapter, and handleChapterData turns this flag on after each finished load.
            setEnableAutoLoadMore(false)
            setEnableLoadMore(false)
            setEnableOverScrollDrag(false)
            setOnRefreshListener(this@SubscriptChapterFragment)
        }
    }

    private fun FragmentSubscriptChapterBinding.setupViews() {
        // Pushes the title below the status bar by exactly the status bar's height.
        tvMineSubscriptTitle.setTopMargin(ImmersionBar.getStatusBarHeight(requireActivity()))
        ShadowDividerHelper.bindTo(shadowDivider, rvMineSubscriptChapter)
        setupRecyclerView()
        setupRefreshLayout()
    }
    private fun FragmentSubscriptChapterBinding.showEmptyState() {
        stateView.visibility = View.VISIBLE
        stateView.setNoResultState(getString(R.string.string_subscript_album_null))
    }

    private fun FragmentSubscriptChapterBinding.setupClickListeners() {
        backButton.setOnClickListener(DebouncedClickListener {
            removeFragment(fragment = this@SubscriptChapterFragment)
        })
        // Reload from the failure state requests the list again with the same argument as the
        // first load.
        stateView.getTvReload().setOnClickListener(DebouncedClickListener {
            viewModel.loadSubscriptAlbumInfo(false)
        })
    }


    private fun FragmentSubscriptChapterBinding.showLoadFailState(httpResultErrorType: HttpErrorType) {
        stateView.visibility = View.VISIBLE
        stateView.setLoadFailState(httpResultErrorType)
    }

    private fun FragmentSubscriptChapterBinding.showLoadingState() {
        stateView.visibility = View.VISIBLE
        stateView.setLoadingState()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel.loadSubscriptAlbumInfo(false)
        // Schedules finishRefresh to run after a 10000 ms delay, so the spinner cannot hang if no
        // state arrives. A finished state in handleChapterData calls finishRefresh() earlier.
        viewBinding.refreshLayout.finishRefresh(10000)
    }

    /**
     * Logs the click with the ViewDetail action under the SubscribeList page before opening the
     * detail page.
     */
    override fun onItemClick(itemEntity: MineSubscriptAlbumInfoEntity, exposureEventId: String?) {
        StatisticsCenter.trackClickShow(
            albumId = itemEntity.albumId,
            exposureEventId = exposureEventId,
            action = StatAction.ViewDetail.value,
            pageName = StatPageSource.SubscribeList.value,
            findTabId = null
        )
        startFragment(containerViewId = R.id.fl_mine_subscript_container, newFragment = AlbumDetailFragment.newInstance(itemEntity.albumId, false, EntrySource.Subscribe) )
    }
    private fun FragmentSubscriptChapterBinding.handleChapterData(data: MineSubscriptAlbumResultViewState) {
        // While loading, the full-page spinner only shows when there are no items yet, so a
        // refresh or next-page load keeps the current grid on screen.
        if (data.isLoading) {
            if (albumAdapter.isListEmpty()) {
                showLoadingState()
            }
            if (!data.hasMore) {
                // Updates the footer without the no-more view while a load that has no further
                // pages is still running.
                loadMoreAdapter.updateLoadState(false, albumAdapter.isListEmpty(), isNeedShowNoMoreView = false)
            }
        } else {
            refreshLayout.finishRefresh()

            // An empty result shows the failure state when an HTTP error type is present,
            // otherwise the empty text. For example, httpResultErrorType = null with dataIsEmpty =
            // true gives string_subscript_album_null.
            if (data.dataIsEmpty) {
                data.httpResultErrorType?.let { showLoadFailState(it) } ?: showEmptyState()
            } else {
                stateView.visibility = View.GONE
            }
            viewLifecycleScope.launch {
                // A state with no further pages clears the recorded exposure ids and submits null
                // first. The new items then replace the grid wholesale instead of being diffed
                // against the old list.
                if (!data.hasMore) {
                    exposureHelper?.clearExposedIds()
                    albumAdapter.submitListAndAwait(null)
                }

                // Awaiting the submit means the footer and load state update only after the list
                // has been committed.
                albumAdapter.submitListAndAwait(data.items)
                loadMoreAdapter.updateLoadState(data.hasMore, data.items.isEmpty())
                refreshFooterAdapter.updateFooter(data.items.isEmpty())
                refreshLayout.setEnableLoadMore(true)
                // The state's toast text is shown only when items are present.
                if (data.items.isNotEmpty()) {
                    ToastUtils2.showToastIfNotBlank(data.toastMsg)
                }
            }

        }
    }

    /**
     * 初始化
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the root view itself.
        viewBinding = FragmentSubscriptChapterBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.apply {
            setupViews()
            setupClickListeners()
        }
    }

    override fun onOrderClick() {

    }

    /**
     * 监听事件
     */
    private fun observeEvents() {
        // Both observers are bound to viewLifecycleOwner and are removed when the view is
        // destroyed. The first request is issued before observing.
        viewModel.loadSubscriptAlbumInfo(false)
        viewModel.viewState.observe(viewLifecycleOwner) { viewBinding.handleChapterData(it) }
        LiveEventBus.get(ToAlbumDetailPageEvent::class.java).observe(viewLifecycleOwner) {
            // Only events from the subscription entry open a detail page here; events from other
            // sources are ignored.
            if (it?.source == EntrySource.Subscribe) {// 来自订阅
                startFragment(containerViewId = R.id.fl_mine_subscript_container, newFragment = AlbumDetailFragment.newInstance(it.albumId, false, EntrySource.Subscribe) )
            }
        }
    }
    

    override fun onAnimationEnded(animation: Animation, enter: Boolean) {
        super.onAnimationEnded(animation, enter)
        // Loading and observing start only after an entering animation finishes; exit animations
        // do not trigger them.
        if (enter) {
            observeEvents()
        }
    }
}
