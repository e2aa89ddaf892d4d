/*
 * Builds and maintains the search tab's list state, which is the search history, hot searches and
 * categories held in one LiveData of SearchTabUiState. initData fetches the three sources in
 * parallel and passes them to composeSearchTabData, which flattens them into one ordered list of
 * entities with item ids. Later calls edit that same list in place of a reload: expanding or
 * collapsing the history row, clearing history, or re-inserting a searched keyword. The history
 * rows are kept at positions 0 and 1, and isHistoryExpanded reads position 1 to carry the expanded
 * flag across rebuilds.
 */
package com.dalsato.soda.biz.main.search.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.net.retrofit.ApiHeaders
import app.search.SearchKeyword
import app.util.ResourceUtils
import app.ext.mapMutableValue
import com.dalsato.soda.R
import com.dalsato.soda.api.main.search.CategoryItemData
import com.dalsato.soda.base.BaseViewModel
import com.dalsato.soda.biz.main.search.adapter.entity.AbsSearchTabEntity
import com.dalsato.soda.biz.main.search.adapter.entity.CategoryItemEntity
import app.ui.support.launchByCatch
import app.ui.support.withContextOrNull
import http.errorMessage
import http.errorType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import search.CategoryTitleEntity
import search.HistoryItemsEntity
import search.HistoryTitleEntity
import search.HotSearchItemEntity
import search.HotSearchTitleEntity
import search.SearchTabType
import state.SearchTabUiState

class SearchTabViewModel : BaseViewModel() {


    val uiState = MutableLiveData(SearchTabUiState())


    fun setHistoryExpanded(isExpanded: Boolean) {
        uiState.mapMutableValue {
            val mutableList = items.toMutableList()
            // An index of -1 means no history row is present, so the list is copied back
            // unchanged.
            val index = mutableList.indexOfFirst { it.getItemType() == SearchTabType.HistoryItems.itemType }
            if (index != -1) {
                val entity = mutableList[index] as HistoryItemsEntity
                // The entity is replaced with a new instance carrying the same id and items, so
                // only the expanded flag differs.
                mutableList[index] =
                    HistoryItemsEntity(entity.itemId, entity.items, expanded = isExpanded)
            }
            copy(items = mutableList)
        }
    }


    /**
     * Any null or empty source is left out together with its title row. Ids increase across
     * sections. For example, with 2 keywords, 3 hot terms and 2 categories, the history rows get
     * ids 0 and 1, the hot title gets 2, the hot items 3 to 5, the category title 6 and the
     * categories 7 and 8. With no history, the hot title gets id 1.
     */
    suspend fun composeSearchTabData(
        keywordBeans: List<SearchKeyword>?,
        hotSearchList: List<String>?,
        categories: List<CategoryItemData>?,
    ): List<AbsSearchTabEntity> {
        return withContextOrNull(Dispatchers.IO) {
            var sequence = 0
            val list = mutableListOf<AbsSearchTabEntity>()
            if (!keywordBeans.isNullOrEmpty()) {
                val historyTitleEntity =
                    HistoryTitleEntity(itemId = sequence, title = ResourceUtils.getString2(R.string.text_history_search_title))
                list.add(historyTitleEntity)
                val items = keywordBeans.map { it.keywordValue }
                // The current expanded state is reused, so a reload does not collapse a history
                // row the user opened.
                val historyEntity = HistoryItemsEntity(itemId = ++sequence, items, isHistoryExpanded())
                list.add(historyEntity)
            }
            if (!hotSearchList.isNullOrEmpty()) {
                val hotSearchTitleEntity =
                    HotSearchTitleEntity(itemId = ++sequence, title = ResourceUtils.getString2(R.string.text_hot_search_title))
                list.add(hotSearchTitleEntity)

                // The rank is 1-based, taken from the position in hotSearchList, so the first term
                // gets rank 1.
                hotSearchList.forEachIndexed { index, text ->
                    val model =
                        HotSearchItemEntity(
                            itemId = ++sequence,
                            rank = index + 1,
                            keyword = text
                        )
                    list.add(model)
                }
            }
            if (!categories.isNullOrEmpty()) {
                val categoryTitleEntity =
                    CategoryTitleEntity(itemId = ++sequence, title = ResourceUtils.getString2(R.string.text_category_title))
                list.add(categoryTitleEntity)
                categories.forEachIndexed { index, data ->
                    val subType = CategoryItemEntity(
                        itemId = ++sequence,
                        categoryId = data.id ?: 0,
                        title = data.cateName ?: "",
                        imageUrl = data.cateCover ?: "",
                        colorIndex = CategoryItemEntity.colorAt(index)
                    )
                    list.add(subType)
                }
            }

            list
        } ?: emptyList()
    }

    /**
     * The visible list is cleared at once, and the database rows are deleted afterwards on the IO
     * dispatcher.
     */
    fun deleteAllHistory() {
        uiState.mapMutableValue {
            val mutableList = items.toMutableList()
            mutableList.removeAll {
                it.getItemType() == SearchTabType.HistoryTitle.itemType ||
                        it.getItemType() == SearchTabType.HistoryItems.itemType
            }
            copy(items = mutableList)
        }

        viewModelScope.launchByCatch(Dispatchers.IO) {
            database.getSearchKeywordDao().deleteAll()
        }
    }

    suspend fun getAllSearchKeywords(): List<SearchKeyword>? {
        return withContextOrNull(Dispatchers.IO) {
            database.getSearchKeywordDao().getAll()
        }
    }

    fun initData(force: Boolean = false) {
        // This skips a second load while one is running; force = true bypasses the check.
        if (uiState.value?.isLoading == true && !force) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            uiState.mapMutableValue { copy(isLoading = true) }
            // 并发请求：历史 / 热搜 / 分类
            val keywordsDeferred = async { getAllSearchKeywords() }
            val hotDeferred = async { apiService.getHotSearchList() }
            val categoryDeferred = async {
                apiService.getCategoryList(ApiHeaders.commonHeaders())
            }
            val keywordBeans = keywordsDeferred.await()

            val hotResult = hotDeferred.await()
            val categoryResult = categoryDeferred.await()

            val composed = composeSearchTabData(
                keywordBeans,
                hotResult.data,
                categoryResult.data
            )

            // A hot-search failure takes precedence over a category failure for both the message
            // and the error type.
            val firstError = when {
                hotResult.isFailure() -> errorMessage(hotResult)
                categoryResult.isFailure() -> errorMessage(categoryResult)
                else -> null
            }
            val error = when {
                hotResult.isFailure() -> errorType(hotResult)
                categoryResult.isFailure() -> errorType(categoryResult)
                else -> null
            }

            uiState.mapMutableValue {
                // 当前列表和新列表都为空时才给 errorMessage
                val showError = items.isEmpty() && composed.isEmpty()
                copy(
                    composed,
                    isLoading = false,
                    errorMessageData = error,
                    errorMessage = if (showError) firstError else null
                )
            }
        }
    }
    /**
     * 插入关键词
     */
    fun insertKeyword(keyword: String?) {
        // Null or empty keywords are ignored, so no blank history entry is stored.
        if (keyword.isNullOrEmpty()) {
            return
        }
        viewModelScope.launchByCatch(Dispatchers.IO) {
            val dao = database.getSearchKeywordDao()
            // Deleting before inserting leaves a single row for this keyword when it was searched
            // before.
            dao.deleteByKeyword(keyword)
            dao.insert(SearchKeyword(keyword = keyword))
            val list = getAllSearchKeywords()
            uiState.mapMutableValue {
                val mutableList = items.toMutableList()
                mutableList.removeAll {
                    it.getItemType() == SearchTabType.HistoryTitle.itemType ||
                            it.getItemType() == SearchTabType.HistoryItems.itemType
                }
                if (!list.isNullOrEmpty()) {
                    // Ids 0 and 1 and positions 0 and 1 match what composeSearchTabData produces
                    // for history, and isHistoryExpanded relies on that layout.
                    val historyTitleEntity = HistoryTitleEntity(itemId = 0, title = ResourceUtils.getString2(R.string.text_history_search_title))
                    mutableList.add(0, historyTitleEntity)
                    val historyEntity = HistoryItemsEntity(itemId = 1, list.map { it.keywordValue }, isHistoryExpanded())
                    mutableList.add(1, historyEntity)
                }
                copy(items = mutableList)
            }
        }
    }

    /**
     * Returns false when there is no state, when the list has fewer than two items, or when
     * position 1 is not a HistoryItemsEntity.
     */
    fun isHistoryExpanded(): Boolean {
        return uiState.value?.items?.getOrNull(1)?.takeIf { it is HistoryItemsEntity }
            ?.let { (it as HistoryItemsEntity).expanded } ?: false
    }
}
