package state

import com.dalsato.soda.biz.main.mine.EpisodesTabFragment
import com.dalsato.soda.biz.main.mine.model.UserLastAudioInfoEntity
import com.dalsato.soda.databinding.LayoutMineTabFragmentBinding
import com.dalsato.soda.utils.submitListAndAwait
import http.HttpErrorType

/**
 * State of the recently played list on the episodes tab. [isLoaded] turns true after the first
 * answer; on a failure [errorType] and [errorMessage] say why.
 */
data class PageState(
    val isLoading: Boolean = false,
    val isLoadMore: Boolean = false,
    val isLoaded: Boolean = false,
    val list: List<UserLastAudioInfoEntity>? = null,
    val hasMore: Boolean = false,
    val isEmpty: Boolean = false,
    val errorType: HttpErrorType? = null,
    val errorMessage: String? = null,
) {
    /**
     * Shows this state's list in the fragment's recently played list and waits until it is shown.
     */
    suspend fun pageDataBlock(fragment: EpisodesTabFragment, binding: LayoutMineTabFragmentBinding) {
        fragment.lastChapterAdapter.submitListAndAwait(list)
    }
}
