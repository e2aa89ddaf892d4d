/*
 * Holds a received PK message's fields, all optional with null defaults, parsed from JSON and
 * passed between components as a Parcelable.
 */
package com.dalsato.biz.live.rtm

import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

/**
 * Moshi generates the adapter at build time, and Keep stops shrinking from removing the class.
 */
@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class PKReceiveMessage(
    val pkRecordId: Int? = null,
    val roomName: String? = null,
    val liveType: Int? = null,
    val userId: String? = null,
    val accountId: String? = null,
    val nickName: String? = null,
    val avatar: String? = null,
    val viewerCount: Int? = null,
    val voiceBackground: String? = null,
    val actionType: Int? = null,
    val bgmUrl: String? = null,
    val isOvertime: Int? = null
) : Parcelable
