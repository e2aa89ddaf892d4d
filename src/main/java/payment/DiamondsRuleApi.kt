/*
 * Retrofit declaration whose suspend call sends the given map as query parameters to the diamonds
 * rule endpoint and returns a page of Product entries.
 */
package payment

import com.dalsato.base.auge.bean.PageInfo
import com.dalsato.base.auge.bean.Repo
import com.dalsato.biz.recharge.api.bean.Product
import retrofit2.http.GET
import retrofit2.http.QueryMap

@JvmSuppressWildcards
interface DiamondsRuleApi {
    @GET("website/live/cost/diamonds_rule")
    suspend fun getDiamondsRule(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Repo<PageInfo<Product>>
}
