/*
 * Carries one audio chapter's metadata plus mutable playback and like state as a Parcelable value,
 * and derives a whole-number progress percentage from it.
 */
package com.dalsato.player.audio.core

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AudioEntity(
    val id: Long = 0,
    val albumId: Long = 0,
    val contentUrl: String = "",
    val coverUrl: String = "",
    val chapterName: String = "",
    val nickName: String = "",
    val chapterDurationMs: Long = 0,
    var userPlayDurationMs: Long = 0,
    var seekLatestPosition: Boolean = true,
    val updateTime: Long = 0L,
    var likeStatus: Boolean = false,
    var likeQty: Int = 0,
    //是否上报“开始播放”事件
    var uploadAudioPreparedEvent: Boolean = true
) : Parcelable {

    val progressPercent: Int
        //播放进度
        get() =
            if (userPlayDurationMs == 0L || chapterDurationMs == 0L) {
                0
            } else {
                // Example: 30000 of 120000 ms gives 0.25, so 25; the guard above avoids dividing
                // by zero.
                val pro = userPlayDurationMs * 1f / (chapterDurationMs * 1f)
                (100f * pro).toInt()
            }
}
