/*
 * Live message that carries a required MuteMessage plus an optional sender, tagged with the
 * LiveRefreshMute type.
 */
package com.dalsato.biz.live.rtm.message

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import livemessage.LiveMessageType

@JsonClass(generateAdapter = true)
@Keep
class LiveRefreshMuteMessage(
    sender: MessageSender?,
    val message : MuteMessage
) : AbsLiveMessage(sender, type= LiveMessageType.LiveRefreshMute)
