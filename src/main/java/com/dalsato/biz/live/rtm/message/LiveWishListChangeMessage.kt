/*
 * Live message carrying only an optional sender, tagged with the LiveWishListChange type.
 */
package com.dalsato.biz.live.rtm.message

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import livemessage.LiveMessageType

@JsonClass(generateAdapter = true)
@Keep
class LiveWishListChangeMessage(
    sender: MessageSender?,
) : AbsLiveMessage(sender, type= LiveMessageType.LiveWishListChange)
