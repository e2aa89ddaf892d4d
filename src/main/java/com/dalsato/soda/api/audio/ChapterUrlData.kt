/*
 * Holds a single nullable content URL string read from JSON.
 */
package com.dalsato.soda.api.audio

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ChapterUrlData(
    val contentUrl:String?
)
