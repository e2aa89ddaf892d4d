/*
 * Marks a clear-danmu live message that carries only an optional sender, passed straight to
 * AbsLiveMessage.
 */
package com.dalsato.biz.live.rtm.message

import androidx.annotation.Keep
import livemessage.LiveMessageType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
class LiveClearDanmuMessage(sender: MessageSender?) :AbsLiveMessage(sender, type = LiveMessageType.LiveClearDanmu)
