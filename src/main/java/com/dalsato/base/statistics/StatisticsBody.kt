/*
 * Wraps a list of statistics events with a source label that defaults to "app".
 */
package com.dalsato.base.statistics

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class StatisticsBody(
    val source: String = "app",
    val events: List<StatisticsItem>
)
