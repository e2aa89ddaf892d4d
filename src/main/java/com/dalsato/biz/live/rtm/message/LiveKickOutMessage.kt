/*
 * A LiveOut message with no sender that wraps a required CallHangUpMessage as its payload.
 */
package com.dalsato.biz.live.rtm.message

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import livemessage.LiveMessageType

@Keep
@JsonClass(generateAdapter = true)
class LiveKickOutMessage(
    val message: CallHangUpMessage
) : AbsLiveMessage(null, type = LiveMessageType.LiveOut)
