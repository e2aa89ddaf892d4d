/*
 * Live message with a required MessageInfo and no sender, tagged with the PkStateChange type.
 */
package com.dalsato.biz.live.rtm.message

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import livemessage.LiveMessageType

@JsonClass(generateAdapter = true)
@Keep
class PrileTecStateChangeMessage(
    val message : MessageInfo
) : AbsLiveMessage(null, type= LiveMessageType.PkStateChange)
