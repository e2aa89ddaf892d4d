/*
 * Holds one country's code fields and its simplified Chinese, English and traditional Chinese
 * names, all nullable; @Keep exempts it from code shrinking.
 */
package com.dalsato.base.iso

import androidx.annotation.Keep

@Keep
data class ISOModel(
    val country: String?,
    val countryCode: String?,
    val iso: String?,
    val mcc: String?,
    val mnc: String?,
    val network: String?,

    val countryZhCnName: String?,// 国家中文简体名称
    val countryEnName: String?,// 国家英文名称
    val countryZhTwName: String?,// 国家中文繁体名称
)
