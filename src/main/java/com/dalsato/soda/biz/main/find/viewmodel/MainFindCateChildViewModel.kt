/*
 * Loads one page of albums for an album type and sort order and publishes loading, error or item
 * state through uiState. Each loadData call marks the state as loading, updates the shared page
 * counter, sends the request, then either publishes an error or maps the records off the main
 * thread and replaces or extends the list. The loadJob field holds the single running load: a
 * refresh cancels it, while a load-more is dropped if one is still running.
 */
package com.dalsato.soda.biz.main.find.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ext.mapMutableValue
import com.dalsato.soda.base.BaseViewModel
import com.dalsato.soda.biz.main.search.category.viewmodel.CategoryInfoEntity
import http.errorMessage
import http.errorType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import app.net.retrofit.CommonParams
import sort.SortType
import app.ui.support.withContextOrNull
import app.find.viewstate.FindTabCateChildDataViewState

class MainFindCateChildViewModel : BaseViewModel() {

    val uiState = MutableLiveData(FindTabCateChildDataViewState())

    private var page = 1
    private var loadJob: Job? = null
    fun loadData(albumType: Long, type: SortType = SortType.Hot, loadMore: Boolean = false) {
        // A load-more is ignored while any load is active, so scrolling can't stack page requests;
        // a refresh skips this and cancels the running job below.
        if (loadMore && loadJob?.isActive == true) return
        loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.Main) {
            uiState.mapMutableValue {
                copy(loading = true, loadMore = loadMore, toast = null)
            }

            if (loadMore) {
                // After a refresh sets page to 1, two load-more calls request pages 2 and then 3,
                // each asking for 20 items.
                page = page.plus(1)
            } else {
                page = 1
            }

            val value: Map<String, Any> = mapOf(
                "current" to page,
                "size" to 20,
                "albumType" to albumType,
                "type" to type.value
            )

            val httpResult = apiService.getAlbumList(value + CommonParams.params())
            // If a newer loadData call cancelled this job during the request, this throws, so a
            // stale response never overwrites newer state.
            ensureActive()
            val albumListResult = httpResult.data
            // A success with no data is handled like a failure, and hasMore = false stops further
            // paging.
            if (httpResult.isFailure || albumListResult == null) {
                uiState.mapMutableValue {
                    copy(
                        loading = false,
                        loadMore = loadMore,
                        toast = httpResult.errorMessage(),
                        hasMore = false,
                        httpResultErrorType = httpResult.errorType()
                    )
                }
                return@launch
            }

            // Null fields fall back to 0 or an empty string; a null records list, or a null result
            // from withContextOrNull, gives an empty list.
            val records: List<CategoryInfoEntity> = withContextOrNull(Dispatchers.Default) {
                albumListResult.records?.map { r ->
                    CategoryInfoEntity(
                        id = r.id ?: 0L,
                        albumName = r.albumName ?: "",
                        albumRemark = r.albumRemark ?: "",
                        avatarUrl = r.avatarUrl ?: "",
                        collectionQty = r.collectionQty ?: 0,
                        coverUrl = r.coverUrl ?: "",
                        nickname = r.nickname ?: "",
                        labelName = r.labelName ?: "",
                        playQty = r.playQty ?: 0L,
                        heatValue =r.heatValue ?: 0L,
                        timestamp = r.timestamp ?: 0L
                    )
                }
            } ?: emptyList()
            // Cancellation is checked again because it may have arrived during the mapping.
            ensureActive()

            if (loadMore) {
                uiState.mapMutableValue {
                    copy(
                        loading = false,
                        loadMore = loadMore,
                        items = ArrayList<CategoryInfoEntity>().apply {
                            // The new list copies the current items and appends the new page, so
                            // 20 shown items plus 20 new ones gives 40.
                            this@mapMutableValue.items?.let { l -> addAll(l) }
                            addAll(records)
                        },
                        toast = null,
                        httpResultErrorType = null,
                        hasMore = albumListResult.hasMore
                    )
                }
            } else {
                // A refresh replaces the list instead of appending.
                uiState.mapMutableValue {
                    copy(
                        loading = false,
                        loadMore = loadMore,
                        items = records,
                        toast = null,
                        httpResultErrorType = null,
                        hasMore = albumListResult.hasMore
                    )
                }
            }
        }
    }
}
