/*
 * Holds the two optional integers of a voice or video call message; both are nullable, parcelable
 * and readable from JSON.
 */
package com.dalsato.biz.chat.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class ChatMessageMediaDetail(
    /**
     *   时长
     */
    val time: Int?,
    /**
     * 语音\视频通话状态
     */
    val voiceOrVideoStatus: Int?
) : Parcelable
