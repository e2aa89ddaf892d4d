package com.dalsato.biz.live.rtm.message

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Every field is nullable, so any absent key becomes null instead of failing.
 */
@Keep
@JsonClass(generateAdapter = true)
data class GradeInfo(
        val gradeId: Int?,
        val gradeName: String?,
        val bannerImage: String?,
        val gradeIcon: String?,
        val gradeNumber: Int?
)
