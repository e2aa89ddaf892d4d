package live.wish

import com.dalsato.biz.live.wish.model.WishListData

/**
 * 心愿列表状态
 */
data class WishListViewState(
    val isLoading: Boolean = false,
    val wishListData: WishListData? = null,
    val errorCode: Int? = null,
    val errorMessage: String? = null,
)
