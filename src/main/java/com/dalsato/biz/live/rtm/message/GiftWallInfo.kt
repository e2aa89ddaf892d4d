/*
 * Parcelable, JSON-mapped pair of nullable counts, litCount and totalCount, each null when absent.
 */
package com.dalsato.biz.live.rtm.message

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Keep
@JsonClass(generateAdapter = true)
@Parcelize
data class GiftWallInfo(val litCount: Int?, val totalCount : Int?):Parcelable
