/*
 * Carries one chat message's text and numeric type code, and is both Parcelable and parsed by
 * Moshi.
 */
package com.dalsato.biz.chat.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.JsonClass

@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class ChatMessageWordsDetail(
    val massage: String?,//消息内容
    val messageType: Int?//类型
) : Parcelable
