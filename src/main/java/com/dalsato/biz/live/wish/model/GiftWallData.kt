package com.dalsato.biz.live.wish.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * A room's gift wall: the lit and unlit gifts with their headings, every gift ([totalList]), the
 * seconds until the wall resets and whether the viewer may set it up.
 */
@JsonClass(generateAdapter = true)
@Keep
data class GiftWallData(
    val giftsTitleDesc: String? = null,
    val useGiftsDesc: String? = null,
    val litList: List<GiftWallUseItemData>? = null,
    val unLitList: List<GiftWallUseItemData>? = null,
    val unUseGiftsDesc: String? = null,
    val totalList: List<GiftWallUseItemData>? = null,
    val countdownSeconds: Long? = null,
    val canSet: Boolean? = null,
)
