/*
 * Carries an RTC token, room title and type, an entry effect and PK data, all read from one JSON
 * object through Moshi.
 */
package com.dalsato.biz.live.api.model

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import com.dalsato.account.model.SelfSpecialEffectsVO

/**
 * The last four properties have defaults, so a reply may omit them: clientType then becomes 0 and
 * the rest null.
 */
@Keep
@JsonClass(generateAdapter = true)
data class JoinOrLeaveLiveResult(
    val rtcToken: String?,
    val canPublicScreen: Int?,
    val roomTitle: String?,
    val roomType: Int?,
    val selfSpecialEffectsVO: SelfSpecialEffectsVO? = null,//进场特效
    val clientType: Int? = 0,
    val pkInfo: PrileTecInfo? = null, // pk数据
    val pkResultInfo: PkResult? = null, // pk结果
)
