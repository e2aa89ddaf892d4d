/*
 * Holds optional admission and mount effect strings, all defaulting to null, and tells whether
 * either mount effect is usable.
 */
package com.dalsato.biz.live.rtm.message

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class Effects(
    val admissionEffects: String? = null,
    val mountEffects: String? = null,
    val mountMp4Url: String? = null,
) {
    /**
     * mountEffects 坐騎特效或 mountMp4Url 坐騎mp4特效，任一不為空時即有效
     */
    fun isMountEffectValid(): Boolean {
        // Strings made only of whitespace count as empty.
        return mountEffects.isNullOrBlank().not()
                || mountMp4Url.isNullOrBlank().not()
    }
}
