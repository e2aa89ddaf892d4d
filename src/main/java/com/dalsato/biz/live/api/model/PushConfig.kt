/*
 * Pairs optional sd and hd VideoConfig entries, both defaulting to null, usable as a Parcelable
 * and from JSON.
 */
package com.dalsato.biz.live.api.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.JsonClass

@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class PushConfig constructor(
    val sd: VideoConfig? = null,
    val hd: VideoConfig? = null
) : Parcelable
