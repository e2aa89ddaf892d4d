/*
 * Holds one optional guardian flag, which defaults to null when omitted.
 */
package com.dalsato.biz.live.rtm.message

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class GuardianInfo(
        val isGuardian: Boolean? = null
)
