package live.wish

import com.dalsato.biz.live.api.model.WishSupporterRankResult

/**
 * 贡献值排行榜的数据状态
 */
data class WishRankListViewState(
    val isLoading: Boolean = false,
    val result: WishSupporterRankResult? = null,
    val errorCode: Int? = null,
    val errorMessage: String? = null,
)
