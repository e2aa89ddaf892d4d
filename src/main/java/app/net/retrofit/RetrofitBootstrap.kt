package app.net.retrofit

/**
 * Start-up of the API client: puts the common headers first in the interceptor chain. Called
 * before SodaApplication.initTasks adds the rest; nothing is built until ServiceLocator's first use.
 */
object RetrofitBootstrap {

    fun initialize() {
        ApiServiceFactory.builder().add(CommonInterceptor())
    }
}
