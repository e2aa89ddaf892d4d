/*
 * Keeps two observable states for a category search screen: the label tree loaded for a category
 * and the labels picked for it. loadAllLabels runs one load at a time on the IO dispatcher and
 * moves filterState through loading to either an error or a tree built by toLabelTree. The
 * label-selection methods only touch selectedLabelState and are keyed by category id.
 */
package com.dalsato.soda.biz.main.search.category.viewmodel

import androidx.lifecycle.viewModelScope
import http.errorType
import categoryfilter.CategoryFilterState
import categoryfilter.CategoryLabel
import categoryfilter.SelectedLabelState
import com.dalsato.base.utils.ext.cancelIfActive
import app.ext.mapUnPeekValue
import com.dalsato.soda.api.main.search.CategoryLabelData
import com.dalsato.soda.base.BaseViewModel
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import app.ui.support.withContextOrNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.net.retrofit.CommonParams

class CategoryFilterViewModel : BaseViewModel() {

    val filterState = UnPeekLiveData(CategoryFilterState())
    val selectedLabelState = UnPeekLiveData(SelectedLabelState())
    /**
     * Held so a new load or cancelLoad can cancel the previous one.
     */
    private var loadJob: Job? = null

    fun loadAllLabels(categoryId: Long) {
        cancelLoad()
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            // 如果已有同一分类的数据，直接显示，不重新请求
            val current = filterState.value
            // Reuses the tree only for the same id with non-empty labels, so an empty or failed
            // earlier result requests again.
            if (current != null && current.categoryId == categoryId && !current.labels.isNullOrEmpty()) {
                filterState.mapUnPeekValue {
                    copy(loading = false, categoryId = categoryId, labels = current.labels)
                }
                return@launch
            }
            filterState.mapUnPeekValue {
                copy(
                    loading = true,
                    categoryId = categoryId,
                    labels = emptyList(),
                )
            }
            val params = mapOf("cateId" to categoryId)
            val commonParams = CommonParams.getParams()
            // On a shared key the common parameters win, since the right-hand map of + overrides
            // the left.
            val combinedParams = params + commonParams
            val response = apiService.getAllLabels(combinedParams)
            // On failure the labels stay as the empty list set above, and only loading and the
            // error change.
            if (response.isFailure) {
                filterState.mapUnPeekValue {
                    copy(
                        loading = false,
                        categoryId = categoryId,
                        error = response.errorType,
                    )
                }
                return@launch
            }
            val list = response.data
            val treeList = withContextOrNull(Dispatchers.IO) {
                toLabelTree(list)
            } ?: emptyList()
            filterState.mapUnPeekValue {
                copy(
                    loading = false,
                    categoryId = categoryId,
                    labels = treeList,
                    error = null,
                )
            }
        }
    }

    fun cancelLoad() {
        loadJob?.cancelIfActive()
        loadJob = null
    }

    /**
     * Converts items recursively, mapping a null id or parentId to 0 and a null name to an empty
     * string; an item with no id and two children becomes a label with id 0 holding two converted
     * children.
     */
    private fun toLabelTree(list: List<CategoryLabelData>?): List<CategoryLabel> {
        if (list.isNullOrEmpty()) return emptyList()
        return list.map { item ->
            CategoryLabel(
                id = item.id ?: 0L,
                labelName = item.labelName.orEmpty(),
                parentId = item.parentId ?: 0L,
                children = toLabelTree(item.children),
            )
        }
    }

    fun setLabels(categoryId: Long, labels: List<CategoryLabel>) {
        selectedLabelState.mapUnPeekValue {
            copy(
                categoryId = categoryId,
                labels = labels,
            )
        }
    }

    fun removeLabel(categoryId: Long, labelId: Long) {
        val current = selectedLabelState.value ?: return
        // Ignored when the selection belongs to another category or holds no labels.
        if (current.categoryId != categoryId) return
        if (current.labels.isNullOrEmpty()) return
        val updatedLabels = current.labels.toMutableList().filter { it.id != labelId }
        selectedLabelState.mapUnPeekValue {
            copy(
                categoryId = categoryId,
                labels = updatedLabels,
            )
        }
    }

    /**
     * Stores null rather than an empty list, and removeLabel treats both as nothing to remove.
     */
    fun clearLabels(categoryId: Long) {
        selectedLabelState.mapUnPeekValue {
            copy(
                categoryId = categoryId,
                labels = null,
            )
        }
    }
}
