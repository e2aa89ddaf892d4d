package app.net.retrofit

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the common headers (ApiHeaders) to each request; a header the request already has is kept.
 */
class CommonInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        ApiHeaders.commonHeaders().forEach { (name, value) ->
            if (request.header(name) == null) {
                builder.header(name, value)
            }
        }
        return chain.proceed(builder.build())
    }
}
