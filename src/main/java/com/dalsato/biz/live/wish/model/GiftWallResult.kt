/*
 * Sealed result type: a success holding optional data of any type, or a failure holding an
 * optional error.
 */
package com.dalsato.biz.live.wish.model

import com.dalsato.base.auge.bean.ApiErrorInfo

sealed class GiftWallResult {
    data class GiftWallSuccess<T>(val data: T?) : GiftWallResult()

    data class GiftWallFailure(val err: ApiErrorInfo? = null) : GiftWallResult()
}
