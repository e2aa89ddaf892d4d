package mine.history

import com.dalsato.soda.biz.main.mine.adapter.entity.AbsMineMultiItemEntity
import http.HttpErrorType

/**
 * 历史列表
 */
data class MineHistoryChapterResultViewState(
    val isLoad: Boolean = false,
    val isLoading: Boolean = false,
    val items: List<AbsMineMultiItemEntity> = emptyList(),
    val loadMore: Boolean = false,
    val hasMore: Boolean = false,
    val dataIsEmpty: Boolean = false,
    val httpResultErrorType: HttpErrorType? = null,
    val toastMsg: String? = null,
)
