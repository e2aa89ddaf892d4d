/*
 * Three required Int settings, fps, height and width, readable from JSON and passable as an
 * Android Parcelable.
 */
package com.dalsato.biz.live.api.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Keep
@JsonClass(generateAdapter = true)
@Parcelize
data class VideoConfig(
    val fps: Int,
    val height: Int,
    val width: Int
) : Parcelable
