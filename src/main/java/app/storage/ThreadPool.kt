/*
 * Runs blocking work on a shared thread pool and hands completion back to the Android main thread,
 * with small HttpURLConnection-based GET and POST helpers built on top. A BackgroundTask goes
 * through execute2, which queues executeThenPost on the pool; runInBackground runs there, and
 * onComplete is then posted to the main looper. The GET and POST tasks store the response string
 * between those two phases. The retry variants wrap the caller's callback so that each error
 * schedules a fresh request on the main thread after a delay, until the retry count reaches zero.
 */
package app.storage

import android.os.Handler
import android.os.Looper
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object ThreadPool {

    /**
     * With a bounded queue of 100, the pool grows past its 3 core threads only once the queue is
     * full. A task arriving while 8 threads are busy and 100 are queued is rejected by the
     * executor's default policy, which throws.
     */
    object ExecutorFactory : Function0<ThreadPoolExecutor> {
        override fun invoke(): ThreadPoolExecutor = ThreadPoolExecutor(
            3,  // core thread count
            8,  // max thread count
            10, // keep alive time
            TimeUnit.SECONDS, // time unit for keep alive time
            LinkedBlockingQueue(100) // work queue size
        )
    }

    object HandlerFactory : Function0<Handler> {
        override fun invoke(): Handler = Handler(Looper.getMainLooper())
    }

    open class BackgroundTask {
        open fun runInBackground() { /* do nothing */ }
        open fun onComplete() { /* do nothing */ }
    }

    interface HttpResponseCallback {
        fun onSuccess(result: String?)
        fun onError()
    }

    class PostRetryCallback(
        private val httpResponse: HttpResponseCallback,
        private val retries: Int,
        private val delayMillis: Int,
        private val url: String?,
        private val body: ByteArray
    ) : HttpResponseCallback {
        override fun onSuccess(result: String?) {
            httpResponse.onSuccess(result)
        }

        override fun onError() {
            // Each failure with retries left waits delayMillis on the main handler, then starts a
            // new request with one fewer retry, reusing the same body bytes; retries = 2 gives up
            // to three attempts before the caller's onError.
            if (retries > 0) {
                postToMainDelayed({
                    retryPost(url, body, retries, delayMillis, httpResponse)
                }, delayMillis)
            } else {
                httpResponse.onError()
            }
        }

        private fun retryPost(url: String?, body: ByteArray, retries: Int, delayMillis: Int, httpResponse: HttpResponseCallback) {
            httpPostWithRetry(url, body, retries - 1, delayMillis, httpResponse)
        }
    }

    class PostTask(private val url: String?, private val body: ByteArray, private val callback: HttpResponseCallback?) : BackgroundTask() {
        private var result: String? = null
        override fun runInBackground() { result = httpPost(url, body) }
        override fun onComplete() {
            // Success needs both a callback and a non-null response, and httpPost returns null on
            // any failure, so errors reach onError; with no callback nothing is reported.
            if (callback != null && result != null) { callback.onSuccess(result) } else { callback?.onError() }
        }
    }

    /**
     * Both are built on first access through the factory objects, which serve as lazy
     * initializers.
     */
    val executor: ThreadPoolExecutor by lazy(ExecutorFactory)
    val mainHandler: Handler by lazy(HandlerFactory)

    /**
     * Runs the task on the current thread, so this blocks unless reached from the pool via
     * execute2; onComplete always runs later on the main looper.
     */
    fun executeThenPost(task: BackgroundTask) {
        task.runInBackground()
        val runnable = Runnable { notifyComplete(task) }
        mainHandler.post(runnable) // post to main handler
    }

    private fun notifyComplete(task: BackgroundTask) {
        task.onComplete()
    }

    fun execute2(task: BackgroundTask) {
        val runnable = Runnable { executeThenPost(task) }
        executor.execute(runnable) // run against thread pool
    }

    fun httpGet(url: String?): String? {
        var result: String? = null
        try {
            val serverAddress = URL(url)
            val connection = serverAddress.openConnection() as HttpURLConnection
            // Any exception is printed and leaves the result null, including the one
            // getInputStream throws for an HTTP error status.
            connection.useCaches = false
            connection.connectTimeout = 5000
            connection.requestMethod = "GET"

            // read response
            val `in` = connection.getInputStream()
            result = `in`.use { readStream(it) }
            connection.getInputStream().close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    fun httpGetWithRetry(url: String?, retries: Int, delayMillis: Int, httpResponse: HttpResponseCallback) {
        asyncGet(url, GetRetryCallback(httpResponse, retries, delayMillis, url))
    }

    class GetRetryCallback(private val httpResponse: HttpResponseCallback, private val retries: Int, private val delayMillis: Int, private val url: String?) : HttpResponseCallback {
        override fun onSuccess(result: String?) {
            httpResponse.onSuccess(result)
        }

        /**
         * Same schedule as the POST retry: the GET is reissued after delayMillis with retries - 1.
         */
        override fun onError() {
            if (retries > 0) {
                postToMainDelayed({
                    retryGet(url, retries, delayMillis, httpResponse)
                }, delayMillis)
            } else {
                httpResponse.onError()
            }
        }

        private fun retryGet(url: String?, retries: Int, delayMillis: Int, httpResponse: HttpResponseCallback) {
            httpGetWithRetry(url, retries - 1, delayMillis, httpResponse)
        }
    }

    class GetTask(private val url: String?, private val callback: HttpResponseCallback?) : BackgroundTask() {
        private var result: String? = null
        override fun runInBackground() { result = httpGet(url) }
        override fun onComplete() {
            if (callback != null && result != null) { callback.onSuccess(result) } else { callback?.onError() }
        }
    }

    fun asyncGet(url: String?, httpResponse: HttpResponseCallback?) {
        execute2(GetTask(url, httpResponse))
    }

    fun httpPost(url: String?, body: ByteArray): String? {
        var result: String? = null
        try {
            val serverAddress = URL(url)
            val connection = serverAddress.openConnection() as HttpURLConnection
            connection.useCaches = false
            connection.doOutput = true
            connection.doInput = true
            connection.connectTimeout = 5000
            connection.requestMethod = "POST"
            // The body is sent form-encoded with an explicit length, and the output stream is
            // closed before the response is read.
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            connection.setRequestProperty("Content-Length", body.size.toString())
            connection.getOutputStream().use { it.write(body) }

            // read response
            val `in` = connection.getInputStream()
            result = `in`.use { readStream(it) }
            connection.getInputStream().close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    fun httpPostWithRetry(url: String?, body: ByteArray, retries: Int, delayMillis: Int, httpResponse: HttpResponseCallback) {
        asyncPost(url, body, PostRetryCallback(httpResponse, retries, delayMillis, url, body))
    }

    fun asyncPost(url: String?, body: ByteArray, httpResponse: HttpResponseCallback?) {
        execute2(PostTask(url, body, httpResponse))
    }

    fun postToMain(runnable: Runnable) {
        mainHandler.post(runnable)
    }

    /**
     * Handler takes a long delay, so the Int milliseconds are widened.
     */
    fun postToMainDelayed(runnable: Runnable, delayMillis: Int) {
        mainHandler.postDelayed(runnable, delayMillis.toLong())
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then decodes the bytes with the
     * platform default charset; read errors propagate to the caller.
     */
    @Throws(Exception::class)
    fun readStream(`in`: InputStream): String {
        val output = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        var len = -1
        while ((`in`.read(buffer).also { len = it }) != -1) {
            output.write(buffer, 0, len)
        }
        return output.toString()
    }
}
