/*
 * Loads the user's subscribed albums page by page and publishes each result as a copied
 * MineSubscriptAlbumResultViewState in viewState. loadSubscriptAlbumInfo first marks the state as
 * loading and cancels any earlier job. It then fetches on Dispatchers.IO and either appends the
 * page (load more) or replaces the list (refresh). pageNum is shared between calls and only
 * changes inside the launched job, while parseSubscriptAlbumData turns the response records into
 * entities. Every state write checks the thread, using setValue on the main thread and postValue
 * elsewhere.
 */
package com.dalsato.soda.biz.main.mine.subscript.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ext.isMainThread
import app.subscript.MineSubscriptAlbumResultViewState
import com.dalsato.soda.api.main.mine.model.MineSubscriptAlbumResultInfo
import com.dalsato.soda.base.BaseViewModel
import com.dalsato.soda.biz.main.mine.subscript.model.MineSubscriptAlbumInfoEntity
import app.ui.support.withContextOrNull
import http.HttpResult
import http.errorMessage
import http.errorType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import mine.repository.MinePageRepository
import log.Logger

class SubscriptAlbumViewModel(
    val repository: MinePageRepository = MinePageRepository()
) : BaseViewModel() {

    /**
     * Last requested page, 1-based; it is reset to 1 on refresh and stepped back when a load-more
     * request fails.
     */
    private var pageNum = 1

    val viewState = MutableLiveData<MineSubscriptAlbumResultViewState>(
        MineSubscriptAlbumResultViewState()
    )

    /**
     * Only one load runs at a time: a new call cancels this job before launching its own.
     */
    private var loadJob: Job? = null

    fun cancelLoadJob() {
        loadJob?.let {
            it.cancel()
            loadJob = null
        }
    }

    fun loadSubscriptAlbumInfo(isLoadMore: Boolean) {
        // oldState is read before the loading flag is set, and its items are the base that a
        // load-more appends to and that a failure falls back to.
        val oldState = viewState.value

        // Load-more is refused unless a state exists and reports isLoad; a refresh is always
        // allowed.
        if (isLoadMore && (oldState == null || !oldState.isLoad)) {
            Logger.e("tag", "load more subscriptAlbum fail: viewState is null")
            return
        }

        when (isMainThread()) {
            true -> {
                // Requires viewState to hold a value; copy keeps the existing items so the list
                // stays visible while loading.
                viewState.value = (viewState.value
                    ?: throw NullPointerException("LiveData<${MineSubscriptAlbumResultViewState::class.java}> not contain value.")).copy(
                    isLoading = true, loadMore = isLoadMore
                )
            }

            else -> {
                viewState.postValue(
                    (viewState.value
                        ?: throw NullPointerException("LiveData<${MineSubscriptAlbumResultViewState::class.java}> not contain value.")).copy(
                        isLoading = true, loadMore = isLoadMore
                    )
                )
            }
        }

        cancelLoadJob()

        loadJob = viewModelScope.launch(Dispatchers.IO) {
            if (isLoadMore) {
                // Example: after a refresh loads page 1, a load-more requests page 2; if that
                // request fails, pageNum drops back to 1, so the next attempt asks for page 2
                // again.
                pageNum += 1
            } else {
                pageNum = 1
            }
            // Pages are fixed at 15 records.
            val result: HttpResult<MineSubscriptAlbumResultInfo?> = repository.getSubscribedAlbums(pageNum, 15)
            if (result.isFailure()) {
                if (isLoadMore) pageNum -= 1
                // On failure the previous items are kept, hasMore is forced false, and the error
                // type and message are passed on for the view to show.
                val oldItems: MutableList<MineSubscriptAlbumInfoEntity> =
                    oldState?.items?.toMutableList() ?: mutableListOf()


                when (isMainThread()) {
                    true -> {
                        viewState.value = (viewState.value
                            ?: throw NullPointerException("LiveData<${MineSubscriptAlbumResultViewState::class.java}> not contain value.")).copy(
                            isLoad = true,
                            isLoading = false,
                            items = oldItems,
                            loadMore = isLoadMore,
                            hasMore = false,
                            dataIsEmpty = oldItems.isEmpty(),
                            httpResultErrorType = result.errorType(),
                            toastMsg = result.errorMessage()
                        )
                    }

                    else -> {
                        viewState.postValue(
                            (viewState.value
                                ?: throw NullPointerException("LiveData<${MineSubscriptAlbumResultViewState::class.java}> not contain value.")).copy(
                                isLoad = true,
                                isLoading = false,
                                items = oldItems,
                                loadMore = isLoadMore,
                                hasMore = false,
                                dataIsEmpty = oldItems.isEmpty(),
                                httpResultErrorType = result.errorType(),
                                toastMsg = result.errorMessage()
                            )
                        )
                    }
                }
                return@launch
            }

            val subscriptAlbumResult = result.data
            val entities = parseSubscriptAlbumData(subscriptAlbumResult)
            // A missing response body counts as no further pages and, through
            // parseSubscriptAlbumData, as an empty page.
            val hasMore = subscriptAlbumResult?.hasMore ?: false
            // Load-more copies the snapshot's items and adds the new page, while refresh starts
            // from an empty list, so dataIsEmpty is true only when the merged list has no items.
            val newItems: MutableList<MineSubscriptAlbumInfoEntity> =
                if (isLoadMore) oldState?.items?.toMutableList() ?: mutableListOf()
                else mutableListOf()
            newItems.addAll(entities)

            val isEmpty = newItems.isEmpty()

            when (isMainThread()) {
                true -> {
                    // A success clears any earlier error type and toast message.
                    viewState.value = (viewState.value
                        ?: throw NullPointerException("LiveData<${MineSubscriptAlbumResultViewState::class.java}> not contain value.")).copy(
                        isLoad = true,
                        isLoading = false,
                        items = newItems,
                        loadMore = isLoadMore,
                        hasMore = hasMore,
                        dataIsEmpty = isEmpty,
                        httpResultErrorType = null,
                        toastMsg = null
                    )
                }

                else -> {
                    viewState.postValue(
                        (viewState.value
                            ?: throw NullPointerException("LiveData<${MineSubscriptAlbumResultViewState::class.java}> not contain value.")).copy(
                            isLoad = true,
                            isLoading = false,
                            items = newItems,
                            loadMore = isLoadMore,
                            hasMore = hasMore,
                            dataIsEmpty = isEmpty,
                            httpResultErrorType = null,
                            toastMsg = null
                        )
                    )
                }
            }

        }
    }

    /**
     * Returns an empty list when the result, its records, or the value from withContextOrNull is
     * null.
     */
    private suspend fun parseSubscriptAlbumData(subscriptAlbumResult: MineSubscriptAlbumResultInfo?): List<MineSubscriptAlbumInfoEntity> {
        val list = withContextOrNull(Dispatchers.IO) {
            subscriptAlbumResult?.records?.map { item ->
                MineSubscriptAlbumInfoEntity.fromInfo(item)
            }
        }
        return list ?: emptyList()
    }
}
