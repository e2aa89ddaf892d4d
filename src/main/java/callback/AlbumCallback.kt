package callback

import com.dalsato.soda.biz.main.search.internal.viewmodel.AlbumInfoEntity
import search2.AlbumTitleResultEntity

/**
 * Taps on the album part of the search results: an album (with the exposure event id of its row)
 * and the "more" button of the album title row.
 */
interface AlbumCallback {
    fun onItemClick(itemEntity: AlbumInfoEntity, exposureEventId: String?)

    fun onMoreClick(titleEntity: AlbumTitleResultEntity)
}
