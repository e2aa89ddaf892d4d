/*
 * An OkHttp interceptor whose intercept takes the chain's current request, passes it unchanged to
 * proceed and returns that response as is.
 */
package app.interceptor

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 路径忽略拦截器
 * 保存需要忽略的路径列表，请求原样放行
 */
class PathIgnoreInterceptor(
    private val ignoreUrlPaths: List<String> = emptyList()
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return chain.proceed(request)
    }
}
