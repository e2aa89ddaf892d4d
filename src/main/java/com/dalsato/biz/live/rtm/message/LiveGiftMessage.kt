/*
 * A LiveGift message holding the sender, optional target users and a gift; only targetUsers
 * declares a default.
 */
package com.dalsato.biz.live.rtm.message

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.dalsato.biz.live.rtm.GiftForMessage
import livemessage.LiveMessageType

@JsonClass(generateAdapter = true)
@Keep
class LiveGiftMessage(
    sender: MessageSender?,
    val targetUsers: List<GiftSender>? = null,
    val gift: GiftForMessage?
) : AbsLiveMessage(sender, true, LiveMessageType.LiveGift)
