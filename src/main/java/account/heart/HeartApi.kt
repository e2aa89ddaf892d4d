/*
 * Declares the Retrofit endpoint that posts an offline heartbeat and returns a generic result.
 */
package account.heart

import app.net.retrofit.ApiService
import http.HttpResult
import retrofit2.http.POST

@ApiService
interface HeartApi {

    /**
     * 离线心跳
     */
    @POST("website/live/user/offline_heart")
    suspend fun postOfflineHeart(): HttpResult<Any>
}
