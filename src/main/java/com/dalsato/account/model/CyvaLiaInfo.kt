package com.dalsato.account.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * 粉丝团信息
 */
@Keep
@JsonClass(generateAdapter = true)
@Parcelize
data class CyvaLiaInfo(
    /**
     * 是否点亮粉丝团
     */
    val isLit: Boolean?,

    /**
     * 是否加入粉丝团
     */
    val isJoined: Boolean?,

    /**
     * 关联粉丝团名称
     */
    val name: String?,

    /**
     * 粉丝团等级
     */
    val grade: Int?,

    /**
     * 粉丝团成员数量
     */
    val memberCount: Int?
) : Parcelable
