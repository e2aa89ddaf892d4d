package action

import app.audio.AudioPlayerController
import com.dalsato.soda.biz.main.mine.model.MineChapterInfoEntity

/**
 * Actions on a collected chapter: open it, play it, pause it, add it to the play list or cancel
 * the collection. Pausing pauses the player's current chapter, the only one that shows a pause
 * button.
 */
interface ChapterActionListener {
    fun onItemClick(itemEntity: MineChapterInfoEntity, exposureEventId: String?)

    fun onPlayClick(itemEntity: MineChapterInfoEntity, exposureEventId: String?)

    fun onPauseClick(itemEntity: MineChapterInfoEntity) {
        AudioPlayerController.pauseCurrent()
    }

    fun onAddToPlayListClick(itemEntity: MineChapterInfoEntity)

    fun onCancelCollectClick(itemEntity: MineChapterInfoEntity, exposureEventId: String?)
}
