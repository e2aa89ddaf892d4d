/*
 * Holds one account and live-room record decoded from JSON by Moshi. It carries account details,
 * room fields, commission counts, and lists of backgrounds, tags and cover images, and it has no
 * logic of its own.
 */
package com.dalsato.biz.live.api.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.dalsato.account.model.CoverImage
import com.dalsato.account.model.SelfSpecialEffectsVO

/**
 * Keep stops code shrinking from removing or renaming the class, and Moshi's codegen builds its
 * adapter at compile time. Every property is nullable. A key missing from the JSON takes its
 * default: the three words fields read 0, selfSpecialEffectsVO gets a fresh instance, isPlay is
 * false and the rest are null. An explicit JSON null still gives null. isPlay is the only var, so
 * it can change after decoding, while the vals change only through copy().
 */
@Keep
@JsonClass(generateAdapter = true)
data class LiveBean(
    val accountId: String? = null,
    val age: Int? = null,
    val alreadyRecharge: Boolean? = null,
    val avatarUrl: String? = null,
    val balance: Int? = null,
    val birthDay: String? = null,
    val blackIds: List<String?>? = null,
    val businessCodes: List<Int?>? = null,
    val callVideo: String? = null,
    val countryShow: String? = null,
    val coverImages: List<CoverImage?>? = null,
    val coverUrl: String? = null,
    val gender: Int? = null,
    val giftCommission: Int? = null,
    val haveBlack: Boolean? = null,
    val haveTop: Boolean? = null,
    val height: Int? = null,
    val laLoginTime: String? = null,
    val level: Int? = null,
    val levelName: String? = null,
    val lineStatus: Int? = null,
    val lineStatusName: String? = null,
    val liveBackgrounds: List<LiveBackground?>? = null,
    val loginType: Int? = null,
    val mobileCountry: String? = null,
    val mobilePhone: String? = null,
    val nickName: String? = null,
    val occupation: Int? = null,//职业
    val playUrl: String? = null,
    val remarks: String? = null,
    val roomName: String? = null,
    val roomNumber: Int? = null, //直播间房间id
    val roomPk: Boolean? = null,
    val roomTitle: String? = null,//直播间标题
    val roomType: Int? = null, // 房间业务类型
    val selfSpecialEffectsVO: SelfSpecialEffectsVO? = SelfSpecialEffectsVO(),
    val tagVoS: List<TagVoS?>? = null,
    val topIds: List<String?>? = null,
    val userId: String? = null,
    val userType: Int? = null,
    val video: Int? = null,
    val videoCommission: Int? = null,
    val voice: Int? = null,
    val voiceCommission: Int? = null,
    val weight: Int? = null,
    val words: Int? = 0,
    val wordsCommission: Int? = 0,
    val wordsImage: Int? = 0,
    var isPlay: Boolean? = false
)
