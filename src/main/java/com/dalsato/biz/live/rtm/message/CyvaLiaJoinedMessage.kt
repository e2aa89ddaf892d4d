package com.dalsato.biz.live.rtm.message

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import livemessage.LiveMessageType

/**
 * The type is fixed to EntryCyvaLiaNotice, and only the sender comes from JSON.
 */
@Keep
@JsonClass(generateAdapter = true)
class CyvaLiaJoinedMessage(sender: MessageSender?) : AbsLiveMessage(sender, type = LiveMessageType.EntryCyvaLiaNotice)
