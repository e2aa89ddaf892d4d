/*
 * Wraps a nullable, mutable list of ChatMessageInfo entries so it can be parcelled and read from
 * JSON.
 */
package com.dalsato.biz.chat.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class ChatMessageListResult(
    val vos: MutableList<ChatMessageInfo>?
) : Parcelable
