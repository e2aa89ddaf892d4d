/*
 * Immutable state of one user's chapter list, with paging flags and an error that defaults to
 * null.
 */
package viewstate2

import com.dalsato.base.auge.bean.ApiErrorInfo
import com.dalsato.biz.me.bean.ChapterInfo

data class CreationListViewState(
    val userId: String, // 用户ID
    val loadMore: Boolean = false, // 是否加载更多
    val items: List<ChapterInfo> = listOf(), // 列表数据
    val hasMore: Boolean = false,
    val errorInfo: ApiErrorInfo? = null, // 错误信息
)
