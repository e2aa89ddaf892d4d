/*
 * Pairs an optional message type with an untyped data payload, both null by default.
 */
package com.dalsato.biz.live.api.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import app.live.rtm.MessageType

@JsonClass(generateAdapter = true)
@Keep
data class LiveMessage(
    val type: MessageType? = null,
    val data: Any? = null,
)
