/*
 * Keeps the list state for one tab of the find screen, fetching recommended voice chapters and
 * sending user feedback on single entries. loadData runs on the IO dispatcher. It publishes a
 * loading state, calls getFindVoiceList, maps each recommend entry to FindVoiceInfoEntity, and
 * then either replaces the list (refresh) or appends only unseen chapter ids (load more).
 * loadedChapterIds is the shared record of ids already shown; a refresh resets it and a load-more
 * reads and extends it. dislikeVoice and reportVoice post feedback and, on success, drop the
 * matching chapter from the published items.
 */
package com.dalsato.soda.biz.main.find.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ext.requireValue
import com.dalsato.soda.R
import com.dalsato.soda.base.BaseViewModel
import app.ext.isMainThread
import http.errorMessage
import http.errorType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.ResourceUtils
import app.find.viewstate.FindTabCommonChildDataViewState

class MainFindCommonChildViewModel : BaseViewModel() {

    /**
     * Single observable state for the screen; every update copies the current value and changes
     * only the listed fields, so fields not named in a copy keep their previous values.
     */
    val viewState = MutableLiveData(FindTabCommonChildDataViewState())


    /**
     * Chapter ids shown since the last refresh, used to drop repeats on load-more; it is locked on
     * itself because loadData runs on IO threads.
     */
    private val loadedChapterIds = mutableSetOf<Long>()

    /**
     * The same request is sent for refresh and load-more; loadMore only decides whether the
     * response replaces or extends the current items.
     */
    fun loadData(chapterId: Long, loadMore: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {
            if (isMainThread()) {
                // Clearing toast here stops an earlier message from being shown again while the
                // new request is in flight.
                viewState.value = viewState.requireValue().copy(loading = true, loadMore = loadMore, toast = null)
            } else {
                // postValue hands the state to the main thread, while the other branch sets it
                // directly when already there.
                viewState.postValue(viewState.requireValue().copy(loading = true, loadMore = loadMore, toast = null))
            }
            val res = apiService.getFindVoiceList(chapterId);
            // On failure, hasMore becomes false and the error text and type are published; the
            // existing items are kept because the copy leaves them untouched.
            if (res.isFailure()) {
                if (isMainThread()) {
                    viewState.value = viewState.requireValue().copy(
                        loading = false,
                        loadMore = loadMore,
                        toast = res.errorMessage(),
                        hasMore = false,
                        httpResultErrorType = res.errorType()
                    )
                } else {
                    viewState.postValue(viewState.requireValue().copy(
                        loading = false,
                        loadMore = loadMore,
                        toast = res.errorMessage(),
                        hasMore = false,
                        httpResultErrorType = res.errorType()
                    ))
                }
                // Returning here skips the merge below, so loadedChapterIds stays as it was after
                // a failed request.
                return@launch
            }

            val result = res.getOrNull()
            // A missing body or missing recommend field ends as an empty list through the elvis
            // below.
            val recommendItems = result?.recommend

            // 在IO线程中处理数据转换
            val itemList = withContext(Dispatchers.IO) {
                // Null fields become 0L or an empty string, so entries without a chapterId all
                // share id 0 and collapse to one entry during load-more de-duplication.
                recommendItems?.map { findVoiceInfoData ->
                    FindVoiceInfoEntity(
                        chapterId = findVoiceInfoData.chapterId ?: 0L,
                        albumId = findVoiceInfoData.albumId ?: 0L,
                        albumName = findVoiceInfoData.albumName ?: "",
                        chapterCover = findVoiceInfoData.getCoverUrlEx(),
                        chapterName = findVoiceInfoData.chapterName ?: "",
                        publishTime = findVoiceInfoData.getPublishTimeEx(),
                        labelNames = findVoiceInfoData.labelNames ?: "",
                        playQty = findVoiceInfoData.playQty ?: 0L,
                        heatValue = findVoiceInfoData.heatValue ?: 0L,
                        chapterDurationMs = findVoiceInfoData.getChapterDurationMs(),
                        userPlayDurationMs = findVoiceInfoData.getUserPlayDurationMs()
                    )
                }
            } ?: emptyList()

            // Load-more path: new entries are appended to a mutable copy of the current items, so
            // the published list is a new list instance.
            if (loadMore) {
                // 加载更多时，去重添加
                val currentList = if (isMainThread()) {
                    viewState.requireValue().items?.toMutableList() ?: mutableListOf()
                } else {
                    viewState.requireValue().items?.toMutableList() ?: mutableListOf()
                }
                // Checking and adding inside one lock also removes repeats within the same
                // response. Example: with ids {1,2} already loaded and a response of [2,3,3], only
                // one 3 is appended.
                val newItems = synchronized(loadedChapterIds) {
                    itemList.filter { item ->
                        val isNew = !loadedChapterIds.contains(item.chapterId)
                        if (isNew) {
                            currentList.add(item)
                            loadedChapterIds.add(item.chapterId)
                        }
                        isNew
                    }
                }

                // hasMore depends on whether anything new arrived. In the example above it is
                // true, but a response of only [1,2] would set it false and mark the end of the
                // list.
                if (isMainThread()) {
                    viewState.value = viewState.requireValue().copy(
                        loading = false,
                        loadMore = true,
                        items = currentList,
                        toast = null,
                        hasMore = newItems.isNotEmpty(),
                        httpResultErrorType = null
                    )
                } else {
                    viewState.postValue(viewState.requireValue().copy(
                        loading = false,
                        loadMore = true,
                        items = currentList,
                        toast = null,
                        hasMore = newItems.isNotEmpty(),
                        httpResultErrorType = null
                    ))
                }
            } else {
                // 刷新时，清空已加载ID并重新初始化
                synchronized(loadedChapterIds) {
                    // A refresh forgets earlier ids and records only the ids in this response, so
                    // the next load-more is compared against this page alone.
                    loadedChapterIds.clear()
                    loadedChapterIds.addAll(itemList.map { it.chapterId })
                }

                if (isMainThread()) {
                    // Here hasMore is true whenever the refresh returned at least one entry,
                    // whether or not the ids repeat.
                    viewState.value = viewState.requireValue().copy(
                        loading = false,
                        loadMore = false,
                        items = itemList,
                        toast = null,
                        hasMore = itemList.isNotEmpty(),
                        httpResultErrorType = null
                    )
                } else {
                    viewState.postValue(viewState.requireValue().copy(
                        loading = false,
                        loadMore = false,
                        items = itemList,
                        toast = null,
                        hasMore = itemList.isNotEmpty(),
                        httpResultErrorType = null
                    ))
                }
            }
        }
    }

    /**
     * 反馈：不喜欢
     */
    fun dislikeVoice(chapterId: Long) {
        // Runs on viewModelScope's default main dispatcher, unlike loadData, so the direct value
        // branch is the one expected to apply.
        viewModelScope.launch {
            val params = mapOf(
                "chapterId" to chapterId,
                "type" to "dislike"
            )
            // The feedback type string is the only difference between this method and reportVoice.
            val res = apiService.postVoiceFeedback(params)
            if (res.isSuccess()) {
                // 反馈成功，从列表中移除该项
                if (isMainThread()) {
                    // Every item with the given chapterId is removed; an id that is not present
                    // leaves the list unchanged. loadMore is set to null so observers can tell
                    // this update apart from paging.
                    val currentItems = viewState.requireValue().items?.filter { it.chapterId != chapterId } ?: emptyList()
                    viewState.value = viewState.requireValue().copy(
                        loading = false,
                        loadMore = null,
                        items = currentItems,
                        toast = ResourceUtils.getString(R.string.toast_dislike_success)
                    )
                } else {
                    val currentItems = viewState.requireValue().items?.filter { it.chapterId != chapterId } ?: emptyList()
                    viewState.postValue(viewState.requireValue().copy(
                        loading = false,
                        loadMore = null,
                        items = currentItems,
                        toast = ResourceUtils.getString(R.string.toast_dislike_success)
                    ))
                }
            } else {
                if (isMainThread()) {
                    // On failure the list is republished unchanged as a copy, together with the
                    // server's error text.
                    val currentItems = viewState.requireValue().items?.toMutableList() ?: emptyList()
                    viewState.value = viewState.requireValue().copy(
                        loading = false,
                        loadMore = null,
                        items = currentItems,
                        toast = res.errorMessage()
                    )
                } else {
                    val currentItems = viewState.requireValue().items?.toMutableList() ?: emptyList()
                    viewState.postValue(viewState.requireValue().copy(
                        loading = false,
                        loadMore = null,
                        items = currentItems,
                        toast = res.errorMessage()
                    ))
                }
            }
        }
    }

    /**
     * 反馈：恶心
     */
    fun reportVoice(chapterId: Long) {
        // Same flow as dislikeVoice, but it sends the disgusted feedback type and shows the report
        // success message.
        viewModelScope.launch {
            val params = mapOf(
                "chapterId" to chapterId,
                "type" to "disgusted"
            )
            val res = apiService.postVoiceFeedback(params)
            if (res.isSuccess()) {
                // 反馈成功，从列表中移除该项
                if (isMainThread()) {
                    // Removing the item does not remove its id from loadedChapterIds, so a later
                    // load-more will not add it back.
                    val currentItems = viewState.requireValue().items?.filter { it.chapterId != chapterId } ?: emptyList()
                    viewState.value = viewState.requireValue().copy(
                        loading = false,
                        loadMore = null,
                        items = currentItems,
                        toast = ResourceUtils.getString(R.string.toast_report_success)
                    )
                } else {
                    val currentItems = viewState.requireValue().items?.filter { it.chapterId != chapterId } ?: emptyList()
                    viewState.postValue(viewState.requireValue().copy(
                        loading = false,
                        loadMore = null,
                        items = currentItems,
                        toast = ResourceUtils.getString(R.string.toast_report_success)
                    ))
                }
            } else {
                if (isMainThread()) {
                    // A failed report keeps all items and shows only the error message.
                    val currentItems = viewState.requireValue().items?.toMutableList() ?: emptyList()
                    viewState.value = viewState.requireValue().copy(
                        loading = false,
                        loadMore = null,
                        items = currentItems,
                        toast = res.errorMessage()
                    )
                } else {
                    val currentItems = viewState.requireValue().items?.toMutableList() ?: emptyList()
                    viewState.postValue(viewState.requireValue().copy(
                        loading = false,
                        loadMore = null,
                        items = currentItems,
                        toast = res.errorMessage()
                    ))
                }
            }
        }
    }
}
