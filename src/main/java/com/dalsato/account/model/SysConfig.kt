/*
 * System configuration parsed from JSON by a Moshi-generated adapter; every field is nullable, and
 * two getters convert second counts to milliseconds.
 */
package com.dalsato.account.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class SysConfig(
    val ossConfig:OSSConfig?,
    val slsConfigInfo:SLSConfigInfo?,
    val registerInfo:RegisterInfo?=null,
    val offlineHeart:Long?,
    val reconnectMinTime:Long?,
    val reconnectMaxTime:Long?,
    val gameInfo:GameInfo?,
    val rankInfo:RankInfo?,
    val expInfo:ExpInfo?,
    val followPopup:FollowPopup?=null,
    val anchorCenterUrl:String?,
    val customerServiceUserId:String?,
    val bubbleTime: Long?=null,
    val roomContributionTabs: List<ContributionTab>?=null,
    val wishRuleUrl: String?=null,
    val nobleConfigInfo:NobleConfigInfo?=null,
    val sysConfigMap:SysConfigMap?=null,
    val fanClubRuleUrl: String?=null,

    ) {
    /**
     * A null bubbleTime falls back to 3 seconds, giving 3000 ms; a value of 5 gives 5000 ms.
     */
    val liveBubbleTimerMs: Long get() = (bubbleTime ?: 3L) * 1000
    /**
     * A null offlineHeart yields 0 ms rather than a default interval; 30 gives 30000 ms.
     */
    val offlineHeartMs: Long get() = (offlineHeart ?: 0L) * 1000
}
