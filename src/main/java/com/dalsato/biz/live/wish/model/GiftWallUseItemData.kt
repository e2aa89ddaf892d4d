package com.dalsato.biz.live.wish.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

/**
 * @Description 已使用 model
 */
@Parcelize
@JsonClass(generateAdapter = true)
@Keep
data class GiftWallUseItemData(
    var giftImgUrl: String? = null,
    var giftName: String? = null,
    var userIcon: String? = null,
    var userDesc: String? = null,
    var useGiftsDesc: String? = null,
    var giftNum: String? = null,
    var giftTotalNum: String? = null,
    var giftInfo: GiftWallGiftInfoData? = null,
    var topAvatarUrl: String? = null,
    var itemType: Int = 3,
    val count: Int = 0,
    val finishCount: Int = 0,
    @Json(ignore = false) var isAdd: Boolean = false,
    @Json(ignore = false) var position: Int = 0
) : Parcelable
