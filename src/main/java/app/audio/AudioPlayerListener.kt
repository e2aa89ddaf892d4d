/*
 * Receives playback progress and state changes from an AudioPlayer; both methods default to
 * no-ops, so implementers override only what they need.
 */
package app.audio

import com.dalsato.player.audio.core.AudioEntity
import com.dalsato.player.audio.core.AudioPlayer

interface AudioPlayerListener {

    fun onProgress(
        audioPlayer: AudioPlayer, audioEntity: AudioEntity, position: Long, duration: Long
    ) = Unit

    fun onStateChanged2(
        audioPlayer: AudioPlayer,
        audioEntity: AudioEntity,
        state: PlayerState
    ) = Unit
}
