package livestate

import com.dalsato.soda.biz.main.live.models.LiveTabItemInfo

/**
 * State of the live tab: whether it is loading, whether any live room was found, and the rows to
 * show (banners first, then live rooms).
 */
data class UiState(
    val isLoading: Boolean,
    val hasLive: Boolean = false,
    val list: List<LiveTabItemInfo>? = null,
)
