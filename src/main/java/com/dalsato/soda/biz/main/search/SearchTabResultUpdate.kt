/*
 * Maps a search tab state onto the fragment's views: loading, error and empty placeholders show
 * only while the adapter is empty; otherwise items are submitted, then the footer, state view and
 * scroll are updated.
 */
package com.dalsato.soda.biz.main.search

import androidx.core.view.isVisible
import com.dalsato.soda.utils.isListEmpty
import com.dalsato.soda.utils.submitListAndAwait
import state.SearchTabUiState

/**
 * 把结果数据更新到 Tab 列表：处理加载中 / 错误 / 空三种状态，之后提交列表数据。
 */
internal suspend fun SearchTabFragment.updateSearchTabResult(result: SearchTabUiState) {
    // Any loading state returns here, so the items it carries are never submitted.
    if (result.isLoading) {
        // 列表还没有内容时才显示加载状态
        if (searchAdapter.isListEmpty()) {
            showLoadingState()
        }
        return
    }

    if (result.errorMessageData != null && searchAdapter.isListEmpty()) {
        showErrorState(result.errorMessageData)
        return
    }

    // 已有内容时忽略错误，保留当前列表
    if (result.errorMessageData != null) {
        return
    }

    // An empty result while items are already shown falls through, submitting an empty list.
    if (result.items.isEmpty() && searchAdapter.isListEmpty()) {
        showEmptyState()
        return
    }

    // 1. 判断提交后是否需要滚到顶部
    val shouldScrollToTop = applyResultToHeader(result)

    // 2. 提交列表数据
    searchAdapter.submitListAndAwait(result.items)

    // 3. 更新状态
    footerAdapter.updateFooter(result.items.isEmpty())
    binding.stateView.isVisible = false
    if (shouldScrollToTop) binding.rcvList.scrollToPosition(0)
}
