/*
 * Identifies a followed user by id, nickname and grade info, all of them nullable.
 */
package com.dalsato.biz.live.rtm.message

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class FollowTarget(
    val userId: String?,
    val nickName: String?,
    val gradeInfo: GradeInfo?
)
