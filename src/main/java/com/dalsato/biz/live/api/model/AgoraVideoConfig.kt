/*
 * Bundles three optional VideoConfig values and one PushConfig, each defaulting to null, for Moshi
 * JSON decoding and for passing as a Parcelable.
 */
package com.dalsato.biz.live.api.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Keep
@JsonClass(generateAdapter = true)
@Parcelize
data class AgoraVideoConfig(
    val pushConfig: VideoConfig? = null,
    val pkConfig: VideoConfig? = null,
    val callConfig: VideoConfig? = null,
    val pushConfigMap: PushConfig? = null
) : Parcelable
