package com.dalsato.biz.live.api.model

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

import com.squareup.moshi.JsonClass

/**
 * 房间分类
 */
@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class RoomCategory(
        val label: String,
        val value: String
) : Parcelable
