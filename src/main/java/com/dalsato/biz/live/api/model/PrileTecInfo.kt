package com.dalsato.biz.live.api.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * PK信息
 * @property pkRecordId PK记录ID
 * @property status PK状态
 * @property roomName 房间名称
 * @property roomType 房间类型
 * @property userId 用户ID
 * @property accountId 账号ID
 * @property nickName 昵称
 * @property avatarUrl 头像
 * @property rtcToken rtcToken
 * @property targetRtcToken 对方推流地址
 * @property liveBgImage 背景图片
 * @property serverTime 服务器时间
 * @property startTime 开始时间
 * @property callerType 主动方类型
 * @property contributionMap 本次PK用户贡献值
 * @property vipSeats 麦位用户信息，key：麦位id，value：用户
 * @property bgmUrl bgm
 * @property muteStatus 是否全麦静音 1:是
 * @property clientType 推流方类型
 * @property targetRtcTokenOld 旧的对方推流地址
 * @property viewerCount 观众数量
 */
@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class PrileTecInfo(
    val pkRecordId: Int? = null,
    val status: Int? = null,
    val roomName: String? = null,
    val roomType: Int? = null,
    val userId: String? = null,
    val accountId: String? = null,
    val nickName: String? = null,
    val avatarUrl: String? = null,
    val rtcToken: String? = null,
    val targetRtcToken: String? = null,
    val liveBgImage: String? = null,
    val serverTime: Long? = null,
    val startTime: Long? = null,
    val callerType: Int? = null,
    var contributionMap: Map<String, Int>? = null,
    var vipSeats: Map<String, List<ContributionUser>>? = null,
    val bgmUrl: String? = "",
    val muteStatus: Int? = null,
    val clientType: Int? = null,
    val targetRtcTokenOld: String? = null,
    val viewerCount: Int? = null,
    val newPkRecordId: Int? = null
) : Parcelable {
    /**
     * A null muteStatus counts as 0, so this is true only when muteStatus is exactly 1; any other
     * value, such as 2, reads as not muted.
     */
    val muteEx: Boolean
        get() = (muteStatus ?: 0) == 1

    /**
     * A null status reads as 0, so callers can compare it without null checks, but a missing
     * status and a real 0 look the same.
     */
    val statusEx: Int
        get() = status ?: 0
}
