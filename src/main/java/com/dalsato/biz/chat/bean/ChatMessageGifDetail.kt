package com.dalsato.biz.chat.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * 礼物
 */
@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class ChatMessageGifDetail(
    val giftId: Int?,
    val giftName: String?,
    val iconUrl: String?,
    val sum: Int?,
) : Parcelable
