/*
 * Live welcome message holding an optional sender, an optional target sender and optional TextI18N
 * welcome text, tagged LiveWelcome.
 */
package com.dalsato.biz.live.rtm.message

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import livemessage.LiveMessageType

@JsonClass(generateAdapter = true)
@Keep
class LiveWelcomeMessage(
    sender: MessageSender?,
    val target : MessageSender?,
    val welcome : TextI18N?,

    ) : AbsLiveMessage(sender, true, type= LiveMessageType.LiveWelcome)
