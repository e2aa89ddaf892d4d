/*
 * Describes a gift: its type, icon, name, per-locale names, effects, diamond price, corner icon,
 * sort order, validity and count, read from JSON by Moshi. It also carries four mutable flags that
 * JSON never fills: sendType, isSelected, isEnabled and isNobleGift. The object can be passed
 * between Android components as a Parcelable.
 */
package com.dalsato.biz.live.api.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter uses these constructor defaults for fields missing from the JSON. The
 * ignored flags still go into the Parcel and still count in the data class's equals and hashCode,
 * so changing isSelected changes equality.
 */
@JsonClass(generateAdapter = true)
@Parcelize
@Keep
data class Gift(
    //id
    val id: Long = 0,

    //礼物类别
    val giftType: Int? = null,

    //礼物图标url
    val iconUrl: String? = "",

    //礼物名称
    val giftName: String? = "",

    val giftI18N: Map<String,String>? = null,

    //礼物特效
    val effects: String? = "",

    //礼物价格 钻石单位
    val diamondsPrice: Int? = null,

    //礼物角标icon
    val cornerIcon: String? = null,

    //是否限时
    val limitedTime: String? = null,

    //排序字段
    val sort: Int? = null,

    //权益有效日期
    val validDay: String? = null,

    //权益有效秒数
    val validSecond: Int? = null,

    //礼物的数量
    val giftCount: Int? = null,

    @Json(ignore = true)
    var sendType: Int = 0,

    //特效礼物 mp4地址
    val mp4Url: String? = null,

    //权益有效期类型
    val validType: Int? = 0,

    @Json(ignore = true)
    var isSelected: Boolean = false,

    @Json(ignore = true)
    var isEnabled: Boolean = true,

    @Json(ignore = true)
    var isNobleGift: Boolean = false

) : Parcelable
