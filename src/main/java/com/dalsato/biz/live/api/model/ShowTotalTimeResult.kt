/*
 * Holds a balance and a live-stream duration, both nullable integers.
 */
package com.dalsato.biz.live.api.model

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ShowTotalTimeResult(
        /**
         * 当前余额
         */
        val balance: Int?,

        /**
         * 直播时间
         */
        val time: Int?
)
