package com.dalsato.account.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.JsonClass

/**
 *  个人资料用户信息
 */
@JsonClass(generateAdapter = true)
@Parcelize
@Keep
data class SelfSpecialEffectsVO(
    /**
     * 账号信息
     */
    val accountInfo: AccountInfos? = null,

    /**
     * 等级信息
     */
    val gradeInfo: GradeInfo? = null,

    /**
     * 坐骑和进场信息
     */
    val mountAndAdmissionInfo: MountAndAdmissionInfo? = null,

    /**
     * 守护信息
     */
    val guardianInfo: GuardianInfo? = null,

    /**
     * 贵族信息
     */
    val nobleInfo: NobleInfo? = null,

    /**
     * 礼物墙信息
     */
    val giftWallInfo: GiftWallInfo? = null,

    /**
     * 粉丝团信息
     */
    val fanClubInfo: CyvaLiaInfo? = null

) : Parcelable
