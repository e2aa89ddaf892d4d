package com.dalsato.biz.live.rtm.message

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.JsonClass

/**
 * 礼物信息 Body
 */
@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class GiftWallBody(
    val channelName: String?,
    val noticeType: String?,
    val giftWallInfo: GiftWallInfo?
) : Parcelable
