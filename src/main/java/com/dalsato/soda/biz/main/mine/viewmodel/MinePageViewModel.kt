/*
 * Loads the user's recently played audio page by page into a PageState, and separately fetches the
 * subscribe count from the user's podcast card. loadData marks the state as loading, then runs one
 * IO coroutine that requests 20 records and copies the current PageState with the merged list, the
 * hasMore flag and the error fields. Each loader cancels its previous job before starting, and the
 * page counter is shared across calls.
 */
package com.dalsato.soda.biz.main.mine.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalsato.soda.api.main.mine.model.UserLastAudioResultInfo
import com.dalsato.soda.base.BaseViewModel
import com.dalsato.soda.biz.main.mine.model.UserLastAudioInfoEntity
import app.ui.support.withContextOrNull
import http.errorMessage
import http.errorType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import log.Logger
import mine.repository.MinePageRepository
import state.PageState
import app.ext.isMainThread

class MinePageViewModel(
    private val repository: MinePageRepository = MinePageRepository()
) : BaseViewModel() {
    /**
     * The running page load; loadData cancels and replaces it, and cancelLoadJob clears it.
     */
    private var loadJob: Job? = null
    private var userPodcastJob: Job? = null

    fun cancelLoadJob() {
        loadJob?.cancel()
        loadJob = null
    }

    fun cancelUserPodcastJob() {
        userPodcastJob?.cancel()
        userPodcastJob = null
    }

    /**
     * Starts with a default PageState, so the copy steps in loadData always have a base value.
     */
    val viewState: MutableLiveData<PageState> = MutableLiveData(PageState())
    /**
     * Holds no value until the first podcast load posts one.
     */
    val subscribeCount: MutableLiveData<Long> = MutableLiveData()

    fun loadUserPodcastData() {
        cancelUserPodcastJob()
        userPodcastJob = viewModelScope.launch(Dispatchers.IO) {
            val podcastCard = repository.getUserPodcastCard()
            // A missing card or count becomes 0, so observers always get a number.
            val subscribeCount = podcastCard?.subscribeCount?.count ?: 0L
            postSubscribeCount(subscribeCount)
        }
    }

    /**
     * Last page number requested, shared by refreshes and load-more calls; a refresh resets it to
     * 1.
     */
    private var page = 1

    fun loadData(loadMore: Boolean) {
        // Snapshot taken before the loading state is set; the coroutine below merges against this
        // snapshot's list, not the live LiveData value.
        val viewState = viewState.value
        // Load more is refused until a first load has finished, so nothing is appended to a list
        // that was never filled.
        if (loadMore && (viewState == null || !viewState.isLoaded)) {
            Logger.log("tag", "load more lastChapter fail: viewState is null")
            return
        }
        cancelLoadJob()

        // The state LiveData always holds a value; a missing one is treated as an error.
        if (isMainThread()) {
            val current = this.viewState.value
                ?: throw NullPointerException("LiveData<${PageState::class.java}> not contain value.")
            // On the main thread the value is set at once; the other branch uses postValue, which
            // delivers later on the main thread.
            this.viewState.value = current.copy(isLoading = true, isLoadMore = loadMore)
        } else {
            val current = this.viewState.value
                ?: throw NullPointerException("LiveData<${PageState::class.java}> not contain value.")
            this.viewState.postValue(current.copy(isLoading = true, isLoadMore = loadMore))
        }

        loadJob = viewModelScope.launch(Dispatchers.IO) {
            // With page = 3, load more requests 4; a refresh always requests 1.
            val requestPage = if (loadMore) page + 1 else 1
            val lastChapterResult = repository.getLastAudios(requestPage, 20)
            // Throws CancellationException if this job was cancelled while the fetch ran, so a
            // superseded load leaves page and viewState untouched.
            ensureActive()
            // Set before the result is checked, so a failed request also moves the counter.
            page = requestPage
            if (lastChapterResult.isFailure) {
                // On failure the snapshot's items are kept, even for a refresh, and hasMore is set
                // to false.
                val list = viewState?.list?.toMutableList() ?: mutableListOf()
                if (isMainThread()) {
                    val current = this@MinePageViewModel.viewState.value
                        ?: throw NullPointerException("LiveData<${PageState::class.java}> not contain value.")
                    this@MinePageViewModel.viewState.value = current.copy(
                        isLoaded = true,
                        isLoading = false,
                        list = list,
                        isLoadMore = loadMore,
                        hasMore = false,
                        isEmpty = list.isEmpty(),
                        errorType = lastChapterResult.errorType(),
                        errorMessage = lastChapterResult.errorMessage(),
                    )
                } else {
                    val current = this@MinePageViewModel.viewState.value
                        ?: throw NullPointerException("LiveData<${PageState::class.java}> not contain value.")
                    this@MinePageViewModel.viewState.postValue(
                        current.copy(
                            isLoaded = true,
                            isLoading = false,
                            list = list,
                            isLoadMore = loadMore,
                            hasMore = false,
                            isEmpty = list.isEmpty(),
                            errorType = lastChapterResult.errorType(),
                            errorMessage = lastChapterResult.errorMessage(),
                        )
                    )
                }
            } else {
                val list = parseLastChapterData(lastChapterResult.data)
                val hasMore = lastChapterResult.data?.hasMore ?: false
                // A refresh starts from an empty list and load more appends to the snapshot. With
                // 20 items shown and 20 fetched, the list holds 40.
                val finalList = (if (loadMore) (viewState?.list?.toMutableList()
                    ?: mutableListOf()) else mutableListOf()).apply {
                    addAll(list)
                }
                if (isMainThread()) {
                    val current = this@MinePageViewModel.viewState.value
                        ?: throw NullPointerException("LiveData<${PageState::class.java}> not contain value.")
                    this@MinePageViewModel.viewState.value = current.copy(
                        isLoaded = true,
                        isLoading = false,
                        list = finalList,
                        isLoadMore = loadMore,
                        hasMore = hasMore,
                        isEmpty = finalList.isEmpty(),
                        errorType = null,
                        errorMessage = null
                    )
                } else {
                    val current = this@MinePageViewModel.viewState.value
                        ?: throw NullPointerException("LiveData<${PageState::class.java}> not contain value.")
                    this@MinePageViewModel.viewState.postValue(
                        current.copy(
                            isLoaded = true,
                            isLoading = false,
                            list = finalList,
                            isLoadMore = loadMore,
                            hasMore = hasMore,
                            isEmpty = finalList.isEmpty(),
                            errorType = null,
                            errorMessage = null
                        )
                    )
                }
            }
        }
    }

    /**
     * Maps each record to an entity on the IO dispatcher; a null result, null records or a null
     * from withContextOrNull give an empty list.
     */
    private suspend fun parseLastChapterData(lastChapterResult: UserLastAudioResultInfo?): List<UserLastAudioInfoEntity> {
        return withContextOrNull(Dispatchers.IO) {
            lastChapterResult?.records?.map { item ->
                with(UserLastAudioInfoEntity) { item.fromResult() }
            }
        } ?: emptyList()
    }

    /**
     * Uses postValue, so it can be called from the IO coroutine; the value reaches observers later
     * on the main thread.
     */
    fun postSubscribeCount(count: Long) {
        this.subscribeCount.postValue(count)
    }
}
