/*
 * Acts as an OkHttp interceptor that logs each call's method, URL, request text, status and
 * elapsed time, and reports failures to an optional listener. intercept reads the request text
 * through BodyReader before proceeding. It then buffers the whole response source and reads only
 * clones, so the caller still receives the full body. A call counts as failed when the body is
 * unprintable or declared empty, when a JSON "code" field is non-zero, or, lacking that field,
 * when the HTTP status is not successful. IO errors are logged and rethrown.
 */
package app.common

import android.os.SystemClock
import log.Logger
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.http.promisesBody
import okio.Buffer
import okio.GzipSource
import org.json.JSONObject
import java.io.EOFException
import java.io.IOException
import java.nio.charset.StandardCharsets

class LogInterceptor : Interceptor {

    companion object {
        private const val TAG = "tag_api_log"
        private val UTF8 = StandardCharsets.UTF_8
    }

    /**
     * Called with the URL, the request text (empty when it could not be read), and either the HTTP
     * status as text or the raw response body.
     */
    var failureListener: ((url: String, request: String, reason: String) -> Unit)? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        // uptimeMillis is monotonic, so wall-clock changes do not distort the elapsed time.
        val startTime = SystemClock.uptimeMillis()
        val request = chain.request()
        val url = request.url.toString()

        val method = request.method
        val requestText = BodyReader.readRequestText(request)
        val requestBody = requestText

        var endTime = 0L
        val response = try {
            val response = chain.proceed(request)
            endTime = SystemClock.uptimeMillis()
            response
        } catch (e: IOException) {
            val failTime = SystemClock.uptimeMillis()
            val elapsedTime = (failTime - startTime)
            Logger.e(
                TAG,
                "response io exception: method=${method}, url=${url}, requestBody=${requestBody}, elapsedTime=$elapsedTime",
                e
            )
            throw e
        }

        // This counts only until proceed returns with headers; reading the body below is excluded.
        val elapsedTime = (endTime - startTime)

        val body = response.body!!
        val contentLength = body.contentLength()
        val code = response.code

        // Bodiless responses, such as replies to HEAD or 204, are returned without inspection.
        if (!response.promisesBody()) {
            Logger.i(
                TAG,
                "response without body: method=${method}, url=${url}, requestBody=${requestBody}, code=$code, elapsedTime=$elapsedTime"
            )
            return response
        }

        // Encodings other than identity or gzip cannot be decoded here, so the body is left
        // unread.
        if (BodyReader.hasEncodedContent(response.headers)) {
            Logger.i(
                TAG,
                "response body encoding unknown: method=${method}, url=${url}, requestBody=${requestBody}, code=$code, elapsedTime=$elapsedTime"
            )
            return response
        }

        val source = body.source()
        // Pulls the entire body into the source's buffer without consuming it, leaving it readable
        // downstream.
        source.request(Long.MAX_VALUE)
        var buffer = source.buffer
        if ("gzip".equals(response.headers["Content-Encoding"], ignoreCase = true)) {
            // A clone is gunzipped, so the compressed bytes remain in the source for the caller.
            GzipSource(buffer.clone()).use { gzippedResponseBody ->
                buffer = Buffer()
                buffer.writeAll(gzippedResponseBody)
            }
        }
        val contentType = body.contentType()
        // Falls back to UTF-8 when there is no content type or it has no charset parameter.
        val charset = contentType?.charset(UTF8) ?: UTF8

        // contentLength is -1 when the length is unknown, so only a declared zero-length body
        // counts as empty here.
        if (!BodyReader.isPrintable(buffer) || contentLength == 0L) {
            Logger.i(
                TAG,
                "response body omitted: method=${method}, url=${url}, requestBody=${requestBody}, code=$code"
            )
            failureListener?.invoke(url, requestBody ?: "", code.toString())
        } else {
            val responseBody = buffer.clone().readString(charset)

            // A non-JSON body, or one without an integer "code", gives null.
            val responseCode: Int? = try {
                JSONObject(responseBody).getInt("code")
            } catch (e: Exception) {
                null
            }

            // For example, HTTP 200 with {"code":5} fails here, while HTTP 500 with a plain-text
            // body fails through isSuccessful.
            val responseIsSucceed = if (responseCode != null) {
                responseCode == 0
            } else {
                response.isSuccessful
            }

            if (responseIsSucceed) {
                // Successful bodies are logged only in debug builds, while failures are always
                // logged at warn level.
                if (AppConfig.isDebug) {
                    Logger.d(
                        TAG,
                        "response success: method=${method}, url=${url}, requestBody=${requestBody}, code=$code, elapsedTime=$elapsedTime, responseBody=$responseBody"
                    )
                }
            } else {
                Logger.w(
                    TAG,
                    "response fail: method=${method}, url=${url}, requestBody=${requestBody}, code=$code, elapsedTime=$elapsedTime, responseBody=$responseBody"
                )
                failureListener?.invoke(url, requestBody ?: "", responseBody)
            }
        }

        return response
    }

    private object BodyReader {

        /**
         * Returns null whenever the body cannot be shown safely, and also on any exception, so
         * logging never breaks the call.
         */
        fun readRequestText(request: Request): String? {
            return try {
                val requestBody = request.body
                // POST or PUT with no body gets logged before returning null; other methods with
                // no body reach the final null branch.
                if (hasRequestBody(request) && requestBody == null) {
                    Logger.i(
                        TAG,
                        "request without body: method=${request.method}, url=${request.url}"
                    )
                    return null
                }

                if (hasEncodedContent(request.headers)) {
                    Logger.i(
                        TAG,
                        "request body encoding unknown: method=${request.method}, url=${request.url}"
                    )
                    return null
                }

                // Duplex and one-shot bodies cannot be written twice, so copying them here would
                // consume what proceed must send.
                if (requestBody?.isDuplex() == true) {
                    Logger.i(
                        TAG,
                        "request is duplex: method=${request.method}, url=${request.url}"
                    )
                    return null
                }

                if (requestBody?.isOneShot() == true) {
                    Logger.i(
                        TAG,
                        "request is one-shot: method=${request.method}, url=${request.url}"
                    )
                    return null
                }
                return if (requestBody != null) {
                    val buffer = Buffer()
                    // Writes into a separate buffer, leaving the body itself to be written again
                    // when the request is sent.
                    requestBody.writeTo(buffer)

                    val contentType = requestBody.contentType()
                    val charset = contentType?.charset(UTF8) ?: UTF8

                    val text = if (isPrintable(buffer)) {
                        buffer.readString(charset)
                    } else {
                        Logger.i(
                            TAG,
                            "request body omitted: method=${request.method}, url=${request.url}"
                        )
                        null
                    }
                    text
                } else {
                    null
                }
            } catch (e: Exception) {
                Logger.e(TAG, "get request body text fail", e)
                null
            }
        }

        private fun hasRequestBody(request: Request): Boolean {
            return request.method.equals("POST", ignoreCase = true) ||
                    request.method.equals("PUT", ignoreCase = true)
        }

        /**
         * True for any Content-Encoding other than identity or gzip, such as br; a missing header
         * counts as not encoded.
         */
        fun hasEncodedContent(headers: Headers): Boolean {
            val contentEncoding = headers["Content-Encoding"] ?: return false
            return !contentEncoding.equals("identity", ignoreCase = true) &&
                    !contentEncoding.equals("gzip", ignoreCase = true)
        }

        // Treats the buffer as text when its first 16 code points hold no control characters.
        fun isPrintable(buffer: Buffer): Boolean {
            return try {
                val prefix = Buffer()
                // Copies at most 64 bytes, enough for 16 UTF-8 code points of up to 4 bytes each,
                // without touching the original buffer.
                val byteCount = buffer.size.coerceAtMost(64)
                buffer.copyTo(prefix, 0, byteCount)

                var i = 0
                while (i < 16 && !prefix.exhausted()) {
                    val codePoint = prefix.readUtf8CodePoint()
                    // Control characters that are whitespace, such as tab and newline, are
                    // allowed.
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                    i++
                }
                true
            } catch (e: EOFException) {
                false
            }
        }
    }
}
