package live.wish

import com.dalsato.biz.live.api.model.Gift

/**
 * 礼物数据状态
 */
data class SelectGiftViewState(
    val isLoading: Boolean = false,
    val giftList: List<Gift>? = null,
    val errorCode: Int? = null,
    val errorMessage: String? = null,
)
