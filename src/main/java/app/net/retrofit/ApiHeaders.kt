package app.net.retrofit

/**
 * The common parameters as string values, the form CommonInterceptor sends as headers.
 */
object ApiHeaders {

    fun commonHeaders(): Map<String, String> =
        CommonParams.build().mapValues { (_, value) -> value.toString() }
}
