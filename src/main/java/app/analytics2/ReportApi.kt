/*
 * Retrofit service declaring one suspend POST that uploads a statistics body to the report
 * endpoint.
 */
package app.analytics2

import app.net.retrofit.ApiService
import com.dalsato.base.statistics.StatisticsBody
import http.HttpResult
import retrofit2.http.Body
import retrofit2.http.POST

@ApiService
interface ReportApi {

    @POST("website/reportBizPoint")
    suspend fun reportBizPoint(@Body body: StatisticsBody): HttpResult<Any>
}
