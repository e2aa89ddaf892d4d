package app.net.retrofit

/**
 * Marks an interface as a Retrofit API service, created through ServiceLocator.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ApiService
