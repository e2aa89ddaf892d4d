/*
 * Pairs an audio entity with its playback position and total duration.
 */
package player.state

import com.dalsato.player.audio.core.AudioEntity

data class PlayerProgressViewState(val audioEntity: AudioEntity, val position: Long, val duration: Long)
