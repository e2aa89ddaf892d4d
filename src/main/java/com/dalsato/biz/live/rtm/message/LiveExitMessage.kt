package com.dalsato.biz.live.rtm.message

import androidx.annotation.Keep
import livemessage.LiveMessageType
import com.squareup.moshi.JsonClass

/**
 * 离开房间消息
 *
 */
@JsonClass(generateAdapter = true)
@Keep
class LiveExitMessage(sender: MessageSender?) : AbsLiveMessage(sender, type = LiveMessageType.LiveExit)
