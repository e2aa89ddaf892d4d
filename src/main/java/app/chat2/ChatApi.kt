/*
 * Declares the chat backend's HTTP endpoints as Retrofit suspend functions, each returning its
 * payload wrapped in Repo. POST calls send their parameter map as the request body, while GET
 * calls put values in the query string. @JvmSuppressWildcards keeps the Map<String, Any>
 * parameters from being compiled to wildcard types, which Retrofit cannot always handle.
 */
package app.chat2

import com.dalsato.account.model.UserInfo
import com.dalsato.base.auge.bean.PageInfo
import com.dalsato.base.auge.bean.Repo
import com.dalsato.biz.chat.bean.ChatMessageListResult
import com.dalsato.biz.chat.bean.ChatMessageResult
import com.dalsato.biz.chat.bean.NobelGiftListResult
import com.dalsato.biz.chat.bean.ReportChatResult
import com.dalsato.biz.live.api.model.Gift
import com.dalsato.biz.live.api.model.GiftResult
import com.dalsato.biz.live.api.model.PackageResult
import app.net.retrofit.ApiService
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

@ApiService
@JvmSuppressWildcards
interface ChatApi {

    // 获取消息
    @POST("website/live/cost/show_chat_list")
    suspend fun showChatList(@Body params: Map<String, Any> = emptyMap()): Repo<ChatMessageListResult>

    // 删除消息
    @GET("website/live/cost/del_words_with_chat")
    suspend fun deleteWords(@Query("targetNumber") targetId:String): Repo<Any>

    /**
     * Each map entry is sent as a separate query parameter.
     */
    @GET("website/live/user/show_detail")
    suspend fun getUserDetail(@QueryMap params: Map<String, Any>): Repo<UserInfo>

    @POST("website/live/cost/live_words")
    suspend fun getLiveWords(@Body params: Map<String, Any>): Repo<ReportChatResult>

    @POST("website/live/cost/show_words_page")
    suspend fun getWordsPage(@Body params: Map<String, Any>): Repo<ChatMessageResult>

    @POST("website/live/user/get_backpack_gift")
    suspend fun getBackpackGifts(@Body params: Map<String, Any>): Repo<PackageResult>

    /**
     * Unlike the other body maps, this one allows null values.
     */
    @POST("website/live/cost/give_gifts")
    suspend fun giveGifts(@Body map: Map<String, Any?>): Repo<GiftResult>

    // 标记消息已读
    @POST("website/live/cost/read_message")
    suspend fun readMessage(@Body params: Map<String, Any>): Repo<Any>

    @POST("website/live/data/gift_list")
    suspend fun getGiftList(@Body params: Map<String, Any>): Repo<PageInfo<Gift>>

    /**
     * Takes no parameters and sends no body.
     */
    @GET("website/live/data/nobel_gift_list")
    suspend fun getNobelGiftList(): Repo<NobelGiftListResult>
}
