/*
 * Retrofit interface of suspend endpoints for live-user account actions: status change, tag
 * lookup, balance detail paging, profile update and account cancellation. Each result is wrapped
 * in Repo. POST calls send their map as the request body, getUserTags expands its map into query
 * parameters, and cancelAccount sends accountId as one query parameter.
 */
package app.live.api

import com.dalsato.account.model.UserInfo
import com.dalsato.base.auge.bean.Repo
import com.dalsato.biz.me.bean.BalanceDetailBean
import com.dalsato.biz.me.bean.TagIdEntry
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Keeps Map<String, Any?> parameters free of Java wildcards so Retrofit reads the declared types.
 */
@JvmSuppressWildcards
interface UserLiveApi {

    /**
     * 修改用户状态
     */
    @POST("website/live/user/change_status")
    suspend fun changeUserStatus(@Body query: Map<String, Any?>): Repo<Any>

    /**
     * 获取用户标签
     */
    @GET("website/live/data/get_user_tag")
    suspend fun getUserTags(@QueryMap query: Map<String, Any?>): Repo<TagIdEntry>

    /**
     * 金币明细列表
     */
    @POST("website/live/cost/show_balance_detail_page")
    suspend fun getBalanceDetailPage(@Body query: Map<String, Any?>): Repo<BalanceDetailBean>

    /**
     * 完善用户信息
     */
    @POST("website/live/user/update_myself_detail")
    suspend fun updateMyselfDetail(@Body body: Map<String, Any?>): Repo<UserInfo>

    /**
     * 注销
     */
    @GET("website/live/user/cancellation")
    suspend fun cancelAccount(@Query("accountId") accountId: String): Repo<Any>
}
