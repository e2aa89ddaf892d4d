package album

import com.dalsato.player.audio.core.AudioEntity
import com.dalsato.soda.biz.album.adapter.VoiceDetailEntity

/**
 * Converts a chapter entry into the player's audio entity.
 */
fun VoiceDetailEntity.toAudioEntity(): AudioEntity {
    // updateTime is filled from releaseTime and the like status from collect; both durations stay
    // in milliseconds.
    return AudioEntity(
        id = this.chapterId,
        albumId = this.albumId,
        contentUrl = this.contentUrl,
        coverUrl = this.chapterCoverUrl,
        chapterName = this.chapterName,
        chapterDurationMs = this.chapterDurationMillis,
        userPlayDurationMs = this.userPlayDurationMillis,
        updateTime = this.releaseTime,
        likeStatus = this.collect
    )
}
