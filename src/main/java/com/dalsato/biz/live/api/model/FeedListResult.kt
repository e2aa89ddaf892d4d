/*
 * Models a feed list response decoded by Moshi-generated adapters. Every field is nullable and
 * defaults to null, so missing JSON keys decode without error. Each FeedDetail may carry a voice
 * or video FeedLiveInfo, which pairs LiveInfo with the streamer's UserInfo, and all media
 * references share UgcMediaInfo. @Keep stops code shrinking from removing or renaming these
 * classes.
 */
package com.dalsato.biz.live.api.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import app.util.CountFormatter

@Keep
@JsonClass(generateAdapter = true)
data class FeedListResult(
    val list: List<FeedDetail>? = null  // 推荐列表
) {
    @Keep
    @JsonClass(generateAdapter = true)
    data class FeedDetail(
        val coverImg: UgcMediaInfo? = null,
        val displayCount: Int? = null,     // 播放次数
        val title: String? = null,         // 标题
        val uniqueId: String? = null,
        val voiceLive: FeedLiveInfo? = null, // 语音直播
        val videoLive: FeedLiveInfo? = null, // 视频直播
    ){
        /**
         * Passes displayCount to CountFormatter.formatCount unchanged, null included, and that
         * formatter decides the displayed text.
         */
        fun getPlayCountExt(): String {
            return CountFormatter.formatCount(displayCount)
        }
    }

    /**
     * Used by both voiceLive and videoLive, and nothing here requires only one of them to be set.
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class FeedLiveInfo(
        val liveInfo: LiveInfo? = null,  // 直播信息，可能为空
        val userInfo: UserInfo? = null, // 直播用户信息
    )

    @Keep
    @JsonClass(generateAdapter = true)
    data class LiveInfo(
        val clientType: Int? = null,
        val coverImg: UgcMediaInfo? = null,          // 视频或者语音直播封面
        val liveBackgrounds: List<UgcMediaInfo>? = null, // 直播背景
        val playUrl: String? = null,     // 播放地址
        val roomName: String? = null,    // 直播房间名称
        val roomNumber: Int? = null,     // 房间号
        val roomPk: Boolean? = null,     // true是PK模式
        val roomTitle: String? = null,  // 房间标题
        val roomType: Int? = null,
        val lineStatus: Int? = null,
        val tags: List<String>? = null,         // 直播标签
    )

    @Keep
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class UgcMediaInfo(
        val url: String? = null,    // 文件的原始url
        val height: Int? = null,    // 高
        val width: Int? = null,     // 宽
        val type: String? = null,   // 资源的类型
        val duration: Long?= null, // 时长
        val fileSize: Long? = null, // 文件大小
    ): Parcelable

    @Keep
    @JsonClass(generateAdapter = true)
    data class UserInfo(
        val userId: String? = null,      // 用户ID
        val accountId: String? = null,       // 账号ID
        val avatarUrl: String? = null,       // 头像
        val nickName: String? = null,        // 昵称
        val lineStatusName: String? = null  // 状态文案
    )
}
