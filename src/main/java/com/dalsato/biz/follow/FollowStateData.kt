/*
 * Holds one required integer status; Moshi generates its adapter, and @Keep retains the class.
 */
package com.dalsato.biz.follow

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class FollowStateData(
  val status: Int
)
