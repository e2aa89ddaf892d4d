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

    fun toPlayableAudio(entity: AlbumAudioInfoEntity?, albumCoverUrl: String?): ChapterInfoEntity? {
        entity ?: return null
        albumCoverUrl ?: return null
        // The album cover URL is required: a null or empty value returns null even when entity is
        // present.
        if (albumCoverUrl.isEmpty()) return null

        return ChapterInfoEntity(
            idAlt = entity.chapterId,
            albumIdAlt = entity.albumId,
            chapterNameAlt = entity.chapterName ?: "",
            coverUrlAlt = entity.chapterCoverUrl ?: "",
            contentUrlAlt = albumCoverUrl,
            chapterDurationAlt = entity.chapterDuration ?: 0L,
            userPlayDurationAlt = entity.userPlayDuration ?: 0L,
            isLikeStatusAlt = entity.collect,
            likeQtyAlt = 0,
            isMemberFreeQtyAlt = 0,
            isPayFreeStatusAlt = 0,
            isMemberChapterStatusAlt = 0,
            chapterRemarkAlt = entity.chapterRemark ?: "",
            releaseTimeAlt = entity.releaseTime ?: 0L,
            podcastAlbumAlt = toAlbumInfo(null),
        )
    }

    /**
     * Never returns null. Each missing field falls back to 0, "" or false, so a null data gives an
     * all-default album.
     */
    fun toAlbumInfo(data: PodcastAlbumData?): PodcastAlbumEntity {
        return PodcastAlbumEntity(
            idAlt = data?.id ?: 0L,
            albumNameAlt = data?.albumName ?: "",
            albumRemarkAlt = data?.albumRemark ?: "",
            albumLabelAlt = data?.labelName ?: "",
            nicknameAlt = data?.nickname ?: "",
            avatarUrlAlt = data?.avatarUrl ?: "",
            subscribeQtyAlt = data?.collectionQty ?: 0,
            albumCoverUrlAlt = data?.coverUrl ?: "",
            isSubscribeStatusAlt = data?.subscribeStatus ?: false,
        )
    }

    /**
     * The like status is always true here, and the external album id and digest are always empty.
     */
    fun MineChapterInfoEntity.mineChapterToAudioEntity(): AudioEntity {
        return AudioEntity(
            idAlt = chapterIdAlt,
            albumIdAlt = albumIdAlt,
            externalAlbumIdAlt = "",
            coverUrlAlt = chapterCoverUrlAlt,
            nameAlt = chapterNameAlt,
            digestAlt = "",
            totalDurationAlt = chapterDurationAlt,
            listenedPositionAlt = userPlayDurationAlt,
            updateTimeAlt = 0,
            isLikeStatusAlt = true,
            likeQtyAlt = 0,
        )
    }

    /**
     * Null ids, durations and times become 0 and null text becomes "". The collect flag is passed
     * through as is.
     */
    fun UserLastAudioInfoEntity.userLastAudioToEntity(): AudioEntity {
        return AudioEntity(
            idAlt = chapterIdAlt ?: 0L,
            albumIdAlt = albumIdAlt ?: 0L,
            externalAlbumIdAlt = "",
            coverUrlAlt = chapterCoverUrlAlt ?: "",
            nameAlt = chapterNameAlt ?: "",
            digestAlt = "",
            totalDurationAlt = chapterDurationAlt ?: 0L,
            listenedPositionAlt = userPlayDurationAlt ?: 0L,
            updateTimeAlt = updateTimeAlt ?: 0L,
            isLikeStatusAlt = isCollectAlt,
            likeQtyAlt = 0,
        )
    }

    /**
     * Only this mapper multiplies the durations by 1000, for example a chapterDuration of 90
     * becomes 90000. The other AudioEntity mappers pass them through unchanged.
     */
    fun ChapterInfoEntity.playableToAudioEntity(): AudioEntity {
        return AudioEntity(
            idAlt = idAlt,
            albumIdAlt = albumIdLong,
            externalAlbumIdAlt = contentUrlAlt,
            nameAlt = chapterNameAlt,
            digestAlt = podcastAlbumAlt.nickname,
            coverUrlAlt = coverUrlAlt,
            totalDurationAlt = chapterDurationAlt * 1000,
            listenedPositionAlt = userPlayDurationAlt * 1000,
            updateTimeAlt = updateTimeAlt,
            isLikeStatusAlt = isLikeStatusAlt,
            likeQtyAlt = likeQtyAlt,
        )
    }

    /**
     * The publish status is always 1, the counts are always 0 and updateTimeAlt is always false,
     * whatever entity holds.
     */
    fun toChapterListInfo(entity: AlbumAudioInfoEntity): ChapterListInfoEntity {
        return ChapterListInfoEntity(
            idAlt = entity.chapterId,
            albumIdAlt = entity.albumId,
            chapterNameAlt = entity.chapterName ?: "",
            chapterCoverUrlAlt = entity.chapterCoverUrl ?: "",
            chapterDurationAlt = entity.chapterDuration ?: 0L,
            userPlayDurationAlt = entity.userPlayDuration ?: 0L,
            isLikeStatusAlt = entity.collect,
            isPublishStatus = 1,
            likeQtyAlt = 0,
            isMemberFreeQtyAlt = 0,
            isPayFreeStatusAlt = 0,
            chapterRemarkAlt = entity.chapterRemark ?: "",
            releaseTimeAlt = entity.releaseTime ?: 0L,
            updateTimeAlt = false,
        )
    }

    fun AudioAlbumInfoEntity.toPlayList(): PlayListEntity {
        val chapters = mutableListOf<ChapterListInfoEntity>()
        // A null chapterVoList gives an empty chapter list. Otherwise the chapter order is kept.
        chapterVoList?.forEach { chapter ->
            chapters.add(toChapterListInfo(chapter))
        }
        return PlayListEntity(
            albumIdAlt = albumId,
            albumNameAlt = albumName ?: "",
            albumCoverUrlAlt = coverUrl ?: "",
            albumChapterListInfoEntity = chapters,
        )
    }
}
