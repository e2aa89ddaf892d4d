/*
 * Holds one page of chat messages plus paging flags and counts; every field is nullable, so a
 * missing key simply leaves null.
 */
package com.dalsato.biz.chat.bean

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ChatMessageResult(
    val hasNextPage: Boolean?,
    val isFirstPage: Boolean?,
    val pageNum: Int?,
    val firstPage: Int?,
    val pages: Int?,
    val list: List<ChatMessageList>?
)
