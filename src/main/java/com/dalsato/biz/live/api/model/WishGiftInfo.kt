package com.dalsato.biz.live.api.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * 心愿礼物信息
 */
@Keep
@JsonClass(generateAdapter = true)
@Parcelize
data class WishGiftInfo(
        val giftId: Long? = null,
        val giftName: String? = null,
        val iconUrl: String? = null,
        val diamondsPrice: Int? = null,
        val giveGiftCount: Int? = null,
        val totalPrice: Int? = null
) : Parcelable
