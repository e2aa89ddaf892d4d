package com.dalsato.biz.live.wish.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * One gift of a gift wall: the gift, its senders ranked ([list]), the current user's place, how
 * many it takes ([count]) and how many were sent ([finishCount]).
 */
@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class GiftWallDataInfo(
    val giftInfo: GiftWallGiftInfoData? = null,
    val list: List<GiftWallUserData>? = null,
    val currentUser: GiftWallUserData? = null,
    val count: Int?,
    val finishCount: Int?,
    val isInGiftWall: Boolean?,
) : Parcelable
