package app.net.retrofit

import app.common.Persistent
import java.io.IOException
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * For API requests: adds the login token (satoken) when there is one, and sends a request for the
 * configured API host to the CN API domain when DomainRouter has one.
 */
class ApiInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        val saToken = Persistent.saToken
        if (!saToken.isNullOrEmpty() && request.header(HEADER_TOKEN) == null) {
            builder.header(HEADER_TOKEN, saToken)
        }
        val cnHost = DomainRouter.cnApiHost()
        val apiHost = ApiConfig.getInstance().baseUrl.toHttpUrlOrNull()?.host
        if (cnHost != null && request.url.host == apiHost) {
            builder.url(request.url.newBuilder().host(cnHost).build())
        }
        return chain.proceed(builder.build())
    }

    companion object {
        const val HEADER_TOKEN = "satoken"
    }
}
