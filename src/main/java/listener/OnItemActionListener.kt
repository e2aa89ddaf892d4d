package listener

import com.dalsato.soda.biz.main.mine.model.UserLastAudioInfoEntity

/**
 * Actions on a recently played item of the "mine" page: open it, play it, collect it or delete it.
 * The row's play state view sends onPauseClick while it shows its play icon, so that tap starts
 * the row.
 */
interface OnItemActionListener {
    fun onItemClick(itemEntity: UserLastAudioInfoEntity, exposureEventId: String?)

    fun onPlayClick(itemEntity: UserLastAudioInfoEntity, exposureEventId: String?)

    fun onPauseClick(itemEntity: UserLastAudioInfoEntity, exposureEventId: String?) {
        onPlayClick(itemEntity, exposureEventId)
    }

    fun onCollectItemClick(itemEntity: UserLastAudioInfoEntity, exposureEventId: String?)

    fun onDeleteItem(itemEntity: UserLastAudioInfoEntity)
}
