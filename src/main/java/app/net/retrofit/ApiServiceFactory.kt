package app.net.retrofit

import app.moshi.MoshiHolder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import okhttp3.EventListener
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * How the API client is made. RetrofitBootstrap and SodaApplication.initTasks add to the one
 * builder at start-up; ServiceLocator builds the OkHttpClient and Retrofit from it on first use.
 */
object ApiServiceFactory {

    private val builder = Builder()

    fun builder(): Builder = builder

    class Builder internal constructor() {
        private val interceptors = CopyOnWriteArrayList<Interceptor>()

        @Volatile
        private var eventListenerFactory: EventListener.Factory? = null

        @Volatile
        private var baseUrlProvider: () -> String = { ApiConfig.getInstance().baseUrl }

        /** Adds an application interceptor; they run in the order added, each once. */
        fun add(interceptor: Interceptor): Builder = apply {
            interceptors.addIfAbsent(interceptor)
        }

        /** The EventListener.Factory (the HTTP metrics) of every API call. */
        fun setMetricsListener(factory: EventListener.Factory): Builder = apply {
            eventListenerFactory = factory
        }

        fun setBaseUrl(provider: () -> String): Builder = apply {
            baseUrlProvider = provider
        }

        /** The base URL now, ending in '/' as Retrofit requires. */
        fun baseUrl(): String = baseUrlProvider().let { if (it.endsWith("/")) it else "$it/" }

        fun buildClient(): OkHttpClient = OkHttpClient.Builder()
            .dns(ClientDns())
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .apply {
                interceptors.forEach { addInterceptor(it) }
                eventListenerFactory?.let { eventListenerFactory(it) }
            }
            .build()

        fun buildRetrofit(baseUrl: String, client: OkHttpClient): Retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(MoshiConverterFactory.create(MoshiHolder.moshi))
            .addCallAdapterFactory(RepoCallAdapterFactory.create())
            .build()
    }

    private const val TIMEOUT_SECONDS = 15L
}
