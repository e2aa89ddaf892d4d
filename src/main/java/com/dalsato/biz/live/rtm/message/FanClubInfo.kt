/*
 * Carries nullable userNumber, isLit, name and grade values, serializable both as an Android
 * Parcelable and as Moshi JSON.
 */
package com.dalsato.biz.live.rtm.message

import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
@JsonClass(generateAdapter = true)
data class FanClubInfo(
    val userNumber: String?,
    val isLit: Boolean?,
    val name: String?,
    val grade: Int?
) : Parcelable
