/*
 * An OkHttp interceptor that inspects each successful JSON response, parses it as a Repo, and on
 * codes 210 to 213 notifies the optional RemoteLoginHandler on a background coroutine. intercept
 * proceeds with the chain, runs handleResponse on the result and returns that same Response.
 * handleResponse reads only from clones of the source buffer, so the body stays readable for the
 * caller. Failures inside handleResponse are logged and swallowed, while failures from the chain
 * surface as IOException.
 */
package account.api

import androidx.annotation.WorkerThread

import com.dalsato.base.auge.bean.Repo

import app.ext.AppScope

import java.io.IOException
import java.nio.charset.StandardCharsets

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import log.Logger

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response

import okio.Buffer
import okio.GzipSource

import com.blankj.utilcode.util.GsonUtils

class CommonApiErrorHandler(val remoteLoginHandler: RemoteLoginHandler? = null) : Interceptor {
    companion object {
        const val TAG = "api_error_handler"

        /**
         * True only for application/json, ignoring case; subtypes such as problem+json are
         * rejected.
         */
        private fun MediaType.isJson(): Boolean {
            if (!"application".equals(type, true)) {
                return false
            }
            if (!"json".equals(subtype, true)) {
                return false
            }
            return true
        }
    }

    @WorkerThread
    fun handleResponse(response: Response) {
        try {
            val url = response.request.url.toString()
            val responseBody = response.body
            if (!response.isSuccessful || responseBody == null) {
                Logger.w(TAG, "handleResponse $url, responseBody not successful")
                return
            }
            val contentType = responseBody.contentType()
            if (contentType == null || !contentType.isJson()) {
                Logger.i(TAG, "handleResponse $url, contentType not support: $contentType")
                return
            }
            // contentLength is -1 when the length is unknown, so only a declared zero-length body
            // is skipped here.
            if (responseBody.contentLength() == 0L) {
                Logger.i(TAG, "handleResponse $url, responseBody is empty")
                return
            }
            val source = responseBody.source()
            // Pulls the whole body into the source's buffer without consuming it, so the full
            // payload is held in memory.
            source.request(Long.MAX_VALUE)
            // For a gzip-encoded body, a clone is decompressed into a separate buffer, which
            // leaves the compressed bytes in place for the caller.
            val buffer = if ("gzip".equals(response.headers["Content-Encoding"], true)) {
                val tempBuffer = Buffer()
                GzipSource(source.buffer.clone()).use(tempBuffer::writeAll)
                tempBuffer
            } else {
                source.buffer
            }
            // Falls back to UTF-8 when the Content-Type carries no charset parameter.
            val charset = contentType.charset() ?: StandardCharsets.UTF_8
            // Cloned again because in the non-gzip case buffer is the response's own buffer, and
            // reading it directly would drain the body.
            val jsonString = buffer.clone().readString(charset)
            val repo = GsonUtils.fromJson(jsonString, Repo::class.java)
            if (repo == null) {
                Logger.e(TAG, "handleResponse $url, repo parse fail: $jsonString")
                return
            }
            Logger.i(TAG, "handleResponse $url, code: ${repo.code}")
            val code = repo.code
            // 210~213 需要重新登录处理
            if (code == 210 || code == 211 || code == 212 || code == 213) {
                // Launched on AppScope so the network thread does not wait for the handler; with
                // no handler set, only the debug log runs.
                AppScope.launch(Dispatchers.IO) {
                    Logger.d(TAG, "onRemoteLogin")
                    remoteLoginHandler?.onRemoteLogin()
                }
            }
        } catch (e: Exception) {
            Logger.e(TAG, "handleResponse fail", e)
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        return try {
            chain.proceed(chain.request()).apply {
                handleResponse(this)
            }
        } catch (e: Exception) {
            // Non-IO exceptions are wrapped, so intercept only ever throws IOException, matching
            // its @Throws declaration.
            throw if (e is IOException) e else IOException(e)
        }
    }
}
