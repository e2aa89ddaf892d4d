package app.mine.api

import com.dalsato.soda.api.main.mine.model.MineChapterResultInfo
import com.dalsato.soda.api.main.mine.model.MineSubscriptAlbumResultInfo
import com.dalsato.soda.api.main.mine.model.UserLastAudioResultInfo
import com.dalsato.soda.biz.main.mine.model.UserPodcastCardEntity
import http.HttpResult
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 我的接口
 */
@JvmSuppressWildcards
interface MineApi {

    /**
     *获取上次收听的章节
     *@param args
     */
    @POST("app/soda/album/getLastChapter")
    suspend fun getLastChapter(@Body args: Map<String, Any>): HttpResult<UserLastAudioResultInfo>

    /**
     * 获取我的订阅作品
     * @param args
     */
    @POST("app/soda/album/getSubscribeAlbum")
    suspend fun getSubscribeAlbum(@Body args: Map<String, Any>): HttpResult<MineSubscriptAlbumResultInfo>

    /**
     *清除播放历史
     */
    @POST("app/soda/album/clearChapterHistory")
    suspend fun clearChapterHistory(@Body args: Map<String, Any>): HttpResult<Boolean>

    /**
     *获取喜欢的章节
     */
    @POST("app/soda/album/getLikeChapter")
    suspend fun getLikeChapter(@Body args: Map<String, Any>): HttpResult<MineChapterResultInfo>

    /**
     *获取持有的有声剧
     * @param args
     */
    @POST("app/album/getUserPodcastCard")
    suspend fun getUserPodcastCard(@Body args: Map<String, Any>): HttpResult<UserPodcastCardEntity>

    /**
     * 获取播放历史
     */
    @POST("app/soda/album/getHistoryChapter")
    suspend fun getHistoryChapter(@Body args: Map<String, Any>): HttpResult<MineChapterResultInfo>
}
