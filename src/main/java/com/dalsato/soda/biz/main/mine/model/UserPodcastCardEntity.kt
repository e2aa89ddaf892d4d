/*
 * Holds three optional count cards for a user's podcast section: subscriptions, play history and
 * likes.
 */
package com.dalsato.soda.biz.main.mine.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class UserPodcastCardEntity(
    /**
     * 播客订阅
     */
    val subscribeCount: CardTypeCountEntity?,
    /**
     * 播放历史
     */
    val historyCount: CardTypeCountEntity?,
    /**
     * 播客喜欢
     */
    val likeCount: CardTypeCountEntity?
)
