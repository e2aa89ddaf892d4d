/*
 * Holds one chat message record decoded by Moshi from JSON, with optional gift, media or words
 * details next to both user ids.
 */
package com.dalsato.biz.chat.bean

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * When JSON omits sendState or localMessage, the generated adapter uses the defaults 0 and false.
 */
@Keep
@JsonClass(generateAdapter = true)
data class ChatMessageList(
    val createTime: String,
    val giftDetail: ChatMessageGifDetail?,
    val id: Int,
    val messageType: Int,
    val user1Id: String,
    val user1Typ: Int?,
    val user2Id: String,
    val vvDetail: ChatMessageMediaDetail?,
    val wordsDetail: ChatMessageWordsDetail?,
    val sendState: Int = 0,// 发送状态
    val localMessage: Boolean = false,// 是否是本地消息
    val readStatus: Int?, //已读状态
)
