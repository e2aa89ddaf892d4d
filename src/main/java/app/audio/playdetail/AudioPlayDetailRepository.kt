/*
 * Suspend calls to the podcast API for audiobook chapters and albums. Each call sends one map made
 * from CommonParams.commonParams() plus its own keys. fetchAlbumAudios, fetchAlbumInfo and
 * fetchChapterUrl return the raw HttpResult. changeChapterLike returns only the data payload, and
 * saveUserLastDuration returns only isSuccess, so their callers cannot see the rest of the
 * response.
 */
package app.audio.playdetail

import app.base.BaseRepository
import app.net.retrofit.CommonParams
import com.dalsato.soda.api.audio.ChapterUrlData
import com.dalsato.soda.api.audio.LikeChapterResult
import com.dalsato.soda.biz.audio.model.AlbumAudioInfoEntity
import com.dalsato.soda.biz.audio.model.AudioAlbumInfoEntity
import http.HttpResult

class AudioPlayDetailRepository : BaseRepository() {

    /**
     *  章节喜欢/取消喜欢
     */
    suspend fun changeChapterLike(
        chapterId: Long, isLike: Boolean
    ): LikeChapterResult? {
        // Only .data is returned, so the result is null whenever the response has no payload.
        return podcastApi().likeChapter(
            CommonParams.commonParams() + mapOf(
                "chapterId" to chapterId,
                "like" to isLike
            )
        ).data
    }

    /**
     * 获取有声书的别的播放列表
     */
    suspend fun fetchAlbumAudios(
        albumId: Long,
        sortType: Int
    ): HttpResult<AudioAlbumInfoEntity> {
        return podcastApi().getAlbumInfo(
            CommonParams.commonParams() + mapOf(
                "albumId" to albumId,
                "sortType" to sortType,
            )
        )
    }

    /**
     * 获取有声书章节信息
     */
    suspend fun fetchAlbumInfo(
        audiobookId: Long
    ): HttpResult<AlbumAudioInfoEntity> {
        // The audiobookId is sent under the key "chapterId".
        return podcastApi().getChapterInfo(
            CommonParams.commonParams() + mapOf(
                "chapterId" to audiobookId,
            )
        )
    }

    /**
     * 获取有声书章节真实地址
     */
    suspend fun fetchChapterUrl(
        audiobookId: Long
    ): HttpResult<ChapterUrlData> {
        // This also sends the key "chapterId", with "haveAlbum" fixed to true.
        return podcastApi().getChapterUrl(
            CommonParams.commonParams() + mapOf(
                "chapterId" to audiobookId,
                "haveAlbum" to true
            )
        )
    }

    /**
     * 保存播放进度
     */
    suspend fun saveUserLastDuration(
        chapterId: Long, position: Long
    ): Boolean {
        // The position is in milliseconds, and integer division turns it into whole seconds, so
        // 90500 becomes 90 and 999 becomes 0.
        return podcastApi().saveUserLastDuration(
            CommonParams.commonParams() + mapOf(
                "chapterId" to chapterId,
                "userPlayDuration" to (position / 1000).toInt() // 单位是秒
            )
        ).isSuccess
    }
}
