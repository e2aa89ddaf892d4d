package mapper

import com.dalsato.player.audio.core.AudioEntity
import com.dalsato.soda.api.main.recommend.RecommendAlbumInfo
import com.dalsato.soda.api.main.recommend.RecommendUgcInfo

/**
 * The recommend feed's chapters as the player's [AudioEntity]: missing ids become 0, missing text "",
 * and the cover is the chapter's first cover, else the album's.
 */
object AudioEntityMapper {

    fun fromAlbumChapter(info: RecommendAlbumInfo): AudioEntity = AudioEntity(
        id = info.chapterId ?: 0,
        albumId = info.albumId ?: 0,
        contentUrl = info.chapterContentUrl.orEmpty(),
        coverUrl = info.coverImage.orEmpty(),
        chapterName = info.chapterName.orEmpty(),
        nickName = info.userInfo?.nickName.orEmpty(),
        likeStatus = info.likeStatus == true,
        likeQty = info.likeQty ?: 0,
    )

    fun fromUgcAlbumChapter(info: RecommendUgcInfo): AudioEntity = AudioEntity(
        id = info.chapterId ?: 0,
        albumId = info.albumId ?: 0,
        contentUrl = info.chapterContentUrl.orEmpty(),
        coverUrl = info.getCoverImage().orEmpty(),
        chapterName = info.chapterName.orEmpty(),
        nickName = info.userInfo?.nickName.orEmpty(),
        likeStatus = info.likeStatus == true,
        likeQty = info.likeQty ?: 0,
    )
}
