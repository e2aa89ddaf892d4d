/*
 * Holds a count, a UserInfo, two needed counts and a flag; Moshi codegen generates its JSON
 * adapter and Parcelize generates its Parcelable code.
 */
package com.dalsato.biz.live.wish.model

import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

import com.dalsato.account.model.UserInfo

@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class GiftWallUserData(
        var count: Int? = null,
        var user: UserInfo? = null,
        var needCountToTop: Int? = null,
        val needCountToLit: Int?,
        val needLit: Boolean?
) : Parcelable
