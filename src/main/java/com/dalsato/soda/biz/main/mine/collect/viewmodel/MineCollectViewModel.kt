/*
 * Loads a paged list of collected chapters from the repository and publishes it through one
 * LiveData view state. Each call either restarts at page 1 or fetches the next page, and it
 * cancels any earlier request first. On failure the list shown before the call is kept and hasMore
 * is cleared. On success the records are converted to entities and either replace the list or are
 * appended to it.
 */
package com.dalsato.soda.biz.main.mine.collect.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ext.mapMutableValue
import com.dalsato.soda.api.main.mine.model.MineChapterResultInfo
import com.dalsato.soda.base.BaseViewModel
import com.dalsato.soda.biz.main.mine.model.MineChapterInfoEntity
import app.ui.support.withContextOrNull
import http.errorMessage
import http.errorType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import log.Logger
import mine.repository.MinePageRepository
import state.MineCollectViewState

class MineCollectViewModel(
    val repository: MinePageRepository = MinePageRepository()
) : BaseViewModel() {

    private var loadJob: Job? = null
    private var pageIndex = 1

    val viewState = MutableLiveData(MineCollectViewState())

    private fun cancelLoadJob() {
        loadJob?.cancel()
        loadJob = null
    }

    fun loadMineCollectChapterInfo(isLoadMore: Boolean) {
        val lastViewState = viewState.value
        // Load-more goes ahead only when a prior state exists and its isLoading is exactly false,
        // so a null state or a running load stops it here.
        if (isLoadMore && lastViewState?.isLoading != false) {
            Logger.warn("tag", "load more collectChapter fail: viewState is null")
            return
        }
        val curViewState = viewState
        curViewState.mapMutableValue {
            copy(isLoading = true, isLoadingMore = isLoadMore)
        }
        // Cancelling the previous job means that, unless it has already finished, only the newest
        // request writes its result into viewState.
        cancelLoadJob()
        loadJob = viewModelScope.launch(Dispatchers.Default) {
            // For example, with pageIndex 3 a load-more requests page 4, while a refresh always
            // requests page 1, with 20 items per page.
            pageIndex = if (isLoadMore) ++pageIndex else 1
            val result = repository.getChapters(pageIndex, 20)
            if (result.isFailure()) {
                // This uses the snapshot taken before launch, not whatever viewState holds now.
                val oldChapterList = lastViewState?.chapterList?.toMutableList() ?: mutableListOf()
                curViewState.mapMutableValue {
                    copy(
                        shouldErasureData = true,
                        isLoading = false,
                        chapterList = oldChapterList,
                        isLoadingMore = isLoadMore,
                        hasMore = false,
                        isEmpty = oldChapterList.isEmpty(),
                        errorType = result.errorType(),
                        errorMessage = result.errorMessage()
                    )
                }
                return@launch
            }

            val loadRecordInfo = result.data
            val newChapterInfoList = loadRecordInfo.parseCollectChapterData()
            // Missing result data counts as having no further pages.
            val hasMore = loadRecordInfo?.hasMore ?: false
            // For example, 20 existing chapters plus a 20-item page give a list of 40; a refresh
            // starts from an empty list.
            val newChapterList = if (isLoadMore) {
                (lastViewState?.chapterList?.toMutableList() ?: mutableListOf())
            } else {
                mutableListOf()
            }
            newChapterList.addAll(newChapterInfoList)
            val isEmpty = newChapterList.isEmpty()
            curViewState.mapMutableValue {
                copy(
                    shouldErasureData = true,
                    isLoading = false,
                    isLoadingMore = isLoadMore,
                    chapterList = newChapterList,
                    hasMore = hasMore,
                    isEmpty = isEmpty,
                    errorType = null,
                    errorMessage = null
                )
            }
        }
    }

    /**
     * A null receiver, null records or a null result from withContextOrNull all yield an empty
     * list.
     */
    private suspend fun MineChapterResultInfo?.parseCollectChapterData(): List<MineChapterInfoEntity> =
        withContextOrNull(Dispatchers.Default) {
            this@parseCollectChapterData?.records?.map {
                with(MineChapterInfoEntity) { it.fromInfo() }
            }
        } ?: emptyList()
}
