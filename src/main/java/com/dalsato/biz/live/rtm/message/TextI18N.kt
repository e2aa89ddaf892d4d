/*
 * Holds one message in three language variants and returns the variant that matches the current
 * locale tag.
 */
package com.dalsato.biz.live.rtm.message

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import app.common.LocaleInfo

/**
 * 多语言数据格式
 *
 * @property text 跟当前语言环境获取对应翻译内容
 */
@Keep
@JsonClass(generateAdapter = true)
data class TextI18N(
    /** 简体中文*/
    val zh_CN: String?,
    /** 繁体中文*/
    val zh_TW: String?,
    /** 英文*/
    val en_US: String?
) {
    /**
     * Any tag other than the two Chinese ones yields en_US, which may itself be null.
     */
    val text: String? get() = when (LocaleInfo.localeTag) {
        "zh_CN" -> zh_CN
        "zh_TW" -> zh_TW
        else -> en_US
    }
}
