/*
 * A LiveEndPk message with no sender that wraps a required MessageInfo as its payload.
 */
package com.dalsato.biz.live.rtm.message

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import livemessage.LiveMessageType

@Keep
@JsonClass(generateAdapter = true)
class PrileTecEndMessage(
    val message: MessageInfo
) : AbsLiveMessage(null, type = LiveMessageType.LiveEndPk)
