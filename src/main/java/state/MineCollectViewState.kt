package state

import com.dalsato.soda.biz.main.mine.model.MineChapterInfoEntity
import http.HttpErrorType

/**
 * State of the collected chapters list. [isLoadingMore] marks a next-page load (anything else is a
 * refresh); on a failure [errorType] and [errorMessage] say why and the earlier list is kept.
 */
data class MineCollectViewState(
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val shouldErasureData: Boolean = false,
    val chapterList: List<MineChapterInfoEntity>? = null,
    val hasMore: Boolean = false,
    val isEmpty: Boolean = false,
    val errorType: HttpErrorType? = null,
    val errorMessage: String? = null,
) {
    val isRefresh: Boolean get() = !isLoadingMore

    /**
     * True when there is nothing to show, whether the load failed or found nothing.
     */
    val isEmptyOrError: Boolean get() = isEmpty
}
