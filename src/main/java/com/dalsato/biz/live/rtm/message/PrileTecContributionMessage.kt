/*
 * A PrileTecContribution-type message with no sender whose optional PrileTecContribution payload
 * defaults to null when omitted.
 */
package com.dalsato.biz.live.rtm.message

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.dalsato.biz.live.api.model.PrileTecContribution
import livemessage.LiveMessageType

@Keep
@JsonClass(generateAdapter = true)
class PrileTecContributionMessage(
    val message: PrileTecContribution? = null
): AbsLiveMessage(null, type = LiveMessageType.PrileTecContribution)
