/*
 * Converts album, chapter and listening-history models into the player's AudioEntity, the playable
 * ChapterInfoEntity and PlayListEntity, replacing each null field with an empty string, 0 or
 * false. toPlayList builds each list item through toChapterListInfo. toPlayableAudio builds its
 * album part through toAlbumInfo(null), so that album holds only defaults. playableToAudioEntity
 * later reads the nickname from that album part. The object holds no state, so its methods can be
 * called in any order.
 */
package audio.mapper

import com.dalsato.player.audio.core.AudioEntity
import com.dalsato.soda.api.audio.PodcastAlbumData
import com.dalsato.soda.biz.audio.entity.ChapterListInfoEntity
import com.dalsato.soda.biz.audio.entity.PlayListEntity
import com.dalsato.soda.biz.audio.model.AlbumAudioInfoEntity
import com.dalsato.soda.biz.audio.model.AudioAlbumInfoEntity
import com.dalsato.soda.biz.main.mine.model.MineChapterInfoEntity
import com.dalsato.soda.biz.main.mine.model.UserLastAudioInfoEntity
import entity.ChapterInfoEntity
import entity.PodcastAlbumEntity

object AudioMapper {

    fun toPlayableAudio(entity: AlbumAudioInfoEntity?, contentUrl: String?): ChapterInfoEntity? {
        // A null entity or a null contentUrl returns null before any field is read.
        entity ?: return null
        contentUrl ?: return null
        // The chapter's content URL is required: a null or empty value returns null even when
        // entity is present.
        if (contentUrl.isEmpty()) return null

        // Missing name, cover and remark become "", and missing durations and release time become
        // 0. The release time is stored as updateTime, likeQty is fixed at 0, and podcastAlbum is
        // an album with id 0 and an empty nickname.
        return ChapterInfoEntity(
            id = entity.chapterId,
            albumId = entity.albumId,
            chapterName = entity.chapterName ?: "",
            coverUrl = entity.chapterCoverUrl ?: "",
            contentUrl = contentUrl,
            chapterDuration = entity.chapterDuration ?: 0L,
            userPlayDuration = entity.userPlayDuration ?: 0L,
            likeStatus = entity.collect,
            likeQty = 0,
            remark = entity.chapterRemark ?: "",
            updateTime = entity.releaseTime ?: 0L,
            podcastAlbum = toAlbumInfo(null),
        )
    }

    /**
     * Never returns null: a null data, or any null field of it, yields 0, "" or false, which lets
     * callers pass null to get an empty album.
     */
    fun toAlbumInfo(data: PodcastAlbumData?): PodcastAlbumEntity {
        return PodcastAlbumEntity(
            id = data?.id ?: 0L,
            albumName = data?.albumName ?: "",
            albumRemark = data?.albumRemark ?: "",
            labelName = data?.labelName ?: "",
            nickname = data?.nickname ?: "",
            avatarUrl = data?.avatarUrl ?: "",
            collectionQty = data?.collectionQty ?: 0,
            coverUrl = data?.coverUrl ?: "",
            subscribeStatus = data?.subscribeStatus ?: false,
        )
    }

    /**
     * The like status is always true here, and the content URL and nickname are always empty.
     */
    fun mineChapterToAudioEntity(entity: MineChapterInfoEntity): AudioEntity = with(entity) {
        // updateTime and likeQty are also fixed at 0, and both durations are copied unscaled into
        // the Ms fields.
        AudioEntity(
            id = chapterId,
            albumId = albumId,
            contentUrl = "",
            coverUrl = chapterCoverUrl,
            chapterName = chapterName,
            nickName = "",
            chapterDurationMs = chapterDuration,
            userPlayDurationMs = userPlayDuration,
            updateTime = 0,
            likeStatus = true,
            likeQty = 0,
        )
    }

    /**
     * Every nullable field falls back to 0 or "", so a missing chapterId gives id 0. Durations are
     * copied unscaled, and the like status comes from collect.
     */
    fun userLastAudioToEntity(entity: UserLastAudioInfoEntity): AudioEntity = with(entity) {
        AudioEntity(
            id = chapterId ?: 0L,
            albumId = albumId ?: 0L,
            contentUrl = "",
            coverUrl = chapterCoverUrl ?: "",
            chapterName = chapterName ?: "",
            nickName = "",
            chapterDurationMs = chapterDuration ?: 0L,
            userPlayDurationMs = userPlayDuration ?: 0L,
            updateTime = updateTime ?: 0L,
            likeStatus = collect,
            likeQty = 0,
        )
    }

    fun playableToAudioEntity(entity: ChapterInfoEntity): AudioEntity = with(entity) {
        // Durations are multiplied by 1000 to fill the Ms fields, so chapterDuration 90 becomes
        // 90000. The nickname is empty when the entity came from toPlayableAudio, because its
        // album was built from null.
        AudioEntity(
            id = id,
            albumId = albumId,
            contentUrl = contentUrl,
            chapterName = chapterName,
            nickName = podcastAlbum.nickname,
            coverUrl = coverUrl,
            chapterDurationMs = chapterDuration * 1000,
            userPlayDurationMs = userPlayDuration * 1000,
            updateTime = updateTime,
            likeStatus = likeStatus,
            likeQty = likeQty,
        )
    }

    /**
     * The counts are always 0, whatever entity holds.
     */
    fun toChapterListInfo(entity: AlbumAudioInfoEntity): ChapterListInfoEntity {
        // Uses the same fallbacks as toPlayableAudio but has no content URL or album, and the
        // release time becomes updateTime.
        return ChapterListInfoEntity(
            id = entity.chapterId,
            albumId = entity.albumId,
            chapterName = entity.chapterName ?: "",
            coverUrl = entity.chapterCoverUrl ?: "",
            chapterDuration = entity.chapterDuration ?: 0L,
            userPlayDuration = entity.userPlayDuration ?: 0L,
            likeStatus = entity.collect,
            likeQty = 0,
            remark = entity.chapterRemark ?: "",
            updateTime = entity.releaseTime ?: 0L,
        )
    }

    fun toPlayList(entity: AudioAlbumInfoEntity): PlayListEntity = with(entity) {
        // A null chapterVoList gives an empty items list rather than null, and chapters keep their
        // source order.
        val chapters = mutableListOf<ChapterListInfoEntity>()
        chapterVoList?.forEach { chapter ->
            chapters.add(toChapterListInfo(chapter))
        }
        PlayListEntity(
            albumId = albumId,
            albumName = albumName ?: "",
            albumCoverUrl = coverUrl ?: "",
            items = chapters,
        )
    }
}
