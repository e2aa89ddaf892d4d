/*
 * Converts album and voice-detail data into player entities and starts playback. startPlay
 * launches a coroutine on the main dispatcher. It builds the current chapter with toAudioAlbum and
 * the queue with buildPlayList, both on IO through withContextOrNull, then passes the two to
 * AudioClientManager.playAudioInfo. Queue items come from toChapterInfo, which maps fewer fields
 * than toAudioAlbum: it has no content URL and no nested album.
 */
package app.album.playback

import androidx.annotation.WorkerThread
import album.AlbumDetailEntity
import toast.ToastUtils
import com.dalsato.res.R
import com.dalsato.soda.biz.album.adapter.VoiceDetailEntity
import com.dalsato.soda.biz.audio.entity.ChapterListInfoEntity
import com.dalsato.soda.biz.audio.entity.PlayListEntity
import com.dalsato.soda.biz.audio.manager.AudioClientManager
import app.ui.support.withContextOrNull
import entity.ChapterInfoEntity
import entity.PodcastAlbumEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object AlbumDetailUtils {

    /**
     * 将[AlbumDetailEntity]和[VoiceDetailEntity]转换为[ChapterInfoEntity]
     *
     */
    @WorkerThread
    fun toAudioAlbum(
        albumDetailEntity: AlbumDetailEntity,
        entity: VoiceDetailEntity
    ): ChapterInfoEntity {
        // Chapter fields come from the voice entity, while the nested PodcastAlbumEntity takes the
        // album's id, name, remark, cover image and subscribe flag from the album detail.
        return ChapterInfoEntity(
            id = entity.chapterId,
            albumId = entity.albumId,
            chapterName = entity.chapterName,
            coverUrl = entity.chapterCoverUrl,
            contentUrl = entity.contentUrl,
            chapterDuration = entity.chapterDuration,
            userPlayDuration = entity.userPlayDuration,
            remark = entity.chapterRemark,
            updateTime = entity.releaseTime,
            podcastAlbum = PodcastAlbumEntity(
                id = albumDetailEntity.albumId,
                albumName = albumDetailEntity.albumName,
                albumRemark = albumDetailEntity.albumRemark,
                coverUrl = albumDetailEntity.coverImage,
                subscribeStatus = albumDetailEntity.subscribeFlag,
            )
        )
    }

    @WorkerThread
    fun buildPlayList(
        albumDetailEntity: AlbumDetailEntity,
        list: List<VoiceDetailEntity>?,
        chapterId: Long
    ): PlayListEntity {
        // A null list yields an empty queue rather than failing.
        val chapterList = list?.map { it.toChapterInfo() } ?: emptyList()
        val index = chapterList.indexOfFirst {
            it.id == chapterId
        }

        // indexOfFirst gives -1 when no item has chapterId, including on an empty list. maxOf
        // clamps that to 0, so the queue starts at its first item; a match at position 3 keeps
        // index 3.
        return PlayListEntity(
            albumId = albumDetailEntity.albumId,
            albumName = albumDetailEntity.albumName,
            albumCoverUrl = albumDetailEntity.coverImage,
            items = chapterList,
            index = maxOf(0, index)
        )
    }

    fun startPlay(
        coroutineScope: CoroutineScope,
        albumDetailEntity: AlbumDetailEntity,
        voiceDetailEntity: VoiceDetailEntity,
    ) {
        // The main dispatcher hosts the toast and the player call, and each conversion hops to IO
        // and back.
        coroutineScope.launch(Dispatchers.Main) {
            val chapterInfo = withContextOrNull(Dispatchers.IO) {
                toAudioAlbum(
                    albumDetailEntity = albumDetailEntity,
                    entity = voiceDetailEntity
                )
            }
            // When the chapter conversion yields null, an error toast is shown and the play list
            // is never built.
            if (chapterInfo == null) {
                ToastUtils.showToastRes(R.string.toast_operate_error)
                return@launch
            }
            val playList = withContextOrNull(Dispatchers.IO) {
                buildPlayList(
                    albumDetailEntity = albumDetailEntity,
                    list = albumDetailEntity.chapterList,
                    chapterId = voiceDetailEntity.chapterId
                )
            }
            // chapterInfo is the chapter to play and playList holds the album queue with its
            // starting index.
            AudioClientManager.playAudioInfo(chapterInfo, playList)
        }
    }

    /**
     * Builds the lighter play-list item used by buildPlayList, copying ids, name, cover,
     * durations, remark and release time.
     */
    fun VoiceDetailEntity.toChapterInfo(): ChapterListInfoEntity {
        return ChapterListInfoEntity(
            id = chapterId,
            albumId = albumId,
            chapterName = chapterName,
            coverUrl = chapterCoverUrl,
            chapterDuration = chapterDuration,
            userPlayDuration = userPlayDuration,
            remark = chapterRemark,
            updateTime = releaseTime,
        )
    }
}
