/*
 * Shows the album list for one category tab and reloads it when the tab's filter labels change.
 * The tab comes from the fragment arguments. Loads go through the fragment-scoped
 * SearchCategoryViewModel, whose uiState is drawn into a RecyclerView; that view chains the items,
 * load-more and refresh-footer adapters. The activity-scoped CategoryFilterViewModel is shared
 * across tabs, so each tab acts only on label selections whose categoryId matches its own.
 * onViewCreated must run initViews before observeViewModels, because observing calls showLoading
 * and may render results that need the binding and adapters.
 */
package com.dalsato.soda.biz.main.search.category.child

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalsato.base.statistics.StatisticsCenter
import com.dalsato.base.ui.AbsBaseFragment
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.viewLifecycleScope
import com.dalsato.soda.biz.main.find.helper.AlbumExposureHelper
import com.dalsato.soda.biz.main.search.category.adapter.CategoryItemsAdapter
import com.dalsato.soda.biz.main.search.category.tab.CategoryTabItemEntity
import com.dalsato.soda.biz.main.search.category.viewmodel.CategoryFilterViewModel
import com.dalsato.soda.biz.main.search.category.viewmodel.CategoryInfoEntity
import com.dalsato.soda.biz.main.search.category.viewmodel.SearchCategoryViewModel
import com.dalsato.soda.databinding.LayoutCategoryTabChildFragmentBinding
import com.dalsato.soda.utils.RefreshFooterAdapter
import com.dalsato.soda.utils.isListEmpty
import com.dalsato.soda.utils.submitListAndAwait
import com.dalsato.soda.widgets.LoadMoreAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import event.EntrySource
import event.ToAlbumDetailPageEvent
import http.HttpErrorType
import stat.StatAction
import stat.StatPageSource
import app.toast.ToastUtils2
import listener.IOnItemClickListener as ItemClickListener
import categoryfilter.SelectedLabelState
import uistate.CategoryUiState
import kotlinx.coroutines.launch

class CategoryTabChildFragment : AbsBaseFragment() {
    companion object {
        /**
         * Stores the tab entity under the same key that tabItemEntity reads back.
         */
        fun newInstance(tabItemEntity: CategoryTabItemEntity): CategoryTabChildFragment {
            val fragment =
                CategoryTabChildFragment()
            fragment.arguments =
                bundleOf(
                    "search_category_type" to tabItemEntity
                )
            return fragment
        }
    }

    /**
     * Assigned in onCreateView; touching it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: LayoutCategoryTabChildFragmentBinding

    var exposureHelper: AlbumExposureHelper? = null

    /**
     * Scoped to this fragment, so each tab keeps its own list state, while the filter model below
     * is shared by all tabs of the activity.
     */
    private val searchCategoryViewModel by viewModels<SearchCategoryViewModel>()
    private val categoryFilterViewModel by activityViewModels<CategoryFilterViewModel>()

    /**
     * Throws IllegalArgumentException on first access if the fragment was not created through
     * newInstance.
     */
    private val tabItemEntity by lazy {
        arguments?.getParcelable<CategoryTabItemEntity>("search_category_type")
            ?: throw IllegalArgumentException("tabItemEntity is null")
    }

    private fun observeViewModels() {
        // LiveData delivers its current value on registration, so a matching label selection
        // already in the filter model starts a load here.
        showLoading()
        searchCategoryViewModel.uiState.observe(viewLifecycleOwner) { updateSearchCategoryResult(it) }
        categoryFilterViewModel.selectedLabelState.observe(viewLifecycleOwner) { handleViewState(it) }
    }

    private val categoryItemsAdapter by lazy {
        CategoryItemsAdapter().apply {
            // Reports the click to statistics first, then posts a detail-page event on
            // LiveEventBus; this fragment does not navigate itself.
            listener = object : ItemClickListener {
                override fun onItemClick(
                    itemEntity: CategoryInfoEntity,
                    position: String?
                ) {
                    StatisticsCenter.trackClickShow(
                        albumId = itemEntity.id,
                        exposureEventId = position,
                        action = StatAction.ViewDetail.value,
                        pageName = StatPageSource.CategoryList.value,
                        null
                    )
                    LiveEventBus.get(ToAlbumDetailPageEvent::class.java).post(
                        ToAlbumDetailPageEvent(
                            source = EntrySource.Category,
                            albumId = itemEntity.id,
                        )
                    )
                }
            }
        }
    }
    private val loadMoreAdapter by lazy {
        LoadMoreAdapter(5).apply {
            // Requests the next page with the tab's current labels; isLoadMore true tells the
            // state rendering not to clear the existing list.
            loadMoreListener = {
                searchCategoryViewModel.loadData(
                    tabItemEntity.categoryId,
                    tabItemEntity.type,
                    getCategoryIds(),
                    isLoadMore = true
                )
            }
        }
    }

    /**
     * First accessed in initRecyclerView after the view exists; viewLifecycleOwner throws if read
     * before onCreateView returns a view.
     */
    private val refreshFooterAdapter by lazy { RefreshFooterAdapter(viewLifecycleOwner) }

    private fun initRecyclerView() {
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        // Animations are off, so the clear-then-resubmit on a fresh load swaps content without
        // item animations.
        binding.list.itemAnimator = null
        // Item order in the list is items, then the load-more row, then the refresh footer.
        val concatAdapter = ConcatAdapter()
        concatAdapter.addAdapter(categoryItemsAdapter)
        concatAdapter.addAdapter(loadMoreAdapter)
        concatAdapter.addAdapter(refreshFooterAdapter)
        binding.list.adapter = concatAdapter
        exposureHelper =
            AlbumExposureHelper.attach(
                StatPageSource.CategoryList,
                null, binding.list
            )
    }

    private fun initListeners() {
        // Load-more on the refresh layout stays off until the first finished result turns it on in
        // updateSearchCategoryResult.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setEnableAutoLoadMore(false)
        binding.refreshLayout.setEnableOverScrollDrag(false)
        // Pull-to-refresh and the reload button both restart from the first page with the
        // currently selected labels.
        binding.refreshLayout.setOnRefreshListener {
            searchCategoryViewModel.loadData(
                tabItemEntity.categoryId,
                tabItemEntity.type,
                getCategoryIds(),
                isLoadMore = false
            )
        }
        binding.stateView.getTvReload().setOnClickListener(DebouncedClickListener {
            searchCategoryViewModel.loadData(
                tabItemEntity.categoryId,
                tabItemEntity.type,
                getCategoryIds(),
                isLoadMore = false
            )
        })
    }

    private fun initViews() {
        initListeners()
        initRecyclerView()
    }

    private fun showContent() {
        binding.stateView.visibility = View.GONE
        binding.list.visibility = View.VISIBLE
    }

    private fun showEmpty() {
        binding.stateView.visibility = View.VISIBLE
        binding.stateView.showNoResultView()
        binding.list.visibility = View.INVISIBLE
    }

    private fun showLoadFail(httpResultErrorType: HttpErrorType) {
        binding.stateView.visibility = View.VISIBLE
        binding.stateView.setLoadFailState(httpResultErrorType)
        binding.list.visibility = View.INVISIBLE
    }

    private fun showLoading() {
        binding.stateView.visibility = View.VISIBLE
        binding.stateView.setLoadingState()
        binding.list.visibility = View.INVISIBLE
    }

    /**
     * 获取当前勾选的标签
     */
    private fun getCategoryIds(): List<Long>? {
        // Example: selection categoryId 7 with labels of id 3 and 5 gives [3, 5] on the tab with
        // categoryId 7, and null on a tab with categoryId 8 or when labels is null.
        val value = categoryFilterViewModel.selectedLabelState.value
        return if (
            value?.categoryId != null &&
            value.categoryId == tabItemEntity.categoryId &&
            value.labels != null
        ) {
            value.labels.map { it.id }
        } else {
            null
        }
    }

    /**
     * Ignores selections made for other tabs or without labels; a matching one reloads this tab
     * from the first page.
     */
    private fun handleViewState(viewState: SelectedLabelState) {
        if (viewState.categoryId != null &&
            viewState.labels != null &&
            viewState.categoryId == tabItemEntity.categoryId
        ) {
            searchCategoryViewModel.loadData(
                tabItemEntity.categoryId,
                tabItemEntity.type,
                viewState.labels.map { it.id },
                isLoadMore = false
            )
        }
    }

    fun updateSearchCategoryResult(viewState: CategoryUiState) {
        val isLoading = viewState.isLoading
        val list = viewState.list
        val errorMessage = viewState.errorMessage
        // Both flags must be set before anything is drawn; a state missing either one is dropped.
        if (isLoading == null || list == null) {
            return
        }
        if (isLoading) {
            // The loading overlay appears only when nothing is shown yet, so a refresh keeps the
            // current list visible.
            if (categoryItemsAdapter.isListEmpty()) {
                showLoading()
            }
            if (!viewState.isLoadMore) {
                loadMoreAdapter.updateLoadState(false, categoryItemsAdapter.isListEmpty(), false)
            }
        } else {
            //已经加载完数据了
            viewLifecycleScope.launch {
                if (!viewState.isLoadMore) {
                    // On a fresh load, exposure records are cleared and the list is emptied first,
                    // so the new result is not diffed against the old page.
                    exposureHelper?.clearExposedIds()
                    categoryItemsAdapter.submitListAndAwait(null)
                }
                categoryItemsAdapter.submitListAndAwait(list)
                loadMoreAdapter.updateLoadState(viewState.hasMore, list.isEmpty())
                refreshFooterAdapter.updateFooter(list.isEmpty())

                // Passing 0 ends the pull-to-refresh animation without delay.
                binding.refreshLayout.finishRefresh(0)

                binding.refreshLayout.setEnableLoadMore(true)
                // With items present the list shows even if the load failed; an empty list shows
                // the failure view when errorCode is set, otherwise the no-result view.
                if (list.isNotEmpty()) {
                    showContent()
                } else if (viewState.errorCode != null) {
                    showLoadFail(viewState.errorCode)
                } else {
                    showEmpty()
                }
                if (list.isNotEmpty()) {
                    // The error is toasted only when items are visible, because with an empty list
                    // the state view already shows the failure.
                    ToastUtils2.showToastIfNotBlank(viewState.errorMessage)
                }
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutCategoryTabChildFragmentBinding.inflate(inflater, container, false)
        return binding.root;
    }

    override fun onResume() {
        super.onResume()
        // Loads only while the base class's visible flag is unset, then sets it, so resuming again
        // does not reload.
        if(!isFragmentVisible()){
            setFragmentVisible(true)
            searchCategoryViewModel.loadData(
                tabItemEntity.categoryId,
                tabItemEntity.type,
                getCategoryIds(),
                isLoadMore = false
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        observeViewModels()
    }
}
