/*
 * Wraps a required BannerInfo as a live message whose type is fixed to LiveBanner.
 */
package com.dalsato.biz.live.rtm.message

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import livemessage.LiveMessageType

@Keep
@JsonClass(generateAdapter = true)
class LiveBannerMessage(
        val message: BannerInfo
):AbsLiveMessage(null, type = LiveMessageType.LiveBanner)
