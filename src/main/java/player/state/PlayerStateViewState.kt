/*
 * Pairs an audio entity with its current player state for display.
 */
package player.state

import app.audio.PlayerState
import com.dalsato.player.audio.core.AudioEntity

data class PlayerStateViewState(val audioEntity: AudioEntity, val state: PlayerState)
