/*
 * Describes a banner entry with room, game, text, account and grade details, plus two helpers that
 * read roomNumber and gameKey.
 */
package com.dalsato.biz.live.rtm.message

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class BannerInfo(
    val global: Int,
    val roomName: String?,
    val roomNumber: String?,
    val gameId: Int,
    val textI18N: TextI18N?,
    val textI18NBullet: TextI18N?,
    val bgUrl: String?,
    val gameKey: String?,
    val userId: String?,
    val url: String?,
    val accountInfo: AccountInfos?,
    val gradeInfo: GradeInfo?,
) {
    /**
     * Parses roomNumber as a decimal Int; null, non-numeric or out-of-range text such as "abc" or
     * "12.5" yields -1.
     */
    fun getRoomNumberInt(): Int {
        return roomNumber?.toIntOrNull() ?: -1
    }

    /**
     * Exact, case-sensitive match; a null gameKey gives false.
     */
    fun getTurntable(): Boolean {
        return "room_turntable" == gameKey
    }
}
