/*
 * Sealed pair of cases, each carrying the previous AudioEntity, for audio that was replaced or
 * removed.
 */
package com.dalsato.soda.biz.audio.manager

import com.dalsato.player.audio.core.AudioEntity

sealed class AudioSwitchState {
    class AudioReplaced(
        val oldAudio: AudioEntity
    ): AudioSwitchState()

    class AudioRemoved(
        val oldAudio: AudioEntity
    ): AudioSwitchState()
}
