/*
 * Message payload holding an optional PrileTecInfo under pkInfoVO, which is null when absent.
 */
package com.dalsato.biz.live.rtm.message

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import com.dalsato.biz.live.api.model.PrileTecInfo

@JsonClass(generateAdapter = true)
@Keep
data class MessageInfo(
    val pkInfoVO: PrileTecInfo? = null
)
