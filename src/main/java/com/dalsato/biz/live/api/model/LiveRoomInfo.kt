/*
 * Holds one live room's state as a Parcelable value: host user, room name, number and type, RTC
 * token, and optional title, backgrounds, video and PK settings. Derived getters expose host
 * identifiers and the room number directly.
 */
package com.dalsato.biz.live.api.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import com.dalsato.account.model.CoverImage
import com.dalsato.account.model.UserInfo

@Parcelize
data class LiveRoomInfo(
    val preview:Boolean,
    val hostUser: UserInfo,
    val roomName: String,
    val roomNumber: Int,
    val roomType: Int,
    val rtcToken: String,
    val canPublicScreen: Int = 0,
    val roomTitle: String? = null,
    val liveBackgrounds: List<CoverImage>? = null,
    val agoraVideoConfig: AgoraVideoConfig? = null,
    val pkInfo: PrileTecInfo? = null,
    val source: String? = null,// 来源
) : Parcelable {

    /**
     * A null host account ID becomes an empty string, so callers always get a non-null String.
     */
    val accountId: String get() = hostUser.accountId ?: ""

    val userId: String get() = hostUser.userId

    val roomNumberValue: Int get() = roomNumber

    /**
     * Builds a one-line summary from selected fields; preview, roomType and optional configuration
     * are left out.
     */
    fun toDisplayString(): String {
        return ("LiveRoomInfo: hostUser=$hostUser, roomName=$roomName" +
                    ", roomNumber=$roomNumber"+", roomTitle=$roomTitle" +
                    ", canPublicScreen=$canPublicScreen" +
                    ", rtcToken=$rtcToken")
    }
}
