/*
 * Builds the search home from SearchTabViewModel's uiState as one three-column grid, made of
 * SearchTabAdapter plus a footer, with a stateView for the loading, error and empty states. Taps
 * on history, hot search and categories all end in startFragment calls that open
 * SearchInternalFragment or SearchCategoryTabFragment. The results page calls saveKeyword on this
 * fragment, so searches run there are recorded in this page's history. Clearing history goes
 * through a confirm dialog first.
 */
package com.dalsato.soda.biz.main.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import app.util.ResourceUtils
import com.dalsato.base.ui.AbsParentFragment
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.viewLifecycleScope
import com.dalsato.soda.R
import com.dalsato.soda.biz.main.search.adapter.SearchTabAdapter
import com.dalsato.soda.biz.main.search.adapter.entity.CategoryItemEntity
import com.dalsato.soda.biz.main.search.category.SearchCategoryTabFragment
import com.dalsato.soda.biz.main.search.internal.SearchInternalFragment
import com.dalsato.soda.biz.main.search.viewmodel.SearchTabViewModel
import com.dalsato.soda.databinding.LayoutSearchTabFragmentBinding
import com.dalsato.soda.utils.RefreshFooterAdapter
import com.dalsato.soda.widgets.CommonCenterDialogFragment
import http.HttpErrorType
import k7.SearchCallback
import k7.SearchEntityListener
import k7.SearchItemListener
import kotlinx.coroutines.launch
import search.HotSearchItemEntity

/**
 * 搜索首页：搜索历史、热搜、分类；点击进入搜索结果页或分类页（都开在 search_fl_container 中）。
 */
class SearchTabFragment : AbsParentFragment() {

    /**
     * lateinit, so it can only be used after onCreateView has run.
     */
    lateinit var binding: LayoutSearchTabFragmentBinding
    private val viewModel: SearchTabViewModel by viewModels()
    lateinit var searchAdapter: SearchTabAdapter
    lateinit var footerAdapter: RefreshFooterAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutSearchTabFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initList()
        // The title search bar opens the results page with no keyword, so that page starts with an
        // empty input.
        binding.llTitleSearchLayout.setOnClickListener(DebouncedClickListener { openSearch(null) })
        binding.stateView.getTvReload().setOnClickListener(DebouncedClickListener {
            // Retry passes true to initData; the first load in onViewCreated uses the default
            // argument.
            viewModel.initData(true)
        })
        viewModel.uiState.observe(viewLifecycleOwner) { result ->
            viewLifecycleScope.launch { updateSearchTabResult(result) }
        }
        viewModel.initData()
    }

    private fun initList() {
        searchAdapter = SearchTabAdapter(viewLifecycleOwner.lifecycle).apply {
            historyListener = object : SearchCallback {
                // 历史标题的删除按钮
                override fun onSearchShown() = confirmDeleteHistory()
                override fun onKeywordSubmit(keyword: String) = openSearch(keyword)
                // 历史“更多”按钮：展开 / 收起
                override fun onSearchHidden() = viewModel.setHistoryExpanded(!viewModel.isHistoryExpanded())
            }
            hotSearchListener = object : SearchItemListener {
                override fun onItemSelected(itemEntity: HotSearchItemEntity) = openSearch(itemEntity.keyword)
            }
            categoryListener = object : SearchEntityListener {
                override fun onEntityClick(itemEntity: CategoryItemEntity) = openCategory(itemEntity)
            }
        }
        // The footer comes after the search content in the same ConcatAdapter.
        footerAdapter = RefreshFooterAdapter(viewLifecycleOwner)
        // The layout manager goes first: the adapter installs its span lookup when attached.
        binding.rcvList.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.rcvList.adapter = ConcatAdapter(searchAdapter, footerAdapter)
    }

    fun showLoadingState() {
        // Each show method first makes the state view visible; none of them hides it again.
        binding.stateView.isVisible = true
        binding.stateView.setLoadingState()
    }

    fun showErrorState(errorType: HttpErrorType) {
        binding.stateView.isVisible = true
        binding.stateView.setLoadFailState(errorType)
    }

    fun showEmptyState() {
        binding.stateView.isVisible = true
        binding.stateView.showNoResultView()
    }

    /**
     * 新结果的首行换了类型（例如新出现了搜索历史）时需要回到顶部。
     */
    fun applyResultToHeader(result: state.SearchTabUiState): Boolean =
        searchAdapter.currentList.firstOrNull()?.getItemType() != result.items.firstOrNull()?.getItemType()

    private fun confirmDeleteHistory() {
        // The left button only dismisses; the right button dismisses and then clears all history
        // through the view model.
        CommonCenterDialogFragment.show(
            childFragmentManager,
            ResourceUtils.getString(R.string.string_clear_history_tips_title),
            leftText = ResourceUtils.getString(com.dalsato.res.R.string.text_cancel),
            rightText = ResourceUtils.getString(R.string.string_clear_history_tips_sure),
        ).setOnOptionClickListener(object : CommonCenterDialogFragment.OptionClickListener {
            override fun onLeftClick(dialog: DialogFragment) {
                dialog.dismiss()
            }

            override fun onRightClick(dialog: DialogFragment) {
                dialog.dismiss()
                viewModel.deleteAllHistory()
            }
        })
    }

    /**
     * 打开搜索结果页；[keyword] 非空时直接搜索并记入历史。
     */
    fun openSearch(keyword: String?) {
        // With a null keyword the results page opens on an empty box with the keyboard shown;
        // otherwise it searches the keyword right away.
        startFragment(
            containerViewId = R.id.search_fl_container,
            newFragment = SearchInternalFragment.newInstance(keyword)
        )
    }

    private fun openCategory(itemEntity: CategoryItemEntity) {
        // The category id and title go into the new page's arguments, and that page shows the
        // title as its heading.
        startFragment(
            containerViewId = R.id.search_fl_container,
            newFragment = SearchCategoryTabFragment.newInstance(itemEntity.categoryId, itemEntity.title)
        )
    }

    /** 搜索后由结果页调用，记入搜索历史 */
    fun saveKeyword(keyword: String) {
        // SearchInternalFragment.search reaches this through parentFragment, so a keyword is saved
        // only when the results page is a child of this fragment.
        viewModel.insertKeyword(keyword)
    }
}
