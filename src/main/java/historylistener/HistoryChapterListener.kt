package historylistener

import app.audio.AudioPlayerController
import com.dalsato.soda.biz.main.mine.model.MineChapterInfoEntity

/**
 * Actions on a chapter of the listening history: open it, play it, pause it, add it to the play
 * list or remove it from the history. Pausing pauses the player's current chapter, the only one
 * that shows a pause button.
 */
interface HistoryChapterListener {
    fun onDetailClick(itemEntity: MineChapterInfoEntity, exposureEventId: String?)

    fun onPlayClick(itemEntity: MineChapterInfoEntity, exposureEventId: String?)

    fun onPauseClick(itemEntity: MineChapterInfoEntity) {
        AudioPlayerController.pauseCurrent()
    }

    fun onAddToPlaylist(itemEntity: MineChapterInfoEntity)

    fun onRemoveClick(itemEntity: MineChapterInfoEntity)
}
