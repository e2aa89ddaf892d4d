/*
 * Report response whose JSON key logId is read into msgId, alongside an optional message.
 */
package com.dalsato.biz.chat.bean

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ReportChatResult(
    @Json(name = "logId") val msgId: Long,
    val message: String?
)
