/*
 * Function object that forwards each AudioEntity it receives to AudioClientManager.likeAudio;
 * SodaApplication registers it as the audio player's entity callback.
 */
package com.dalsato.soda

import com.dalsato.player.audio.core.AudioEntity
import com.dalsato.soda.biz.audio.manager.AudioClientManager

object AudioPlayAction : (AudioEntity) -> Unit {
    fun playAudio(audioEntity: AudioEntity) {
        AudioClientManager.likeAudio(audioEntity)
    }

    override fun invoke(audioEntity: AudioEntity) {
        playAudio(audioEntity)
    }
}
