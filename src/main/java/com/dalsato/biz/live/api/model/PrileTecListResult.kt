/*
 * Holds an optional list of PkUserVO entries, null when absent.
 */
package com.dalsato.biz.live.api.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PrileTecListResult(
  val list: List<PkUserVO>? = null
)
