/*
 * Builds request maps for the "mine" page calls by merging a fresh CommonParams map with each
 * call's own values, then hands them to the api() client inherited from BaseRepository. The four
 * paged queries return the whole HttpResult to the caller, while clearHistoryChapter and
 * getUserPodcastCard unwrap only its data, which may be null.
 */
package mine.repository

import app.base.BaseRepository
import com.dalsato.soda.api.main.mine.model.MineChapterResultInfo
import com.dalsato.soda.api.main.mine.model.MineSubscriptAlbumResultInfo
import com.dalsato.soda.api.main.mine.model.UserLastAudioResultInfo
import com.dalsato.soda.biz.main.mine.model.UserPodcastCardEntity
import app.net.retrofit.CommonParams
import http.HttpResult

class MinePageRepository : BaseRepository(){


    suspend fun clearHistoryChapter(chapterId: Long?): Boolean? {

        // Without a chapter id only the common parameters are sent
        val params = chapterId?.let { mapOf("chapterId" to it) } ?: emptyMap()
        val commonParams = CommonParams.build()

        // Kotlin map plus keeps the right side on a key clash, so the call's own "chapterId"
        // replaces any same-named common entry.
        return api().clearChapterHistory(commonParams + params).data

    }

    suspend fun getChapters(current: Int, size: Int): HttpResult<MineChapterResultInfo> {
        // Paging values go out unchanged under "current" and "size", with no range check here, so
        // callers must pass values the server accepts.
        val params = mapOf("current" to current, "size" to size)
        val commonParams = CommonParams.build()
        return api().getLikeChapter(commonParams + params)
    }

    suspend fun getChapterHistory(current: Int, size: Int): HttpResult<MineChapterResultInfo> {
        val params = mapOf("current" to current, "size" to size)
        val commonParams = CommonParams.build()
        return api().getHistoryChapter(commonParams + params)
    }

    suspend fun getSubscribedAlbums(current: Int, size: Int): HttpResult<MineSubscriptAlbumResultInfo> {
        val params = mapOf("current" to current, "size" to size)
        val commonParams = CommonParams.build()
        return api().getSubscribeAlbum(commonParams + params)
    }

    suspend fun getLastAudios(current: Int, size: Int): HttpResult<UserLastAudioResultInfo> {
        val params = mapOf("current" to current, "size" to size)
        val commonParams = CommonParams.build()
        return api().getLastChapter(commonParams + params)
    }

    suspend fun getUserPodcastCard(): UserPodcastCardEntity? {

        val params = CommonParams.build()

        return api().getUserPodcastCard(params).data
    }
}
