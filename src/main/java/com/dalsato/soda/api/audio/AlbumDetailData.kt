/*
 * Holds album detail read by Moshi: metadata, author, counters and flags, plus its chapters as
 * VoiceDetailData, with the running chapter held separately.
 */
package com.dalsato.soda.api.audio

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.dalsato.account.model.UserInfo

/**
 * Every field is nullable and has no default, so a missing JSON key is read as null rather than
 * failing.
 */
@Keep
@JsonClass(generateAdapter = true)
data class AlbumDetailData(
    val albumId: Long?,
    val albumName: String?,
    val coverUrl: String?,
    val albumRemark: String?,
    val author: UserInfo?,
    val playQty: Int?,
    val collectionQty: Int?,
    val subscribeStatus: Boolean?,
    val completed: Boolean?,
    val completedTime: String?,
    val showType: Int?,
    val sortType: Int?,
    val pushTime: Long?,
    val runningChapterVo: VoiceDetailData?,
    val chapterVoList: List<VoiceDetailData>?
)
