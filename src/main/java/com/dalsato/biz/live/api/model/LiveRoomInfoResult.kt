/*
 * Describes the room-info payload parsed by Moshi; every field is nullable and defaults to null,
 * so missing JSON keys still decode.
 */
package com.dalsato.biz.live.api.model

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import com.dalsato.account.model.CoverImage
import com.dalsato.biz.live.rtm.message.TextI18N

@JsonClass(generateAdapter = true)
@Keep
data class LiveRoomInfoResult(
    val roomNumber: Int? = null,
    val roomName: String? = null,
    val rtcToken: String? = null,
    val accountId: String? = null,
    val liveBackgrounds: List<CoverImage>? = null,
    val roomTitle: String? = null,
    val roomType: Int? = null,
    val agoraVideoInfo: AgoraVideoConfig? = null,
    val welcomeMessages: List<TextI18N>? = null
)
