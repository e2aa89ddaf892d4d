/*
 * Declares the live-room HTTP endpoints as Retrofit suspend functions, which LiveGuideHelper
 * obtains through ServiceLocator.get(LiveApi::class.java) and calls from coroutines. Annotations
 * map each argument onto the request: @QueryMap maps become query strings, @Body maps are
 * serialized by the configured converter, single values become named query parameters, and ids
 * fill path segments. Replies are parsed into Repo or HttpResult wrappers, which callers check for
 * success before reading the payload. Every path is relative, so the base URL set on the Retrofit
 * instance decides the server, and a null value inside a @QueryMap map makes Retrofit throw
 * IllegalArgumentException.
 */
package live.api

import com.dalsato.account.model.UserInfo
import com.dalsato.base.auge.bean.PageInfo
import com.dalsato.base.auge.bean.Repo
import com.dalsato.biz.follow.FollowDataResult
import com.dalsato.biz.follow.FollowStateData
import com.dalsato.biz.live.api.model.BannerResult
import com.dalsato.biz.live.api.model.BusinessListResult
import com.dalsato.biz.live.api.model.ContributionListResult
import com.dalsato.biz.live.api.model.ContributionRankingResult
import com.dalsato.biz.live.api.model.CyvaLia
import com.dalsato.biz.live.api.model.FeedListResult
import com.dalsato.biz.live.api.model.GameConfigResult
import com.dalsato.biz.live.api.model.Gift
import com.dalsato.biz.live.api.model.GiftResult
import com.dalsato.biz.live.api.model.HaveGiftCountResult
import com.dalsato.biz.live.api.model.JoinOrLeaveLiveResult
import com.dalsato.biz.live.api.model.LeadLiveResult
import com.dalsato.biz.live.api.model.LiveGuide
import com.dalsato.biz.live.api.model.LiveHotValueResult
import com.dalsato.biz.live.api.model.LiveMessageResult
import com.dalsato.biz.live.api.model.PrileTecConfigResult
import com.dalsato.biz.live.api.model.PrileTecInfo
import com.dalsato.biz.live.api.model.PrileTecListResult
import com.dalsato.biz.live.api.model.LiveRoomInfoResult
import com.dalsato.biz.live.api.model.LiveRoomNotice
import com.dalsato.biz.live.api.model.LiveWordsResult
import com.dalsato.biz.live.api.model.LivesListBean
import com.dalsato.biz.live.api.model.NobleOnlineResult
import com.dalsato.biz.live.api.model.OnlineModel
import com.dalsato.biz.live.api.model.PkResult
import com.dalsato.biz.live.api.model.Rank
import com.dalsato.biz.live.api.model.StatisticsDataResult
import com.dalsato.biz.live.api.model.UpdateLineStatusResult
import com.dalsato.biz.live.api.model.WishSupporterRankResult
import com.dalsato.biz.live.wish.model.GiftWallData
import com.dalsato.biz.live.wish.model.GiftWallDataInfo
import com.dalsato.biz.live.wish.model.GiftWallSettings
import com.dalsato.biz.live.wish.model.GiftWallTopData
import com.dalsato.biz.live.wish.model.WishListData
import com.dalsato.biz.me.bean.UserChapterResult
import app.net.retrofit.ApiService
import http.HttpResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

@ApiService
@JvmSuppressWildcards
interface LiveApi {
    /**
     * 获取关注列表
     */
    @GET("website/live/user/get_follow_list")
    suspend fun getFollowList(@QueryMap query: Map<String, Any?>): Repo<FollowDataResult>

    /**
     * The Repo<Any> reply leaves the payload untyped, so only the wrapper's status is read in a
     * typed way.
     */
    @POST("website/live/cost/clear_message_live")
    suspend fun clearMessageLive(@Body params: Map<String, Any>): Repo<Any>

    @GET("website/live/user/business_list")
    suspend fun getBusinessList(): Repo<BusinessListResult>

    /**
     * Returns HttpResult rather than Repo, unlike most endpoints here, so callers unwrap a
     * different result type.
     */
    @GET("website/live/fan_club/info")
    suspend fun getFanClubInfo(@Query("chatNumber") chatNumber: String): HttpResult<CyvaLia>

    @JvmSuppressWildcards
    @GET("website/live/data/get_banner_config")
    suspend fun getBannerConfig(@QueryMap body: Map<String, Any>): Repo<BannerResult>

    /**
     * 发起PK邀请
     */
    @POST("website/live/roomPk/invite_pk")
    suspend fun invitePk(@Body params: Map<String, Any>): Repo<PrileTecInfo>

    /**
     * Both values go out as the query parameters giftId and chatNumber, and the Long is written in
     * decimal.
     */
    @GET("website/live/gift_wall/user_top")
    suspend fun getGiftWallUserTop(
        @Query("giftId") giftId: Long,
        @Query("chatNumber") chatNumber: String
    ): Repo<GiftWallDataInfo>

    /**
     * Retrofit URL-encodes anchorUserId before it replaces the {anchorUserId} segment.
     */
    @GET("website/live/wish/guardRank/{anchorUserId}")
    suspend fun getGuardRank(@Path("anchorUserId") anchorUserId: String): Repo<WishSupporterRankResult>

    @GET("website/live/user/show_user_detail_room")
    suspend fun showUserDetailRoom(@Query("userId") userId: String): Repo<UserInfo>

    @JvmSuppressWildcards
    @GET("website/live/user/get_follow_state")
    suspend fun getFollowState(@QueryMap query: Map<String, Any>): Repo<FollowStateData>

    /**
     * The user id is sent under the query name chatUserId, not userId. requestRtcToken goes out as
     * the number given, so 1 becomes requestRtcToken=1.
     */
    @GET("website/live/user/show_detail")
    suspend fun showDetail(@Query("chatUserId") userId: String, @Query("requestRtcToken") requestRtcToken: Int): Repo<UserInfo>

    /**
     * 排行榜-查询榜单
     */
    @POST("website/live/ranking/rank")
    suspend fun getRanking(@Body body: Map<String, Any>): Repo<PageInfo<Rank>>

    @JvmSuppressWildcards
    @POST("website/live/room/update_room_notice")
    suspend fun updateRoomNotice(@Body body: Map<String, Any>): Repo<Any>

    /**
     * roomNumber is an Int here, while getPopularity takes it as a String. Both render as the same
     * decimal text in the query string.
     */
    @GET("website/live/cost/show_live_words_latest")
    suspend fun showLiveWordsLatest(@Query("roomNumber") roomNumber: Int): HttpResult<LiveWordsResult>

    @GET("website/live/user/get_lead_live_pop")
    suspend fun getLeadLivePop(): HttpResult<LeadLiveResult>

    @JvmSuppressWildcards
    @POST("website/live/gift_wall/setting/save")
    suspend fun saveGiftWallSetting(@Body params: Map<String, Any>): Repo<Any>

    @POST("website/live/room/room_live_users")
    suspend fun getRoomLiveUsers(@Body body: Map<String, Any>): Repo<OnlineModel>

    @GET("website/live/roomPk/config")
    suspend fun getPkConfig(): Repo<PrileTecConfigResult>

    /**
     * 违禁词上报接口
     */
    @JvmSuppressWildcards
    @POST("website/live/room/add_taboo_log")
    suspend fun addTabooLog(@Body query: Map<String, Any>): Repo<Any>

    /**
     * 获取Feed内容
     */
    @GET("website/live/feed/list")
    suspend fun getFeedList(@QueryMap args: Map<String, Any?>): Repo<FeedListResult>

    @GET("website/live/user/statistics_data")
    suspend fun getStatisticsData(): Repo<StatisticsDataResult>

    @GET("website/live/gift_wall/setting/list")
    suspend fun getGiftWallSettings(@Query("chatNumber") chatNumber: String): Repo<GiftWallSettings>

    /**
     * Noble users are fetched by GET with a query map, while getRoomLiveUsers posts its map as a
     * body. The same map therefore travels differently depending on which method is called.
     */
    @JvmSuppressWildcards
    @GET("website/live/room/room_live_noble_users")
    suspend fun getRoomLiveNobleUsers(@QueryMap body: Map<String, Any>): Repo<NobleOnlineResult>

    @GET("website/live/roomPk/pk_result_info")
    suspend fun getPkResultInfo(@QueryMap params: Map<String, Any>): Repo<PkResult>

    /**
     * The body map may hold null values, and how a null is written depends on the converter.
     * LiveGuideHelper sends an empty map on its first call and afterwards only a cursor entry.
     */
    @POST("website/live/user/live_guide")
    suspend fun getLiveGuide(@Body params: Map<String, Any?>): Repo<LiveGuide>

    /**
     * 送礼接口
     */
    @POST("website/live/cost/give_gifts")
    suspend fun giveGifts(@Body query: Map<String, Any>): Repo<GiftResult>

    /**
     * 查询礼物列表
     */
    @POST("website/live/data/gift_list")
    suspend fun getGiftList(@Body map: Map<String, @JvmSuppressWildcards Any>): Repo<PageInfo<Gift>>

    /**
     * The map takes String values only, so numeric ids must be turned into text before the map is
     * built.
     */
    @GET("website/live/gift_wall/step_top")
    suspend fun getGiftWallStepTop(@QueryMap query: Map<String, String>): Repo<GiftWallTopData>

    @POST("website/live/user/change_status")
    suspend fun changeStatus(@Body query: Map<String, Any?>): Repo<Any>

    /**
     * 更新PK状态
     */
    @POST("website/live/roomPk/update_pk_status")
    suspend fun updatePkStatus(@Body params: Map<String, Any?>): Repo<PrileTecInfo>

    /**
     * 查询房间热度值
     */
    @JvmSuppressWildcards
    @GET("website/live/room/get_popularity")
    suspend fun getPopularity(@Query("roomNumber") roomNumber: String): Repo<LiveHotValueResult>

    /**
     * Returns the same PrileTecInfo model as invitePk and updatePkStatus, so a change to that
     * model affects the invite, update and status-query replies together.
     */
    @GET("website/live/roomPk/select_pk_info_status")
    suspend fun selectPkInfoStatus(@QueryMap params: Map<String, Any>): Repo<PrileTecInfo>

    /**
     * 进出房记录上报接口
     */
    @JvmSuppressWildcards
    @GET("website/live/cost/join_or_out_live")
    suspend fun joinOrOutLive(@QueryMap query: Map<String, Any>): Repo<JoinOrLeaveLiveResult>

    /**
     * This path sits under app/soda/podcast rather than website/live, like every other path here,
     * but it still resolves against the same base URL.
     */
    @JvmSuppressWildcards
    @POST("app/soda/podcast/get_user_chapter_list")
    suspend fun getUserChapterList(@Body params: Map<String, Any>): Repo<UserChapterResult>

    /**
     * 贡献榜
     */
    @JvmSuppressWildcards
    @GET("website/live/room/contribution_ranking")
    suspend fun getContributionRanking(@QueryMap body: Map<String, Any>): Repo<ContributionRankingResult>

    /**
     * Changes state through a GET, so its parameters appear in the URL rather than in a body.
     */
    @GET("website/live/roomPk/update_pk_mute_status")
    suspend fun updatePkMuteStatus(@QueryMap params: Map<String, Any>): Repo<Any>

    /**
     * Shares FollowStateData with getFollowState but posts a body instead of sending query
     * parameters.
     */
    @POST("website/live/user/follow_state")
    suspend fun checkFollowState(@Body query: Map<String, Any>): Repo<FollowStateData>

    @JvmSuppressWildcards
    @GET("website/live/gift_wall/list")
    suspend fun getGiftWallList(@Query("chatNumber") chatNumber: String): Repo<GiftWallData>

    @JvmSuppressWildcards
    @POST("website/live/wish/save")
    suspend fun saveWish(@Body params: Map<String, Any>): Repo<Any>

    @GET("website/live/roomPk/contribution")
    suspend fun getPkContribution(@QueryMap params: Map<String, Any>): Repo<ContributionListResult>

    /**
     * giftId is written in decimal into the path, e.g. 42 yields website/live/wish/gift/42.
     */
    @GET("website/live/wish/gift/{giftId}")
    suspend fun getWishGift(@Path("giftId") giftId: Long): Repo<Gift>

    @GET("website/live/wish/list/{anchorUserId}")
    suspend fun getWishList(@Path("anchorUserId") anchorUserId: String): Repo<WishListData>

    @GET("website/live/room/get_room_notice")
    suspend fun getRoomNotice(@QueryMap body: Map<String, Any>): Repo<LiveRoomNotice>

    /**
     * The payload is an untyped Map<String, *>, so callers look up keys and cast values
     * themselves, and no model checks its shape.
     */
    @GET("website/live/gift_wall/check_top")
    suspend fun getGiftWallCheckTop(@Query("chatNumber") chatNumber: String): Repo<Map<String, *>>

    @GET("website/live/user/show_black_list")
    suspend fun getBlackList(): Repo<PageInfo<UserInfo>>

    @POST("website/live/chat/room/operate")
    suspend fun operateChatRoom(@Body body: Map<String, Any>): Repo<NobleOnlineResult>

    @JvmSuppressWildcards
    @GET("website/live/user/update_line_status")
    suspend fun updateLineStatus(@QueryMap query: Map<String, Any>): Repo<UpdateLineStatusResult>

    @GET("website/live/turntable_game/get_game_config")
    suspend fun getGameConfig(@QueryMap query: Map<String, Any>): Repo<GameConfigResult>

    @POST("website/live/user/live_chat")
    suspend fun getLiveChat(@Body query: Map<String, Any>): Repo<LivesListBean>

    @GET("website/live/wish/haveGiftCount/{giftId}")
    suspend fun getHaveGiftCount(@Path("giftId") giftId: Long): Repo<HaveGiftCountResult>

    /**
     * Shares its path with getStartEndLiveShow. This variant parses the payload as
     * LiveRoomInfoResult, while the other keeps it as Any, so both must change together if the
     * endpoint moves.
     */
    @GET("website/live/cost/start_end_live_show")
    suspend fun getLiveRoomInfo(@QueryMap query: Map<String, Any>): Repo<LiveRoomInfoResult>

    @POST("website/live/cost/send_message_live")
    suspend fun sendMessageLive(@Body query: Map<String, Any>): Repo<LiveMessageResult>

    @POST("website/live/roomPk/room_pk_list")
    suspend fun getPkList(@Body params: Map<String, Any>): Repo<PrileTecListResult>

    /**
     * The nullable return type lets Retrofit return null for an empty response body instead of
     * throwing. Callers must therefore handle null as well as a failed HttpResult.
     */
    @POST("website/live/fan_club/join")
    suspend fun joinFanClub(@Body params: Map<String, Any>): HttpResult<Boolean>?

    @GET("website/live/cost/start_end_live_show")
    suspend fun getStartEndLiveShow(@QueryMap query: Map<String, Any>): Repo<Any>
}
