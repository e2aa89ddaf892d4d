/*
 * Holds the noble gift list screen's state, and every field defaults to idle and empty.
 */
package app.chat2

import com.dalsato.base.auge.bean.ApiErrorInfo
import com.dalsato.biz.live.api.model.Gift

data class NobleGiftListViewState(
    val isLoading: Boolean = false,
    val giftList: List<Gift>? = null,
    val errorInfo: ApiErrorInfo? = null
)
