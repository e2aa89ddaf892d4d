/*
 * Loads one page of category albums for search and publishes it through uiState. Each call cancels
 * any running load, marks the state as loading, builds request parameters from the shared page
 * counter, fetches the album list and maps its records into entities. A fresh load replaces the
 * list and resets paging, while a load-more appends and advances the page, so load-more calls rely
 * on an earlier fresh load. Failures keep the current list and record the error instead.
 */
package com.dalsato.soda.biz.main.search.category.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ext.requireValue
import com.dalsato.soda.api.main.search.AlbumListResult
import com.dalsato.soda.base.BaseViewModel
import app.ui.support.withContextOrNull
import app.net.retrofit.ApiHeaders
import http.errorMessage
import http.errorType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import app.ext.isMainThread
import sort.SortType as CategoryType
import uistate.CategoryUiState

class SearchCategoryViewModel:BaseViewModel() {
    /**
     * UI状态管理
     */
    val uiState = MutableLiveData(CategoryUiState())


    /**
     * Shared paging counter: a fresh load sets it to 1 and each load-more adds one, so a fresh
     * load followed by two load-mores requests page 3.
     */
    private var pageNumber = 1

    /**
     * Holds the running request so a later call can cancel it or detect that it is still active.
     */
    private var loadJob: Job? = null

    /**
     * 加载播单分类数据
     * @param albumId 父类专辑类型
     */
    fun loadData(
        albumId: Long,
        type:CategoryType,
        albumIds: List<Long>? = null,
        isLoadMore:Boolean = false
    ) {
        // A load-more is dropped while any load is running, so repeated scroll triggers cannot
        // request the same page twice; a fresh load instead cancels the running one on the next
        // line.
        if (isLoadMore && loadJob?.isActive == true) return
        loadJob?.cancel()
        // The block runs on Dispatchers.Default, and each state write below picks a direct
        // assignment or postValue by checking the current thread.
        loadJob = viewModelScope.launch(Dispatchers.Default) {
            if (isMainThread()) {
                // 主线程，直接设置值
                uiState.value = uiState.requireValue().let {
                    // Keeps a copy of the current list while loading so the screen does not empty
                    // during a refresh or load-more.
                    it.copy(
                        isLoading = true,
                        list = it.list?.toMutableList()  ?: mutableListOf(),
                        isLoadMore = isLoadMore,
                    )
                }
            } else {
                // 子线程，使用postValue
                uiState.postValue(
                    uiState.requireValue().let {
                        it.copy(
                            isLoading = true,
                            list = it.list?.toMutableList()  ?: mutableListOf(),
                            isLoadMore = isLoadMore,
                        )
                    }
                )
            }

            if (isLoadMore){
                pageNumber++
            } else{
                pageNumber = 1
            }

            // Page size is fixed at 20, and albumIds are joined with the default ", " separator,
            // so [3, 7] becomes "3, 7" and null becomes an empty string.
            val params =mapOf(
                "current" to pageNumber,
                "size" to 20,
                "albumType" to albumId,
                "albumTypeLabel" to (albumIds?.joinToString { it.toString() }?: ""),
                "type" to type.value
            )
            // The common headers are added with map plus, so a header key equal to a parameter key
            // overrides that parameter.
            val result = apiService.fetchAlbumList(params + ApiHeaders.commonHeaders())
            // On failure the existing list is kept and hasMore is set to false, which stops
            // further paging until a fresh load.
            if (result.isFailure()){
                if (isMainThread()) {
                    // 主线程，直接设置值
                    uiState.value = uiState.requireValue().let {
                        it.copy(
                            isLoading = false,
                            list = it.list?.toMutableList()  ?: mutableListOf(),
                            isLoadMore = isLoadMore,
                            hasMore = false,
                            errorCode = result.errorType(),
                            errorMessage = result.errorMessage()
                        )
                    }
                } else {
                    // 子线程，使用postValue
                    uiState.postValue(
                        uiState.requireValue().let {
                            it.copy(
                                isLoading = false,
                                list = it.list?.toMutableList()  ?: mutableListOf(),
                                isLoadMore = isLoadMore,
                                hasMore = false,
                                errorCode = result.errorType(),
                                errorMessage = result.errorMessage()
                            )
                        }
                    )
                }
                return@launch
            }
            // A null body is passed on as null and becomes an empty list in parseCategoryResult.
            val data = result.data as AlbumListResult?
            val subJson = parseCategoryResult(data)
            // Throws if a newer call cancelled this job, so a stale response never overwrites
            // state written by the newer request.
            ensureActive()
            // Load-more appends to a copy of the current list, so 20 loaded items plus a 20-item
            // page gives 40.
            if (isLoadMore) {
                if (isMainThread()) {
                    // 主线程，直接设置值
                    uiState.value = uiState.requireValue().let {
                        it.copy(
                            isLoading = false,
                            list = (it.list?.toMutableList() ?: mutableListOf()).apply{ this.addAll(subJson) },
                            isLoadMore = true,
                            hasMore = data?.hasMore?:false,
                            errorCode = null,
                            errorMessage = null,
                        )
                    }
                } else {
                    // 子线程，使用postValue
                    uiState.postValue(
                        uiState.requireValue().let {
                            it.copy(
                                isLoading = false,
                                list = (it.list?.toMutableList() ?: mutableListOf()).apply{ this.addAll(subJson) },
                                isLoadMore = true,
                                hasMore = data?.hasMore?:false,
                                errorCode = null,
                                errorMessage = null,
                            )
                        }
                    )
                }

            } else {
                // A fresh load replaces the whole list and clears any earlier error.
                if (isMainThread()) {
                    // 主线程，直接设置值
                    uiState.value = uiState.requireValue().copy(
                        isLoading = false,
                        list = subJson,
                        isLoadMore = false,
                        hasMore = data?.hasMore?:false,
                        errorCode = null,
                        errorMessage = null,
                    )
                } else {
                    // 子线程，使用postValue
                    uiState.postValue(
                        uiState.requireValue().copy(
                            isLoading = false,
                            list = subJson,
                            isLoadMore = false,
                            hasMore = data?.hasMore?:false,
                            errorCode = null,
                            errorMessage = null,
                        )
                    )
                }
            }
        }
    }

    /**
     * Maps each record to an entity, turning every null field into 0 or an empty string; a null
     * result, null records or a null return from withContextOrNull all yield an empty list.
     */
    private suspend fun parseCategoryResult(result: AlbumListResult? ): List<CategoryInfoEntity> {
        return withContextOrNull(Dispatchers.Default) {
            result?.records?.map { subRecords ->
                CategoryInfoEntity(
                    id = subRecords.id?:0L,
                    albumName = subRecords.albumName?:"",
                    albumRemark = subRecords.albumRemark?:"",
                    avatarUrl = subRecords.avatarUrl?:"",
                    collectionQty = subRecords.collectionQty?:0,
                    coverUrl = subRecords.coverUrl?:"",
                    nickname = subRecords.nickname?:"",
                    labelName = subRecords.labelName?: "",
                    playQty = subRecords.playQty?:0,
                    heatValue = subRecords.heatValue?:0,
                    timestamp = subRecords.timestamp?:0,
                )
            }
        }?: emptyList()
    }


}
