/*
 * Gift wall settings, holding an id, a maximum count and an item list, all nullable, parcelable
 * and readable by Moshi.
 */
package com.dalsato.biz.live.wish.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class GiftWallSettings(
    val giftWallId: Long?,
    val giftWallMaxCount: Int?,
    val list: List<GiftWallUseItemData>?
) : Parcelable
