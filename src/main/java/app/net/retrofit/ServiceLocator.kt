package app.net.retrofit

import java.util.concurrent.ConcurrentHashMap
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Gives the app's Retrofit services, one instance per interface, on the client ApiServiceFactory
 * describes. The base URL is read on each call: when it changes (the Custom host setting), a new
 * Retrofit is made and the services are created again for the new server.
 */
object ServiceLocator {

    val instance: ServiceLocator
        get() = this

    /** The API OkHttpClient, built on first use. */
    val okHttpClient: OkHttpClient by lazy { ApiServiceFactory.builder().buildClient() }

    private val services = ConcurrentHashMap<Class<*>, Any>()

    @Volatile
    private var retrofit: Retrofit? = null

    @Volatile
    private var retrofitBaseUrl: String? = null

    private fun retrofit(): Retrofit {
        val baseUrl = ApiServiceFactory.builder().baseUrl()
        retrofit?.takeIf { retrofitBaseUrl == baseUrl }?.let { return it }
        return synchronized(this) {
            retrofit?.takeIf { retrofitBaseUrl == baseUrl } ?: ApiServiceFactory.builder()
                .buildRetrofit(baseUrl, okHttpClient)
                .also {
                    services.clear()
                    retrofit = it
                    retrofitBaseUrl = baseUrl
                }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> get(service: Class<T>): T {
        return synchronized(this) {
            val retrofit = retrofit()
            services.getOrPut(service) { retrofit.create(service) as Any }
        } as T
    }

    inline fun <reified T> get(): T = get(T::class.java)

    fun <T> create(service: Class<T>): T = get(service)

    fun <T> getService(service: Class<T>): T = get(service)
}
