/*
 * Live text message with a nullable text and an optional atUsers map that defaults to null, tagged
 * LiveText.
 */
package com.dalsato.biz.live.rtm.message

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import livemessage.LiveMessageType

@JsonClass(generateAdapter = true)
@Keep
class LiveTextMessage(
    sender: MessageSender?,
    val text : String? ,
    val atUsers: Map<String, String>? = null
) : AbsLiveMessage(sender, true, type= LiveMessageType.LiveText)
