package listener

import app.audio.AudioPlayerController
import com.dalsato.soda.biz.main.mine.model.UserLastAudioInfoEntity

/**
 * Actions on a recently played item of the "mine" page: open it, play or pause it, collect it or
 * delete it. Pausing pauses the player's current chapter, the only one that shows a pause button.
 */
interface OnItemActionListener {
    fun onItemClick(itemEntity: UserLastAudioInfoEntity, exposureEventId: String?)

    fun onPlayClick(itemEntity: UserLastAudioInfoEntity, exposureEventId: String?)

    fun onPauseClick(itemEntity: UserLastAudioInfoEntity, exposureEventId: String?) {
        AudioPlayerController.pauseCurrent()
    }

    fun onCollectItemClick(itemEntity: UserLastAudioInfoEntity, exposureEventId: String?)

    fun onDeleteItem(itemEntity: UserLastAudioInfoEntity)
}
