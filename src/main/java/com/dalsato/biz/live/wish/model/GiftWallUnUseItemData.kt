package com.dalsato.biz.live.wish.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.JsonClass

/**
 * @Description 未使用 model
 */
@Parcelize
@JsonClass(generateAdapter = true)
@Keep
data class GiftWallUnUseItemData(
    var giftImgUrl: String? = null,
    var giftName: String? = null,
) : Parcelable
