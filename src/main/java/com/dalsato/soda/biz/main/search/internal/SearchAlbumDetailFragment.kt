/*
 * Shows a paged list of album search results for the keyword and exactness flag in the fragment
 * arguments, and opens an album detail screen on a tap or on a matching bus event. onViewCreated
 * sets up the views first and then observes the view model, which starts the first load. Every
 * first load, refresh, retry and load-more calls viewModel.loadData with the same two argument
 * values. Each SearchAlbumDetailViewState is drawn into a ConcatAdapter of header, items, footer,
 * load-more and refresh-footer adapters. A state view covers the list while loading, on failure or
 * on empty results.
 */
package com.dalsato.soda.biz.main.search.internal

import com.dalsato.soda.biz.main.search.internal.viewmodel.AlbumInfoEntity
import search2.AlbumTitleResultEntity
import callback.AlbumCallback
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import stat.StatPageSource
import app.toast.ToastUtils2
import com.dalsato.base.ui.AbsChildFragment
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.viewLifecycleScope
import com.dalsato.base.utils.ext.setTopMargin
import com.dalsato.soda.biz.album.AlbumDetailFragment
import com.dalsato.soda.biz.main.find.helper.AlbumExposureHelper
import com.dalsato.soda.biz.main.search.internal.adapter.SearchAlbumDetailFooterAdapter
import com.dalsato.soda.biz.main.search.internal.adapter.SearchAlbumDetailHeaderAdapter
import com.dalsato.soda.biz.main.search.internal.adapter.SearchAlbumDetailItemsAdapter
import com.dalsato.soda.biz.main.search.internal.adapter.SearchAlbumListItemDecoration
import com.dalsato.soda.biz.main.search.internal.viewmodel.SearchAlbumDetailViewModel
import com.dalsato.soda.databinding.LayoutSearchAlbumDetailFragmentBinding
import com.dalsato.soda.utils.RefreshFooterAdapter
import com.dalsato.soda.utils.isListEmpty
import com.dalsato.soda.utils.submitListAndAwait
import com.dalsato.soda.widgets.LoadMoreAdapter
import com.dalsato.soda.widgets.ShadowDividerHelper
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import event.EntrySource
import event.ToAlbumDetailPageEvent
import http.HttpErrorType
import kotlinx.coroutines.launch
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.search.state.SearchAlbumDetailViewState

class SearchAlbumDetailFragment : AbsChildFragment() {

    /**
     * Set in onCreateView; every other method reads it, so none of them may run before the view is
     * inflated.
     */
    private lateinit var binding: LayoutSearchAlbumDetailFragmentBinding

    private val viewModel: SearchAlbumDetailViewModel by viewModels()

    /**
     * Null until setupRecyclerView attaches it; callers use ?. so calls made before that are
     * skipped.
     */
    private var exposureHelper: AlbumExposureHelper? = null

    private val headerAdapter: SearchAlbumDetailHeaderAdapter
            by lazy { SearchAlbumDetailHeaderAdapter() }

    private val itemsAdapter: SearchAlbumDetailItemsAdapter
            by lazy {
                SearchAlbumDetailItemsAdapter().apply {
                    // Only item taps do anything here; the more callback is left empty.
                    clickListener = object : AlbumCallback {
                        override fun onItemClick(itemEntity: AlbumInfoEntity, exposureEventId: String?) {
                            openAlbumDetail(itemEntity.id)
                        }

                        override fun onMoreClick(titleEntity: AlbumTitleResultEntity) {}
                    }
                }
            }

    private val footerAdapter: SearchAlbumDetailFooterAdapter
            by lazy { SearchAlbumDetailFooterAdapter() }

    private val loadMoreAdapter: LoadMoreAdapter by lazy {
        // Asks for the next page with loadMore = true, so the view model adds to the current
        // results instead of replacing them.
        LoadMoreAdapter(5).apply {
            loadMoreListener = {
                viewModel.loadData(searchKeyword, searchExactly, loadMore = true)
            }
        }
    }

    private val refreshFooterAdapter: RefreshFooterAdapter by lazy {
        // The lazy block reads viewLifecycleOwner, so the first access must come after the view
        // exists; setupRecyclerView does that from onViewCreated.
        RefreshFooterAdapter(viewLifecycleOwner)
    }

    /**
     * Read from the arguments on each access; missing arguments give false here and an empty
     * keyword below, and loadData is still called with those values.
     */
    private val searchExactly: Boolean
        get() = arguments?.getBoolean("search_exactly") ?: false

    private val searchKeyword: String
        get() = arguments?.getString("search_keyword") ?: ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = LayoutSearchAlbumDetailFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        observeViewModel()
    }

    private fun applyStatusBarPadding() {
        val topMargin = ImmersionBar.getStatusBarHeight(requireActivity())
        binding.rlToolbar.setTopMargin(topMargin)
    }

    private fun observeViewModel() {
        // The loading state is shown before observing, so the list stays covered until a usable
        // state arrives.
        resetStateView()

        viewModel.uiState.observe(viewLifecycleOwner, this::updateSearchAlbumDetailResult)

        // Only events tagged SearchDetail open an album; openAlbumDetail gives the new fragment
        // that same source.
        LiveEventBus.get(ToAlbumDetailPageEvent::class.java).observe(viewLifecycleOwner) {
            if (it?.source == EntrySource.SearchDetail) {
                openAlbumDetail(it.albumId)
            }
        }

        // Requested after the observers are registered, so the states this load emits are
        // rendered.
        viewModel.loadData(searchKeyword, searchExactly, loadMore = false)
    }

    private fun setupRecyclerView() {
        // The order of addAdapter calls sets the row order, which puts the header at position 0;
        // the title scroll listener depends on that.
        val mergeAdapter = ConcatAdapter()
        mergeAdapter.addAdapter(headerAdapter)
        mergeAdapter.addAdapter(itemsAdapter)
        mergeAdapter.addAdapter(footerAdapter)
        mergeAdapter.addAdapter(loadMoreAdapter)
        mergeAdapter.addAdapter(refreshFooterAdapter)

        binding.rcvList.addItemDecoration(SearchAlbumListItemDecoration())
        binding.rcvList.layoutManager = LinearLayoutManager(requireContext())
        // With no item animator, the clear-then-fill swap on a fresh load redraws at once.
        binding.rcvList.itemAnimator = null
        binding.rcvList.adapter = mergeAdapter
        ShadowDividerHelper.bindTo(binding.shadowDivider, binding.rcvList)

        exposureHelper = AlbumExposureHelper.attach(
            page = StatPageSource.SearchResultAlbumList,
            findTabId = null,
            recyclerView = binding.rcvList
        )
    }

    private fun setupRefresh() {
        // Pages are fetched through LoadMoreAdapter; the layout's own load-more stays off until
        // the first result enables it.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setEnableAutoLoadMore(false)
        binding.refreshLayout.setEnableOverScrollDrag(false)
        binding.refreshLayout.setOnRefreshListener(::onRefresh)
    }

    private fun onRefresh(it: RefreshLayout) {
        viewModel.loadData(searchKeyword, searchExactly, loadMore = false)
    }

    private fun initTitleLayout() {
        // 返回按钮
        binding.ivBack.setOnClickListener(DebouncedClickListener {
            removeFragment(fragment = this@SearchAlbumDetailFragment)
        })

        // 加载失败重新加载
        binding.stateView.getTvReload().setOnClickListener(DebouncedClickListener {
            viewModel.loadData(searchKeyword, searchExactly, loadMore = false)
        })

        binding.tvTitle.visibility = View.INVISIBLE
        binding.rcvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The cast depends on the LinearLayoutManager set in setupRecyclerView.
                val layoutManager: LinearLayoutManager = recyclerView.layoutManager as LinearLayoutManager

                // 列表首项滚出后显示标题
                val position = layoutManager.findFirstCompletelyVisibleItemPosition()
                // Position 0 means the header row is fully visible, so the title stays hidden;
                // position 1 or more, or -1 when no row is fully visible, shows it.
                binding.tvTitle.visibility = if (position == 0) {
                    View.INVISIBLE
                } else {
                    View.VISIBLE
                }
            }
        })
    }

    private fun initViews() {
        // initTitleLayout adds the scroll listener before setupRecyclerView sets the layout
        // manager; this works because the listener runs only on scroll.
        applyStatusBarPadding()
        initTitleLayout()
        setupRefresh()
        setupRecyclerView()
    }

    private fun showContent() {
        binding.stateView.visibility = View.GONE
        binding.rcvList.visibility = View.VISIBLE
    }

    private fun showLoading() {
        binding.stateView.visibility = View.VISIBLE
        binding.stateView.showNoResultView()
        binding.rcvList.visibility = View.INVISIBLE
    }

    /**
     * Shows the failure layout for the given error type; its reload button retries the first page.
     */
    private fun showLoadFail(httpResultErrorType: HttpErrorType) {
        binding.stateView.visibility = View.VISIBLE
        binding.stateView.setLoadFailState(httpResultErrorType)
        binding.rcvList.visibility = View.INVISIBLE
    }

    private fun resetStateView() {
        binding.stateView.visibility = View.VISIBLE
        binding.stateView.setLoadingState()
        binding.rcvList.visibility = View.INVISIBLE
    }

    private fun openAlbumDetail(albumId: Long) {
        // Adds the album detail fragment to the search container with autoplay off, tagged with
        // the SearchDetail source.
        startFragment(
            containerViewId = com.dalsato.soda.R.id.search_fl_container,
            newFragment = AlbumDetailFragment.newInstance(
                albumId = albumId,
                autoPlay = false,
                entrySource = EntrySource.SearchDetail
            )
        )
    }

    private fun updateSearchAlbumDetailResult(stateList: SearchAlbumDetailViewState) {
        // A state in which any of these three fields is null is ignored completely.
        if (stateList.loading == null || stateList.keyword == null || stateList.items == null) {
            return
        }

        if (stateList.loading) {
            // The loading cover appears only when no rows are shown yet, so a pull-to-refresh
            // keeps the current results visible.
            if (itemsAdapter.isListEmpty()) {
                resetStateView()
            }

            // On a fresh load the load-more row is set to no more pages without its no-more view,
            // so it cannot ask for a page while the first page is loading.
            if (!stateList.loadMore) {
                loadMoreAdapter.updateLoadState(
                    hasMore = false,
                    dataIsEmpty = itemsAdapter.isListEmpty(),
                    isNeedShowNoMoreView = false
                )
            }
        } else {
            // submitListAndAwait suspends until the list is applied, so the steps below run in
            // order inside the view's lifecycle scope.
            viewLifecycleScope.launch {
                // A fresh load clears the exposed ids and empties the list first, so the new rows
                // are added fresh and counted as exposed again rather than diffed against the old
                // ones.
                if (!stateList.loadMore) {
                    exposureHelper?.clearExposedIds()
                    itemsAdapter.submitListAndAwait(null)
                }

                itemsAdapter.submitListAndAwait(stateList.items)

                // The total is shown only on the last page: with hasMore true the footer gets
                // null; with hasMore false and totalCount 37 it gets 37.
                if (stateList.hasMore) {
                    footerAdapter.count = null
                } else {
                    footerAdapter.count = stateList.totalCount
                }

                loadMoreAdapter.updateLoadState(
                    hasMore = stateList.hasMore,
                    dataIsEmpty = stateList.items.isEmpty(),
                    isNeedShowNoMoreView = false
                )
                refreshFooterAdapter.updateFooter(stateList.items.isEmpty())

                // Ends the refresh animation with no delay, and turns on the layout's load-more
                // after the first result.
                binding.refreshLayout.finishRefresh(0)
                binding.refreshLayout.setEnableLoadMore(true)

                // With empty items, an error type shows the failure view; otherwise the state view
                // shows its no-result view.
                if (stateList.items.isNotEmpty()) {
                    showContent()
                } else {
                    if (stateList.httpResultErrorType != null) {
                        showLoadFail(stateList.httpResultErrorType)
                    } else {
                        showLoading()
                    }
                }

                // The toast message is shown only when there are results.
                if (stateList.items.isNotEmpty()) {
                    ToastUtils2.showToastIfNotBlank(stateList.toastMsg)
                }
            }
        }
    }
}
