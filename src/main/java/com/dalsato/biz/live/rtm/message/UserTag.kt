/*
 * Parcelable user badge with an optional type, VIP grade and content, all defaulting to null.
 */
package com.dalsato.biz.live.rtm.message

import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class UserTag(
    /** 1=vip 4=巡查管家 -1=主播 -3=运营 -4=系统 */
    val type: Int? = null,
    /**
     * vip等级
     */
    val gradeNumber: Int? = null,
    /**
     * vip路径
     */
    val content: String? = null
) : Parcelable {
    /**
     * Treats a missing grade as 0, so UserTag() gives 0.
     */
    fun getGradeNumberEx() = gradeNumber?: 0
}
