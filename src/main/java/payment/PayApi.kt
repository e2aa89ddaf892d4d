/*
 * Retrofit declarations for the Google Pay flow: posting a parameter map returns a RechargeOrder,
 * a GET checks by order number whether that order is paid, and a notify call posts a map.
 */
package payment

import com.dalsato.base.auge.bean.Repo
import com.dalsato.biz.recharge.api.bean.RechargeOrder
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Suppressing wildcards keeps Map<String, Any> parameters free of Java wildcard types, which
 * Retrofit rejects.
 */
@JvmSuppressWildcards
interface PayApi {
    @POST("website/live/pay/googlePay_getOrderNumber")
    suspend fun getGooglePayOrderNumber(@Body params: Map<String, @JvmSuppressWildcards Any>): Repo<RechargeOrder>

    @GET("website/live/pay/checkIsPayOrder/{orderNumber}")
    suspend fun checkIsPayOrder(@Path("orderNumber") orderNumber: String): Repo<Boolean>

    @POST("website/live/pay/googlePay_notify")
    suspend fun notifyGooglePay(@Body params: Map<String, @JvmSuppressWildcards Any>): Repo<Any>
}
