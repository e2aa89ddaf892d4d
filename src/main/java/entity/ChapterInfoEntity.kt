/*
 * Chapter record that embeds its album; the millisecond duration is derived from the stored
 * duration, not stored itself.
 */
package entity

data class ChapterInfoEntity(
    val id: Long,
    val albumId: Long,
    val chapterName: String,
    val coverUrl: String,
    val contentUrl: String,
    val chapterDuration: Long,
    val userPlayDuration: Long,
    val likeStatus: Boolean = false,
    val chapterSort: Int = 0,
    val commentQty: Int = 0,
    val likeQty: Int = 0,
    val playQty: Int = 0,
    val remark: String,
    val updateTime: Long,
    val podcastAlbum: PodcastAlbumEntity
) {

    val chapterDurationMillis: Long
        get() {
            // Treats chapterDuration as seconds, so 90 gives 90000; it is recomputed on every
            // read.
            return chapterDuration * 1000
        }
}
