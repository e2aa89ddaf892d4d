/*
 * A live message of type LiveFollow that carries its sender and an optional follow target.
 */
package com.dalsato.biz.live.rtm.message

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import livemessage.LiveMessageType

@Keep
@JsonClass(generateAdapter = true)
class LiveFollowMessage(
    sender: MessageSender?,
    val target: FollowTarget? = null
) : AbsLiveMessage(sender, true, LiveMessageType.LiveFollow)
