/*
 * Holds a room notice and a system notice as TextI18N values, a chat flag and a URL string, all
 * optional and defaulting to null.
 */
package com.dalsato.biz.live.api.model

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import com.dalsato.biz.live.rtm.message.TextI18N

@Keep
@JsonClass(generateAdapter = true)
data class LiveRoomNotice(
    val roomNoticeMap: TextI18N? = null,
    val isChatCustomRoomNotice: Boolean? = null,
    val sysNoticeMap: TextI18N? = null,
    val urlModel: String? = null
)
