/*
 * Holds the state of the listening-history list and publishes it through LiveData. A load or
 * refresh fetches one page of chapter history from the repository, groups its records into date
 * headers and chapter rows, and then replaces or extends the list. A clear removes one chapter or
 * the whole history. For a single chapter, the list is rebuilt without it, and any header left
 * with no ids is dropped. All jobs run on Dispatchers.Default and share page, dateTitles and the
 * current viewState. Each write copies the current state, using value on the main thread and
 * postValue otherwise.
 */
package com.dalsato.soda.biz.main.mine.history.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.mine.history.MineHistoryDataItem
import app.mine.history.MineHistoryTimeItem
import app.ui.support.AudioTimeFormatter
import app.ui.support.withContextOrNull
import app.util.ResourceUtils
import app.ext.requireValue
import log.Logger
import app.ext.isMainThread
import com.dalsato.soda.R
import com.dalsato.soda.api.main.mine.model.MineChapterResultInfo
import com.dalsato.soda.base.BaseViewModel
import com.dalsato.soda.biz.main.mine.adapter.entity.AbsMineMultiItemEntity
import com.dalsato.soda.biz.main.mine.model.MineChapterInfoEntity
import http.errorMessage
import http.errorType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import mine.history.MineHistoryChapterResultViewState
import mine.repository.MinePageRepository

/**
 * When no repository is passed in, a new MinePageRepository is created.
 */
class MineHistoryViewModel(private val repository: MinePageRepository = MinePageRepository()) :
    BaseViewModel() {

    /**
     * Starting a new load cancels the previous load job, so a refresh is not overwritten by an
     * older page's result.
     */
    private var loadJob: Job? = null
    private fun cancelLoadJob() {
        loadJob?.cancel()
        loadJob = null
    }

    /**
     * Public so that callers can stop a pending clear. Each new clear also cancels the previous
     * one.
     */
    private var clearJob: Job? = null
    fun cancelClearJob() {
        clearJob?.cancel()
        clearJob = null
    }

    /**
     * Starts from a default state. Every update copies the current value through requireValue
     * instead of building a fresh state.
     */
    val viewState = MutableLiveData(MineHistoryChapterResultViewState())
    /**
     * Lists the labels already emitted as headers across pages, so a later page's rows join an
     * existing header instead of creating a duplicate one.
     */
    private val dateTitles = mutableListOf<String>()
    /**
     * A 1-based page index that is reset to 1 on refresh and incremented inside the job on load
     * more.
     */
    private var page = 1

    /**
     * A null audioId clears everything. State changes only when the repository returns exactly
     * true, so null or false leaves the list as it is.
     */
    fun clearHistoryChapter(audioId: Long?) {
        cancelClearJob()
        clearJob = viewModelScope.launch(Dispatchers.Default) {
            val result = repository.clearHistoryChapter(audioId)
            if (result == true) {
                if (audioId != null) {
                    updateViewStateByClearChapter(audioId)
                } else {
                    if (isMainThread()) {
                        // Setting isLoad to false makes any later load-more return early until a
                        // refresh runs.
                        viewState.value = viewState.requireValue().copy(
                            isLoad = false,
                            isLoading = false,
                            items = ArrayList(),
                            dataIsEmpty = true,
                            hasMore = false
                        )
                    } else {
                        viewState.postValue(
                            viewState.requireValue().copy(
                                isLoad = false,
                                isLoading = false,
                                items = ArrayList(),
                                dataIsEmpty = true,
                                hasMore = false
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Pass false to refresh from page 1 or true to append the next page. Load more is refused
     * unless a load has already completed.
     */
    fun loadMineHistoryChapterInfo(isLoadMore: Boolean) {
        // This snapshot is taken before the job starts, and any appended or kept items come from
        // it.
        val currentViewState = viewState.value
        if (isLoadMore) {
            if (currentViewState == null || !currentViewState.isLoad) {
                Logger.loge("tag", "load more historyChapter fail: viewState is null")
                return
            }
        }
        // The loading flag is published before the request so the UI can show progress right away.
        if (isMainThread()) {
            viewState.value = viewState.requireValue().copy(
                isLoading = true,
                loadMore = isLoadMore
            )
        } else {
            viewState.postValue(
                viewState.requireValue().copy(
                    isLoading = true,
                    loadMore = isLoadMore
                )
            )
        }
        cancelLoadJob()
        loadJob = viewModelScope.launch(Dispatchers.Default) {
            // Example: a refresh sets page to 1, and two load-mores then request pages 2 and 3.
            page = if (isLoadMore) {
                page.plus(1)
            } else 1
            val historyChapterResultApiResult = repository.getChapterHistory(page, 20)
            // On failure, the snapshot's items are kept, paging stops (hasMore false), and the
            // error message and type are exposed for the UI.
            if (historyChapterResultApiResult.isFailure) {
                val items = currentViewState?.items?.toMutableList() ?: ArrayList()
                if (isMainThread()) {
                    viewState.value = viewState.requireValue().copy(
                        isLoad = true,
                        isLoading = false,
                        items = items,
                        dataIsEmpty = items.isEmpty(),
                        loadMore = isLoadMore,
                        hasMore = false,
                        toastMsg = historyChapterResultApiResult.errorMessage(),
                        httpResultErrorType = historyChapterResultApiResult.errorType()
                    )
                } else {
                    viewState.postValue(
                        viewState.requireValue().copy(
                            isLoad = true,
                            isLoading = false,
                            items = items,
                            dataIsEmpty = items.isEmpty(),
                            loadMore = isLoadMore,
                            hasMore = false,
                            toastMsg = historyChapterResultApiResult.errorMessage(),
                            httpResultErrorType = historyChapterResultApiResult.errorType()
                        )
                    )
                }
                return@launch
            }
            val historyChapterData = historyChapterResultApiResult.data
            val multiItemEntityList = parseHistoryChapterData(isLoadMore, historyChapterData)
            // A null data object or a null hasMore both count as no more pages.
            val hasMore = historyChapterData?.hasMore == true
            // A refresh starts from an empty list, while load more appends the parsed rows to the
            // snapshot's items.
            val items = if (isLoadMore) {
                currentViewState?.items?.toMutableList() ?: mutableListOf()
            } else {
                mutableListOf<AbsMineMultiItemEntity>()
            }
            items.addAll(multiItemEntityList)
            if (isMainThread()) {
                viewState.value = viewState.requireValue().copy(
                    isLoad = true,
                    isLoading = false,
                    items = items,
                    dataIsEmpty = items.isEmpty(),
                    loadMore = isLoadMore,
                    hasMore = hasMore,
                    toastMsg = null,
                    httpResultErrorType = null
                )
            } else {
                viewState.postValue(
                    viewState.requireValue().copy(
                        isLoad = true,
                        isLoading = false,
                        items = items,
                        dataIsEmpty = items.isEmpty(),
                        loadMore = isLoadMore,
                        hasMore = hasMore,
                        toastMsg = null,
                        httpResultErrorType = null
                    )
                )
            }
        }
    }

    /**
     * Returns an empty list when the result is null or when withContextOrNull yields null.
     */
    private suspend fun parseHistoryChapterData(
        isLoadMore: Boolean,
        historyChapterResult: MineChapterResultInfo?
    ): List<AbsMineMultiItemEntity> {
        if (historyChapterResult == null) {
            return emptyList()
        }
        return withContextOrNull(Dispatchers.Default) {
            val multiItemEntityList = mutableListOf<AbsMineMultiItemEntity>()
            // itemType is a running sequence number across the whole list. On load more it
            // continues from the last existing item, so if that item has 25, the next row gets 26.
            var itemType = 0
            if (isLoadMore) {
                itemType = viewState.value?.items?.lastOrNull()?.itemType ?: 0
            }
            // Starting from 0 (a refresh or an empty list) forgets the old labels, so the headers
            // appear again.
            if (itemType == 0) {
                dateTitles.clear()
            }
            val chapterInfoList = historyChapterResult.records
            // groupBy keeps the first-seen order of labels and the order of records within each
            // group. Example: day intervals 0, 0, -1 and -3 give today (2 rows), yesterday (1) and
            // earlier (1).
            val chapterInfoListMap = chapterInfoList?.groupBy {
                getDateLabel(AudioTimeFormatter.dayInterval(it.eventTime))
            }
            chapterInfoListMap?.keys?.forEach { key ->
                if (!dateTitles.contains(key)) {
                    // The header stores the ids of this page's records under its label, with a
                    // null chapterId stored as 0L. Its itemType is lower than those of its rows.
                    multiItemEntityList.add(
                        MineHistoryTimeItem(
                            ++itemType,
                            key,
                            chapterInfoListMap[key]?.map { it.chapterId ?: 0L } ?: mutableListOf()
                        )
                    )
                    dateTitles.add(key)
                }
                // Rows are added even when their header came from an earlier page.
                chapterInfoListMap[key]?.forEach { historyChapterInfo ->
                    multiItemEntityList.add(
                        MineHistoryDataItem(
                            ++itemType,
                            with(MineChapterInfoEntity) { historyChapterInfo.fromInfo() }
                        )
                    )
                }
            }
            multiItemEntityList
        } ?: emptyList()
    }

    /**
     * Maps 0 to today and -1 to yesterday. Every other interval, including positive ones, maps to
     * earlier.
     */
    private fun getDateLabel(interval: Int): String {
        return when (interval) {
            0 -> ResourceUtils.getString(R.string.string_history_date_toady)
            -1 -> ResourceUtils.getString(R.string.string_history_date_yesterday)
            else -> ResourceUtils.getString(R.string.string_history_date_earlier)
        }
    }


    /**
     * Does nothing when there is no current state. Otherwise it filters the state captured before
     * launching and removes each chapter row whose chapterId equals audioId.
     */
    private fun updateViewStateByClearChapter(audioId: Long) {
        val baseViewState = viewState.value ?: return
        viewModelScope.launch(Dispatchers.Default) {
            val items = mutableListOf<AbsMineMultiItemEntity>()
            baseViewState.items?.forEach {
                when (it) {
                    is MineHistoryDataItem -> {
                        if (audioId != it.chapterInfo.chapterId) {
                            items.add(it)
                        }
                    }
                    is MineHistoryTimeItem -> {
                        // The ids are copied so the existing header is not modified. Example: a
                        // header with [5, 7] keeps [7] after 5 is cleared, and is dropped once 7
                        // is cleared too.
                        val ids = mutableListOf<Long>().apply { addAll(it.chapterIds) }
                        if (ids.contains(audioId)) {
                            ids.remove(audioId)
                        }
                        if (ids.isNotEmpty()) {
                            // The rebuilt header keeps the original itemType and label.
                            items.add(MineHistoryTimeItem(it.itemType, it.text, ids))
                        }
                    }
                    else -> {
                        items.add(it)
                    }
                }
            }
            // Only items and dataIsEmpty change, so hasMore, isLoad and page stay as they were.
            if (isMainThread()) {
                viewState.value = viewState.requireValue().copy(
                    items = items,
                    dataIsEmpty = items.isEmpty()
                )
            } else {
                viewState.postValue(
                    viewState.requireValue().copy(
                        items = items,
                        dataIsEmpty = items.isEmpty()
                    )
                )
            }
        }
    }

}
