/*
 * Declares the account endpoints as Retrofit suspend calls, each resolving to an HttpResult that
 * wraps its payload type. Sending codes, registration updates and login take untyped maps: for
 * sendVerificationCode each entry becomes a query parameter, and for the other two the map is
 * serialized by the converter as the request body.
 */
package account.api

import com.dalsato.account.model.CountryInfoResult
import com.dalsato.account.model.LoginResponse
import com.dalsato.account.model.SysConfig
import com.dalsato.account.model.UpdateRegisterInfoResult
import com.dalsato.account.model.UserInfo

import http.HttpResult

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Keeps Map<String, Any> parameters as Map<String, Object> in the JVM signature rather than a
 * wildcard type, so Retrofit can resolve the parameter types.
 */
@JvmSuppressWildcards
interface AccountApi {
    /**
     * 获取系统配置
     */
    @GET("website/live/data/sys_configure")
    suspend fun getSysConfig(): HttpResult<SysConfig>

    @GET("website/live/login/send_verification_code")
    suspend fun sendVerificationCode(@QueryMap args: Map<String, Any>): HttpResult<Any>

    @POST("website/logout")
    suspend fun logout(): HttpResult<Any>


    @GET("website/live/user/show_myself_detail")
    suspend fun getUserInfo(): HttpResult<UserInfo>

    @GET("website/live/user/cancellation")
    suspend fun cancelAccount(): HttpResult<Any>


    @POST("website/live/user/update_register_info")
    suspend fun updateRegisterInfo(@Body params: Map<String, Any>): HttpResult<UpdateRegisterInfoResult>

    @GET("website/podcast/queryInviteTarget")
    suspend fun getInviteTarget(): HttpResult<String>

    @POST("website/login")
    suspend fun login(@Body args: Map<String, Any>): HttpResult<LoginResponse>
    @GET("website/getAreaCode")
    suspend fun getCountryCode(): HttpResult<CountryInfoResult>
}
