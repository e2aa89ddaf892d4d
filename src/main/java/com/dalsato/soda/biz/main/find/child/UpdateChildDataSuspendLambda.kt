package com.dalsato.soda.biz.main.find.child

import com.dalsato.soda.utils.isListNotEmpty
import com.dalsato.soda.utils.submitListAndAwait
import app.toast.ToastUtils2
import app.find.viewstate.FindTabCommonChildDataViewState

suspend fun FindTabCommonChildFragment.updateChildData(viewState: FindTabCommonChildDataViewState) {
    // Not a load-more result: drop the old items before showing the new ones
    if (viewState.loadMoreState == false) {
        voiceExposureHelper?.reset()
        // Clearing first and waiting for it means the new list is shown fresh instead of diffed
        // against the old items.
        channelAdapter.submitListAndAwait(null)
    }
    channelAdapter.submitListAndAwait(viewState.itemList)

    // An empty or null list shows the error view when errorTypeState is set, otherwise the empty
    // view.
    if (!viewState.itemList.isNullOrEmpty()) showContent()
    else viewState.errorTypeState?.also { showError(it) } ?: showEmpty()

    loadMoreAdapter.setState(viewState.hasMoreState, viewState.itemList.isNullOrEmpty())
    refreshFooterAdapter.setLoadingVisible(viewState.itemList.isNullOrEmpty())
    if (viewState.loadMoreState == false) {
        binding.list.scrollToPosition(0)
        presenter.updateScrollState(pageIndex, false)
    }

    // The toast appears only when the adapter holds items after the update.
    if (channelAdapter.isListNotEmpty()) {
        ToastUtils2.showToastIfNotBlank(viewState.toastMessage)
    }
}
