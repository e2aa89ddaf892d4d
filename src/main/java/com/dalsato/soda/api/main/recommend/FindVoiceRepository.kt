package com.dalsato.soda.api.main.recommend

import app.net.retrofit.ApiService
import com.dalsato.soda.api.audio.AlbumDetailData
import com.dalsato.soda.api.audio.LikeChapterResult
import com.dalsato.soda.api.audio.SubscribeAlbumResult
import com.dalsato.soda.api.audio.VoiceDetailData
import com.dalsato.soda.api.main.find.FindAlbumInfoData
import com.dalsato.soda.api.main.find.FindVoiceListResult
import com.dalsato.soda.api.main.find.HomeTabDataResult
import com.dalsato.soda.api.main.search.AlbumListResult
import com.dalsato.soda.api.main.search.CategoryItemData
import com.dalsato.soda.api.main.search.CategoryLabelData
import com.dalsato.soda.api.main.search.SearchAlbumResult
import com.dalsato.soda.api.main.search.SearchAllResult
import com.dalsato.soda.api.main.search.SearchVoiceResult
import http.HttpResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 内容接口：发现、推荐、专辑、章节、分类与搜索
 *
 * The body maps carry the caller's keys plus the common parameters the caller adds.
 */
@ApiService
@JvmSuppressWildcards
interface FindVoiceRepository {

    // ---- 首页 / 发现 ----

    /** 首页专辑 */
    @GET("app/soda/index/getIndexAlbum")
    suspend fun getIndexAlbum(): HttpResult<List<FindAlbumInfoData>>

    /** 首页栏目 */
    @GET("app/soda/index/getIndexLabel")
    suspend fun getIndexLabel(): HttpResult<HomeTabDataResult>

    /** 上报通知权限状态 */
    @POST("app/soda/index/reportNotificationState")
    suspend fun reportNotificationState(@Body args: Map<String, Any?>): HttpResult<Any?>

    /** 发现：声音流 */
    @GET("app/soda/find/getFindVoiceList")
    suspend fun getFindVoiceList(@Query("chapterId") chapterId: Long): HttpResult<FindVoiceListResult>

    /** 声音反馈（不喜欢 / 举报） */
    @POST("app/soda/find/voiceFeedback")
    suspend fun postVoiceFeedback(@Body args: Map<String, Any>): HttpResult<Any?>

    // ---- 推荐 ----

    /** 推荐列表 */
    @GET("app/soda/recommend/recommendList")
    suspend fun recommendList(): HttpResult<RecommendListResult>

    /** 推荐详情：按 albumId/chapterId 或 chatNumber */
    @POST("app/soda/recommend/recommendDetail")
    suspend fun recommendDetail(@Body args: Map<String, Any>): HttpResult<RecommendItemInfo>

    // ---- 专辑 / 章节 ----

    /** 专辑详情 */
    @POST("app/soda/album/getAlbumDetail")
    suspend fun getAlbumDetail(@Body args: Map<String, Any>): HttpResult<AlbumDetailData>

    /** 专辑详情（含章节列表，按 sortType 排序） */
    @POST("app/soda/album/getAlbumDetail")
    suspend fun fetchAlbumDetail(@Body args: Map<String, Any>): HttpResult<AlbumDetailData>

    /** 章节详情 */
    @POST("app/soda/album/getChapterDetail")
    suspend fun getChapterDetail(@Body args: Map<String, Any>): HttpResult<VoiceDetailData>

    /** 订阅 / 取消订阅专辑 */
    @POST("app/soda/album/subscribeAlbum")
    suspend fun subscribeAlbum(@Body args: Map<String, Any>): HttpResult<SubscribeAlbumResult>

    /** 给音频点赞 */
    @POST("app/album/likeChapter")
    suspend fun likeChapter(@Body args: Map<String, Any>): HttpResult<LikeChapterResult>

    /** 分享章节 */
    @POST("app/soda/album/shareChapter")
    suspend fun shareChapter(@Body args: Map<String, Any>): HttpResult<ShareChapterResult>

    /** 举报章节 */
    @POST("app/soda/album/reportChapter")
    suspend fun reportVoice(@Body args: Map<String, Any>): HttpResult<Any?>

    /** 举报专辑 */
    @POST("app/soda/album/reportAlbum")
    suspend fun reportAlbum(@Body args: Map<String, Any>): HttpResult<Any?>

    /** 上传播放记录 */
    @POST("app/soda/album/uploadPlayRecord")
    suspend fun uploadPlayRecord(@Body args: Map<String, Any>): HttpResult<Any?>

    /** 分类下的专辑列表 */
    @POST("app/soda/album/getAlbumList")
    suspend fun getAlbumList(@Body args: Map<String, Any>): HttpResult<AlbumListResult>

    // ---- 分类 ----

    /** 分类列表 */
    @POST("app/soda/category/getCategoryList")
    suspend fun getCategoryList(@Body args: Map<String, Any>): HttpResult<List<CategoryItemData>>

    /** 分类的全部标签 */
    @POST("app/soda/category/getAllLabels")
    suspend fun getAllLabels(@Body args: Map<String, Any>): HttpResult<List<CategoryLabelData>>

    /** 按分类与标签筛选专辑 */
    @POST("app/soda/category/getAlbumList")
    suspend fun fetchAlbumList(@Body args: Map<String, Any>): HttpResult<AlbumListResult>

    // ---- 搜索 ----

    /** 热搜词 */
    @GET("app/soda/search/getHotSearchList")
    suspend fun getHotSearchList(): HttpResult<List<String>>

    /** 联想词 */
    @GET("app/soda/search/searchKeywords")
    suspend fun searchKeywords(@Query("searchKey") searchKey: String): HttpResult<List<String>>

    /** 综合搜索 */
    @POST("app/soda/search/searchAll")
    suspend fun searchAll(@Body args: Map<String, Any>): HttpResult<SearchAllResult>

    /** 搜索声音 */
    @POST("app/soda/search/searchVoice")
    suspend fun searchVoice(@Body args: Map<String, Any>): HttpResult<SearchVoiceResult>

    /** 搜索专辑 */
    @POST("app/soda/search/searchAlbum")
    suspend fun searchAlbums(@Body args: Map<String, Any>): HttpResult<SearchAlbumResult>

    /** 上报搜索点击 */
    @POST("app/soda/search/reportSearchLog")
    suspend fun reportSearchLog(@Body args: Map<String, Any>): HttpResult<Any?>
}
