/*
 * Two nullable counts, each defaulting to null, that can travel in a Parcel and be converted to
 * JSON.
 */
package com.dalsato.account.model

import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Keep
@JsonClass(generateAdapter = true)
@Parcelize
data class GiftWallInfo(
    val litCount: Int? = null,
    val totalCount: Int? = null
) : Parcelable
