/*
 * Converts a voice info entity into the audio player's entity.
 */
package app.find.viewstate

import com.dalsato.player.audio.core.AudioEntity
import com.dalsato.soda.biz.main.find.viewmodel.FindVoiceInfoEntity

/**
 * Copies chapter id, album id, cover and chapter name; both durations are fixed at 0L rather than
 * taken from the source.
 */
fun FindVoiceInfoEntity.toAudioEntity(): AudioEntity {
    return AudioEntity(
        id = chapterId,
        albumId = albumId,
        coverUrl = chapterCover,
        chapterName = chapterName,
        chapterDurationMs = 0L,
        userPlayDurationMs = 0L
    )
}
