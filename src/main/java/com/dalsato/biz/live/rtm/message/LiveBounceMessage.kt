/*
 * Wraps a LiveBounce payload as a live message of type LiveBounce with no sender.
 */
package com.dalsato.biz.live.rtm.message

import androidx.annotation.Keep
import livemessage.LiveMessageType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
class LiveBounceMessage(val message: LiveBounce) :AbsLiveMessage(null, type = LiveMessageType.LiveBounce){

}
