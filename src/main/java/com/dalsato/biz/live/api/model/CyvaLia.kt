package com.dalsato.biz.live.api.model

import androidx.annotation.Keep
import com.dalsato.account.model.UserInfo
import com.squareup.moshi.JsonClass

/**
 * A host's fan club as the viewer sees it: whether the viewer joined it and lit it today, its name
 * and the viewer's grade and experience in it, the member count and the diamonds it costs to join.
 */
@JsonClass(generateAdapter = true)
@Keep
data class CyvaLia(
    val user: UserInfo?,
    val isJoined: Boolean?,
    val isLit: Boolean?,
    val name: String?,
    val grade: Int?,
    val gradeIsMax: Boolean?,
    val currentGradeExp: Int?,
    val currentGradeExpRange: Int?,
    val nextGrade: Int?,
    val nextGradeNeedExp: Int?,
    val memberCount: Int?,
    val joinDiamonds: Int?,
    val expConfig: ExpConfig?,
)
