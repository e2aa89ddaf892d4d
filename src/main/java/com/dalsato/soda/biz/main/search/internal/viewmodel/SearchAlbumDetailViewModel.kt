/*
 * Drives an album search screen. Each loadData call marks the view state as loading and requests
 * one page of 20 albums using the keyword, the match mode and the shared request parameters. It
 * then maps the returned records to AlbumInfoEntity on the IO dispatcher and publishes the outcome
 * into the single uiState LiveData. A page counter and a generation counter are shared across
 * calls. A fresh search resets paging to page 1 and bumps the generation, so replies to earlier
 * searches are dropped before they reach the state.
 */
package com.dalsato.soda.biz.main.search.internal.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalsato.soda.api.main.search.SearchAlbumResult
import com.dalsato.soda.base.BaseViewModel
import app.ext.isMainThread
import http.errorMessage
import http.errorType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.net.retrofit.CommonParams
import app.search.state.SearchAlbumDetailViewState
import app.ui.support.withContextOrNull

class SearchAlbumDetailViewModel : BaseViewModel() {
    /**
     * Starts with a default state, so the null checks below only throw if something stores null
     * into it later; every update copies the current state rather than building a new one.
     */
    val uiState = MutableLiveData(SearchAlbumDetailViewState())
    /**
     * Number of the last requested page; a load-more advances it before the request is sent.
     */
    private var page = 1
    /**
     * Counter bumped by each fresh search; a reply is applied only if the counter still equals the
     * value captured when its request began.
     */
    private var generation = 0

    fun loadData(keyword: String, exactly: Boolean, loadMore: Boolean = false) {
        viewModelScope.launch(Dispatchers.Main) {
            // Load-more keeps the current generation, so its reply is discarded only when a newer
            // fresh search starts in the meantime.
            if (!loadMore) generation++
            val gen = generation
            // LiveData setValue is only allowed on the main thread; elsewhere postValue queues the
            // same update instead.
            if (isMainThread()) {
                uiState.value = (uiState.value ?: throw NullPointerException(
                    "LiveData<${SearchAlbumDetailViewState::class.java}> not contain value."
                )).copy(
                    loading = true,
                    keyword = keyword,
                    exactly = exactly,
                    loadMore = loadMore
                )
            } else {
                uiState.postValue(
                    (uiState.value ?: throw NullPointerException(
                        "LiveData<${SearchAlbumDetailViewState::class.java}> not contain value."
                    )).copy(
                        loading = true,
                        keyword = keyword,
                        exactly = exactly,
                        loadMore = loadMore
                    )
                )
            }

            // For example, after pages 1 and 2 a load-more asks for page 3, while any fresh search
            // goes back to page 1.
            page = if (loadMore) (page + 1) else {
                1
            }
            // The CommonParams entries are added last, so on a key clash their value replaces the
            // one set here.
            val params = mapOf(
                "current" to page,
                "size" to 20,
                "likeSearch" to if (exactly) "1" else "0",
                "searchType" to "ALBUM",
                "searchKey" to keyword
            ) + CommonParams.build()
            val result = apiService.searchAlbums(params)
            // Checked after the suspending request, since another search may have started while
            // this one was waiting.
            if (gen != generation) return@launch
            // On failure the list is emptied, paging stops, and the error type and message are
            // placed in the state for the view to show.
            if (result.isFailure) {
                if (isMainThread()) {
                    uiState.value = (uiState.value ?: throw NullPointerException(
                        "LiveData<${SearchAlbumDetailViewState::class.java}> not contain value."
                    )).copy(
                        loading = false,
                        keyword = keyword,
                        exactly = exactly,
                        items = mutableListOf(),
                        loadMore = loadMore,
                        hasMore = false,
                        httpResultErrorType = result.errorType,
                        toastMsg = result.errorMessage
                    )
                } else {
                    uiState.postValue(
                        (uiState.value ?: throw NullPointerException(
                            "LiveData<${SearchAlbumDetailViewState::class.java}> not contain value."
                        )).copy(
                            loading = false,
                            keyword = keyword,
                            exactly = exactly,
                            items = mutableListOf(),
                            loadMore = loadMore,
                            hasMore = false,
                            httpResultErrorType = result.errorType,
                            toastMsg = result.errorMessage
                        )
                    )
                }
                return@launch
            }

            val searchResult = result.data
            val items = parseAlbumResultList(searchResult)
            // Checked again because the parsing step also suspends and a newer search may have
            // begun.
            if (gen != generation) return@launch
            // A full page means more results may follow
            val hasMore = (searchResult?.records?.size ?: 0) >= 20
            // Load-more appends to a copy of the shown list, so 20 shown plus 20 new gives 40;
            // with 13 records or none, hasMore becomes false and paging ends.
            if (loadMore) {
                if (isMainThread()) {
                    val state = uiState.value ?: throw NullPointerException(
                        "LiveData<${SearchAlbumDetailViewState::class.java}> not contain value."
                    )
                    uiState.value = state.copy(
                        loading = false,
                        keyword = keyword,
                        exactly = exactly,
                        items = state.items.orEmpty().toMutableList().apply {
                            addAll(items)
                        },
                        loadMore = true,
                        hasMore = hasMore,
                        httpResultErrorType = null,
                        toastMsg = null
                    )
                } else {
                    val state = uiState.value ?: throw NullPointerException(
                        "LiveData<${SearchAlbumDetailViewState::class.java}> not contain value."
                    )
                    uiState.postValue(
                        state.copy(
                            loading = false,
                            keyword = keyword,
                            exactly = exactly,
                            items = state.items.orEmpty().toMutableList().apply {
                                addAll(items)
                            },
                            loadMore = true,
                            hasMore = hasMore,
                            httpResultErrorType = null,
                            toastMsg = null
                        )
                    )
                }
            } else {
                // A fresh search replaces the list outright and clears any earlier error type or
                // toast message.
                if (isMainThread()) {
                    uiState.value = (uiState.value ?: throw NullPointerException(
                        "LiveData<${SearchAlbumDetailViewState::class.java}> not contain value."
                    )).copy(
                        loading = false,
                        keyword = keyword,
                        exactly = exactly,
                        items = items.toMutableList(),
                        loadMore = false,
                        hasMore = hasMore,
                        httpResultErrorType = null,
                        toastMsg = null
                    )
                } else {
                    uiState.postValue(
                        (uiState.value ?: throw NullPointerException(
                            "LiveData<${SearchAlbumDetailViewState::class.java}> not contain value."
                        )).copy(
                            loading = false,
                            keyword = keyword,
                            exactly = exactly,
                            items = items.toMutableList(),
                            loadMore = false,
                            hasMore = hasMore,
                            httpResultErrorType = null,
                            toastMsg = null
                        )
                    )
                }
            }
        }
    }

    /**
     * Returns an empty list when the result, its records or the IO block yield null; missing
     * fields fall back to id 0, empty strings and not subscribed.
     */
    private suspend fun parseAlbumResultList(searchResult: SearchAlbumResult?): List<AlbumInfoEntity> {
        return withContextOrNull(Dispatchers.IO) {
            searchResult?.records?.map {
                AlbumInfoEntity(
                    it.id ?: 0,
                    it.albumName.orEmpty(),
                    it.labelNames.orEmpty(),
                    it.coverUrl.orEmpty(),
                    it.searchType.orEmpty(),
                    it.remark.orEmpty(),
                    it.subscribeStatus ?: false
                )
            }
        }.orEmpty()
    }
}
