/*
 * Declares the podcast network endpoints as suspend Retrofit POST calls. Each one sends its
 * arguments as a map request body and returns an HttpResult wrapper. The interface fixes no key
 * names, so callers must build the maps with the keys the server expects.
 */
package podcast

import com.dalsato.soda.api.audio.ChapterUrlData
import com.dalsato.soda.api.audio.LikeChapterResult
import com.dalsato.soda.biz.audio.model.AlbumAudioInfoEntity
import com.dalsato.soda.biz.audio.model.AudioAlbumInfoEntity
import app.net.retrofit.ApiService
import http.HttpResult
import retrofit2.http.Body
import retrofit2.http.POST

@ApiService
@JvmSuppressWildcards
interface PodcastApi {
    /**
     * 获取综艺详情
     */
    @POST("app/soda/podcast/get_album_info")
    suspend fun getAlbumInfo(@Body args: Map<String, Any>): HttpResult<AudioAlbumInfoEntity>

    /**
     * 获取音频详情
     */
    @POST("app/soda/podcast/get_chapter_info")
    suspend fun getChapterInfo(@Body args: Map<String, Any>): HttpResult<AlbumAudioInfoEntity>

    /**
     * 给音频点赞
     */
    @POST("app/album/likeChapter")
    suspend fun likeChapter(@Body args: Map<String, Any>): HttpResult<LikeChapterResult>

    /**
     * 获取音频播放地址
     */
    @POST("app/podcast/getChapterUrl")
    suspend fun getChapterUrl(@Body args: Map<String, Any>): HttpResult<ChapterUrlData>

    /**
     * 保存播放进度
     */
    @POST("app/podcast/chapter/saveUserLastDuration")
    suspend fun saveUserLastDuration(@Body args: Map<String, Any>): HttpResult<Any?>

}
