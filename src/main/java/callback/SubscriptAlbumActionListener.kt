package callback

import com.dalsato.soda.biz.main.mine.subscript.model.MineSubscriptAlbumInfoEntity

/**
 * A tap on a subscribed album, with the row's exposure event id.
 */
interface SubscriptAlbumActionListener {
    fun onItemClick(itemEntity: MineSubscriptAlbumInfoEntity, exposureEventId: String?)
}
