/*
 * Carries today's streamer profit as a string, defaulting to "0".
 */
package com.dalsato.biz.live.api.model

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class StatisticsDataResult(

        //当日 主播收益
        val todayProfit: String = "0",
)
