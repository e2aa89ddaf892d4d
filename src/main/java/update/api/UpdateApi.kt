/*
 * Retrofit service for fetching the app update file, built once and shared. The HTTP client, the
 * Retrofit instance and the service are each created lazily on first use of api.
 */
package update.api

import com.dalsato.update.api.AppVersionResult
import app.net.retrofit.RepoCallAdapterFactory
import app.net.retrofit.ClientDns
import app.net.retrofit.CommonInterceptor
import app.interceptor.PathIgnoreInterceptor
import app.moshi.MoshiHolder
import com.dalsato.base.test.TestConfigCenter
import config.ApiHostType
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path

@JvmSuppressWildcards
interface UpdateApi {
  /**
   * pathFile is appended after apk/ on the base URL, e.g. update.json gives apk/update.json, and
   * the body is converted with Moshi into AppVersionResult.
   */
  @GET("apk/{updateFile}")
  fun downloadApk(@Path("updateFile") pathFile: String): Call<AppVersionResult>

  companion object ServiceHolder {
    private const val BASE_URL = "https://static.appupdate.example/"
    const val UPDATE_FILE = "update.json"
    const val DEBUG_UPDATE_FILE = "update_debug.json"
    @Volatile
    private var instance: UpdateApi? = null
    private val okHttpClient: OkHttpClient by lazy {
      OkHttpClient.Builder()
        .dns(ClientDns())
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .writeTimeout(15, TimeUnit.SECONDS)
        .addInterceptor(CommonInterceptor())
        .addInterceptor(PathIgnoreInterceptor())
        .build()
    }
    // Being lazy, the host choice is read once; changing the host type afterwards does not affect
    // this instance.
    val retrofit: Retrofit by lazy {
      Retrofit.Builder()
        // The Custom API host (a test or local server) also serves the update file.
        .baseUrl(if (TestConfigCenter.getApiHostType() == ApiHostType.Custom) TestConfigCenter.getApiHostUrl() else BASE_URL)
        .client(okHttpClient)
        .addConverterFactory(MoshiConverterFactory.create(MoshiHolder.moshi))
        .addCallAdapterFactory(RepoCallAdapterFactory.create())
        .build()
    }
    val api: UpdateApi
      get() = instance ?: synchronized(ServiceHolder) {
        retrofit.create(UpdateApi::class.java).also { instance = it }
      }
  }
}
