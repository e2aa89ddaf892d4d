/*
 * Holds one album's detail state: its metadata, author, play and collection counts, completion
 * status, subscription and sort choice. It can also carry the chapter currently running and the
 * chapter list.
 */
package album

import com.dalsato.account.model.UserInfo
import com.dalsato.soda.biz.album.adapter.VoiceDetailEntity
import sort.AlbumSortType

/**
 * The subscription flag, sort mode, running chapter and chapter list are mutable, so an existing
 * instance can be updated in place; the last two default to null.
 */
data class AlbumDetailEntity(
    val albumId: Long,
    val albumName: String,
    val coverImage: String,
    val albumRemark: String,
    val authorInfo: UserInfo?,
    val playCount: Int,
    val collectionCount: Int,
    var subscribeFlag: Boolean,
    val completed: Boolean,
    val completedTime: String,
    val showTypeCode: Int,
    var sortMode: AlbumSortType,
    val pushTime: Long,
    var runningChapter: VoiceDetailEntity? = null,
    var chapterList: List<VoiceDetailEntity>? = null
) {
    /**
     * The two payload strings are distinct, so a subscribe change can be told apart from a
     * sort-type change.
     */
    companion object {
        const val PAYLOAD_SUBSCRIBE_CHANGE = "payload_change_subscribe"
        const val PAYLOAD_SORT_TYPE_CHANGE = "payload_change_sort_type"
    }
}
