/*
 * One category tab of the find page. It loads that category's albums page by page through its own
 * view model and shows them above a load-more row and a refresh footer. A load starts on the first
 * resume, on a reload tap, on a load-more request, and when the activity-wide FindTabViewModel
 * marks this tab's index as loading. When a load ends, the tab clears that mark and shows the list
 * or a loading, failure or empty view. Tapping an item posts a ToAlbumDetailPageEvent with source
 * Find on LiveEventBus.
 */
package com.dalsato.soda.biz.main.find.child

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.find.viewstate.FindTabCateChildDataViewState
import app.find.viewstate.FindTabChildLoadingState
import com.dalsato.base.ui.AbsBaseFragment
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.soda.biz.main.search.category.viewmodel.CategoryInfoEntity
import com.dalsato.soda.biz.main.find.adapter.HomeTabItemEntity
import com.dalsato.soda.biz.main.find.viewmodel.FindTabViewModel
import com.dalsato.soda.biz.main.find.viewmodel.MainFindCateChildViewModel
import com.dalsato.soda.biz.main.search.category.adapter.CategoryItemsAdapter
import com.dalsato.soda.databinding.LayoutFindTabChildFragmentBinding
import com.dalsato.soda.utils.RefreshFooterAdapter
import com.dalsato.soda.widgets.LoadMoreAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import event.EntrySource
import event.ToAlbumDetailPageEvent
import listener.IOnItemClickListener
import toast.ToastUtils

/**
 * 发现页的分类 tab（indexType 6）：该分类下的专辑列表，分页加载，点击打开专辑详情。
 */
class FindTabCateChildFragment : AbsBaseFragment() {

    companion object {
        private const val KEY_TAB_INDEX = "key_find_tab_index"
        private const val KEY_TAB_ITEM = "key_find_tab_item"

        /**
         * The index is compared with childIndex in FindTabViewModel's child states, so it has to
         * be the number the parent uses for this tab.
         */
        fun newInstance(index: Int, itemEntity: HomeTabItemEntity): FindTabCateChildFragment {
            return FindTabCateChildFragment().apply {
                arguments = bundleOf(KEY_TAB_INDEX to index, KEY_TAB_ITEM to itemEntity)
            }
        }
    }

    private val viewModel: MainFindCateChildViewModel by viewModels()
    private val findTabViewModel: FindTabViewModel by activityViewModels()
    private lateinit var binding: LayoutFindTabChildFragmentBinding

    private val tabItem: HomeTabItemEntity by lazy {
        // Throws on first access when the arguments lack the item, which happens at the first load
        // in onResume.
        arguments?.getParcelable<HomeTabItemEntity>(KEY_TAB_ITEM) ?: throw IllegalArgumentException("tab item is null")
    }
    /**
     * getInt gives 0 for a missing key, and the elvis gives 0 when there are no arguments.
     */
    private val tabIndex: Int by lazy { arguments?.getInt(KEY_TAB_INDEX) ?: 0 }

    private val itemsAdapter by lazy {
        CategoryItemsAdapter().apply {
            listener = object : IOnItemClickListener {
                // Only the album id and the Find source go into the event; exposureEventId is not
                // forwarded.
                override fun onItemClick(itemEntity: CategoryInfoEntity, exposureEventId: String?) {
                    LiveEventBus.get(ToAlbumDetailPageEvent::class.java)
                        .post(ToAlbumDetailPageEvent(EntrySource.Find, itemEntity.id))
                }
            }
        }
    }
    private val loadMoreAdapter by lazy {
        // The listener passes loadMore = true; every other loadData call here leaves it at its
        // default.
        LoadMoreAdapter(5).apply {
            loadMoreListener = { viewModel.loadData(tabItem.categoryId, loadMore = true) }
        }
    }
    /**
     * Lazy, so viewLifecycleOwner is first read in onViewCreated, after the view exists, when
     * reading it no longer throws.
     */
    private val refreshFooterAdapter by lazy { RefreshFooterAdapter(viewLifecycleOwner) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutFindTabChildFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rcvList.layoutManager = LinearLayoutManager(requireContext())
        // The rows come in this order: albums, then the load-more row, then the refresh footer.
        binding.rcvList.adapter = ConcatAdapter(itemsAdapter, loadMoreAdapter, refreshFooterAdapter)
        binding.stateView.getTvReload().setOnClickListener(DebouncedClickListener {
            viewModel.loadData(tabItem.categoryId)
        })
        // Shows the loading view before any state arrives, so an empty list is never shown on
        // open.
        showState { binding.stateView.setLoadingState() }
        viewModel.uiState.observe(viewLifecycleOwner, ::onViewStateChanged)
        findTabViewModel.childStates.observe(viewLifecycleOwner, ::onChildLoadingState)
    }

    override fun onResume() {
        super.onResume()
        // 首次可见时加载第一页
        if (!isFragmentVisible()) {
            // Once the flag is set here, later resumes skip this branch, so the first page is
            // loaded only once by this path.
            setFragmentVisible(true)
            viewModel.loadData(tabItem.categoryId)
        }
    }

    /** 下拉刷新只重载自己这一页 */
    private fun onChildLoadingState(viewState: FindTabChildLoadingState) {
        // The child states are shared by every child tab of the activity. Only an entry for this
        // index with loading true triggers a reload.
        if (viewState.childIndex == tabIndex && viewState.loading == true) {
            viewModel.loadData(tabItem.categoryId)
        }
    }

    private fun onViewStateChanged(viewState: FindTabCateChildDataViewState) {
        // A state whose loading is null is ignored entirely.
        val loading = viewState.loading ?: return
        if (loading) {
            // The spinner replaces the view only when nothing is listed yet, so a refresh keeps
            // the albums visible.
            if (itemsAdapter.currentList.isEmpty()) {
                showState { binding.stateView.setLoadingState() }
            }
            return
        }
        // Clears this index's loading mark in the shared view model whatever the outcome: success,
        // failure or empty.
        findTabViewModel.setChildLoading(tabIndex, false)
        // Items are submitted whatever the outcome, so null or empty items empty the list.
        itemsAdapter.submitList(viewState.items)
        val errorType = viewState.httpResultErrorType
        when {
            // Items take precedence over an error. With items and an error type both set, the list
            // and any toast are shown; with no items, the error decides between the fail view and
            // the empty view.
            !viewState.items.isNullOrEmpty() -> {
                binding.nsvStateView.isVisible = false
                binding.rcvList.isVisible = true
                ToastUtils.show(viewState.toast)
            }

            errorType != null -> showState { binding.stateView.setLoadFailState(errorType) }
            else -> showState { binding.stateView.showNoResultView() }
        }
        // Both adapters also receive whether the list is empty, so they can change their rows in
        // the no-result case.
        loadMoreAdapter.updateLoadState(viewState.hasMore, viewState.items.isNullOrEmpty())
        refreshFooterAdapter.updateFooter(viewState.items.isNullOrEmpty())
    }

    /**
     * The state view is set up before the list is hidden. isInvisible keeps the list's layout
     * space, unlike isVisible = false.
     */
    private fun showState(show: () -> Unit) {
        binding.nsvStateView.isVisible = true
        binding.stateView.isVisible = true
        show()
        binding.rcvList.isInvisible = true
    }
}
