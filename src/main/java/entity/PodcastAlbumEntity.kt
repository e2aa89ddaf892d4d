/*
 * Immutable album record; only the id, name, remark, cover URL and subscribe status must be
 * supplied.
 */
package entity

data class PodcastAlbumEntity(
    val id: Long,
    val albumName: String,
    val albumRemark: String,
    val labelName: String = "",
    val nickname: String = "",
    val avatarUrl: String = "",
    val collectionQty: Int = 0,
    val coverUrl: String,
    val subscribeStatus: Boolean
)
