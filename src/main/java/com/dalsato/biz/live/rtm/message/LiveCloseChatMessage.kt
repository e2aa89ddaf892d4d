package com.dalsato.biz.live.rtm.message

import androidx.annotation.Keep
import livemessage.LiveMessageType
import com.squareup.moshi.JsonClass

/**
 * 房间禁言
 *
 */
@JsonClass(generateAdapter = true)
@Keep
class LiveCloseChatMessage(
    sender: MessageSender?,
    val text: String?,
    val isClose: Boolean
) : AbsLiveMessage(sender, type = LiveMessageType.LivePublicScreen)
