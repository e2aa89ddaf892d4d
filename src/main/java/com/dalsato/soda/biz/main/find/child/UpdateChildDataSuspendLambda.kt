package com.dalsato.soda.biz.main.find.child

import com.dalsato.soda.utils.isListNotEmpty
import com.dalsato.soda.utils.submitListAndAwait
import app.toast.ToastUtils2
import app.find.viewstate.FindTabCommonChildDataViewState

suspend fun FindTabCommonChildFragment.updateChildData(viewState: FindTabCommonChildDataViewState) {
    // Not a load-more result: drop the old items before showing the new ones
    if (viewState.loadMore == false) {
        voiceExposureHelper?.clearExposedIds()
        // Clearing first and waiting for it means the new list is shown fresh instead of diffed
        // against the old items.
        childAdapter.submitListAndAwait(null)
    }
    childAdapter.submitListAndAwait(viewState.items)

    // An empty or null list shows the error view when httpResultErrorType is set, otherwise the empty
    // view.
    if (!viewState.items.isNullOrEmpty()) showContent()
    else viewState.httpResultErrorType?.also { showLoadFail(it) } ?: showLoading()

    loadMoreAdapter.updateLoadState(viewState.hasMore, viewState.items.isNullOrEmpty())
    refreshFooterAdapter.updateFooter(viewState.items.isNullOrEmpty())
    if (viewState.loadMore == false) {
        binding.rcvList.scrollToPosition(0)
        findTabViewModel.setChildLoading(tabIndex, false)
    }

    // The toast appears only when the adapter holds items after the update.
    if (childAdapter.isListNotEmpty()) {
        ToastUtils2.showToastIfNotBlank(viewState.toast)
    }
}
