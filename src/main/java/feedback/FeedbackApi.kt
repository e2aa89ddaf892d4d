/*
 * Declares the Retrofit endpoint that posts an exception report as a map request body, answered
 * with a Repo-wrapped result.
 */
package feedback

import com.dalsato.base.auge.bean.Repo
import app.net.retrofit.ApiService
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

@ApiService
@JvmSuppressWildcards
interface FeedbackApi {

    @POST("website/live/exception/apple_appException_file")
    fun uploadException(@Body params: Map<String, Any?>): Call<Repo<Any?>>
}
