package com.dalsato.biz.live.rtm.message

import androidx.annotation.Keep
import livemessage.LiveMessageType
import com.squareup.moshi.JsonClass

/**
 * 进入房间消息
 *
 */
@JsonClass(generateAdapter = true)
@Keep
/**
 * @param sender  MessageSender,消息发送者参数
 */
class LiveEnterMessage(sender: MessageSender?) : AbsLiveMessage(sender, true, LiveMessageType.LiveEnter)
