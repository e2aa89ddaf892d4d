/*
 * Describes one gift as nullable, mutable properties that all default to null, so any may be
 * missing from JSON; Moshi's generated adapter and Parcelize supply JSON conversion and parceling.
 */
package com.dalsato.biz.live.wish.model

import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class GiftWallGiftInfoData(
    var giftId: Long? = null,
    var diamondsPrice: Int? = null,
    var giftType: Int? = null, // 礼物类型，0-普通礼物 1-贵族礼物
    var giftName: String? = null,
    var iconUrl: String? = null,
    var effects: String? = null,
    var mp4Url: String? = null,
) : Parcelable {

    companion object {
        const val GIFT_NORMAL = 0
        const val GIFT_VIP = 1
    }

}
