package com.dalsato.biz.live.api.model

import androidx.annotation.Keep
import com.dalsato.account.model.ParentTag
import com.dalsato.account.model.SelfSpecialEffectsVO
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gender.Gender

/**
 * A user in a live room's online, boss, noble or contribution list. The JSON key of
 * [specialEffects] is "selfSpecialEffectsVO" (see UserOnlineJsonAdapter); [rank] is the place in a
 * ranking, negative or null when unranked.
 */
@Keep
@JsonClass(generateAdapter = true)
data class UserOnline(
    val id: String? = null,
    val userId: String,
    val accountId: String,
    val platformRole: Int? = null,
    val nickName: String?,
    val avatarUrl: String?,
    val loverVal: Int? = null,
    val charmVal: Int? = null,
    val wealthVal: Int? = null,
    val allowSpeak: Int? = null,
    val allowMic: Int? = null,
    val allowWrite: Int? = null,
    val roleCode: String? = null,
    val roleColor: String? = null,
    val seatIndex: Int? = null,
    val offStatus: Int? = null,
    val userDayIncome: Float? = null,
    val userType: Int? = null,
    val age: Int? = null,
    val gender: Int? = null,
    val gradeTag: ParentTag? = null,
    val fansTag: ParentTag? = null,
    @Json(name = "selfSpecialEffectsVO")
    val specialEffects: SelfSpecialEffectsVO? = null,
    val followStatus: Int? = null,
    val hasFollowHistory: Boolean? = null,
    val rank: Long? = null,
) {
    /**
     * The gender number as a [Gender]; a missing or unknown number is [Gender.Unknown].
     */
    val genderEx: Gender
        get() = Gender.entries.firstOrNull { it.value == gender } ?: Gender.Unknown
}
