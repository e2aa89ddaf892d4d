/*
 * Sends analytics events to Aliyun Log Service through the SLS producer SDK, holding them in
 * memory until access keys arrive. Construction builds the producer config and client. logEvent
 * turns each event into a Log, then sends it or queues it depending on the ready flag.
 * updateConfig takes effect only once: it writes the destination and keys into the shared config,
 * flips ready under the queue lock and drains the queue.
 */
package app.analytics2

import app.foundation.getApplication
import com.aliyun.sls.android.producer.Log
import com.aliyun.sls.android.producer.LogProducerCallback
import com.aliyun.sls.android.producer.LogProducerClient
import com.aliyun.sls.android.producer.LogProducerConfig
import com.aliyun.sls.android.producer.LogProducerResult
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.File
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean

class AliLogClient(
    private val logConfig: UserInfo2
) : LogProducerCallback {
    companion object {
        const val TAG = "tag_aliyun_log"
    }

    /**
     * Set only while holding the pendingLogs lock, so cacheLog can never queue a log after the
     * queue has been drained.
     */
    private val ready = AtomicBoolean(false)
    /**
     * Lets only the first KeyConfig be applied; later calls are ignored.
     */
    private val configApplied = AtomicBoolean(false)

    /**
     * With 100 logs queued, a 101st evicts the oldest, so at most 100 wait.
     */
    private val maxCacheSize = 100
    // Logs added before the key config arrives; the oldest one is dropped when full
    private val pendingLogs = LinkedList<Log>()

    /**
     * Must stay above producerClient because createClient reads this field; in the other order it
     * would still be null when read.
     */
    private val producerConfig: LogProducerConfig? = createConfig()
    private val producerClient: LogProducerClient? = createClient()

    /**
     * Logs and returns null if the config failed or the SDK constructor throws; sendLog then sends
     * nothing.
     */
    private fun createClient(): LogProducerClient? {
        val config = producerConfig
        if (config == null) {
            android.util.Log.e(TAG, "createClient fail: config is null")
            return null
        }
        val producerClient = try {
            LogProducerClient(config, this)
        } catch (e: Exception) {
            android.util.Log.e(TAG, "createClient fail", e)
            null
        }
        return producerClient
    }

    /**
     * Packets hold up to 1 MiB or 1024 logs with a 3000 ms timeout, and the maximum log delay is
     * 7*24*60*60 = 604800 seconds. Persistence goes to filesDir/log/log.dat, up to 10 files of 1
     * MiB each. Endpoint and keys are left for updateConfig.
     */
    private fun createConfig(): LogProducerConfig? {
        val context = context
        try {
            val config = LogProducerConfig(context)
            if (logConfig.getIsDebug()) config.logProducerDebug()
            config.setPacketLogBytes(1024 * 1024)
            config.setPacketLogCount(1024)
            config.setPacketTimeout(3000)
            config.setMaxBufferLimit(64 * 1024 * 1024)
            config.setSendThreadCount(1)
            config.setConnectTimeoutSec(10)
            config.setSendTimeoutSec(15)
            config.setDestroyFlusherWaitSec(1)
            config.setDestroySenderWaitSec(1)
            config.setCompressType(1)
            config.setNtpTimeOffset(10)
            config.setMaxLogDelayTime(7 * 24 * 60 * 60)
            config.setDropDelayLog(0)
            config.setDropUnauthorizedLog(0)
            config.setPersistent(1)
            val logDir = File(config.context.filesDir, "log")
            if (!logDir.exists()) {
                logDir.mkdirs()
            }
            val filePath = File(logDir, "log.dat")
            config.setPersistentFilePath(filePath.absolutePath)
            config.setPersistentForceFlush(0)
            config.setPersistentMaxFileCount(10)
            config.setPersistentMaxFileSize(1024 * 1024)
            config.setPersistentMaxLogCount(64 * 1024)
            return config
        } catch (e: Exception) {
            android.util.Log.e(TAG, "createConfig fail", e)
            return null
        }
    }

    private val gsonLazy = lazy {
        GsonBuilder()
            .setPrettyPrinting()
            .create()
    }

    private val gson: Gson by gsonLazy

    private val context
        get() = getApplication().applicationContext

    /***
     * 将对象 转换为 json 字符串
     */
    private fun Any?.toJson3(): String {
        // Used only for debug output; any failure, including a null result, gives an empty string.
        return runCatching {
            gson.toJson(this) ?: throw NullPointerException()
        }.getOrElse {
            ""
        }
    }

    /**
     * Returns null instead of throwing, so a map that cannot be serialized does not stop the
     * event.
     */
    private fun <T> T.toJsonSafe(): String? =
            try {
                GsonUtils.toJson(this)
            } catch (e: Exception) {
                null
            }

    fun logEvent(
            pageName: String,
            eventName: String,
            commonParams: Map<String, String>,
            map: Map<String, Any>?
    ) {
        val log = Log()
        log.putContent("event_page", pageName)
        log.putContent("event_name", eventName)
        commonParams.forEach { (key, value) ->
            log.putContent(key, value)
        }
        log.putContent("event_params", map.toJsonSafe())
        if (logConfig.getIsDebug()) {
            android.util.Log.d(
                    TAG,
                    "addLog ==> ready=${ready.get()}, " +
                            "pageName=$pageName, " +
                            "eventName=$eventName, " +
                            "eventParams=${log.content.toJson3()}")
        }

        // Unlocked fast path; when not ready, cacheLog rechecks under the lock to close the race
        // with updateConfig.
        if (ready.get()) {
            sendLog(log)
        } else {
            cacheLog(log)
        }
    }

    /**
     * SDK exceptions are logged and swallowed, so tracking never fails the caller.
     */
    private fun sendLog(log: Log) {
        try {
            producerClient?.addLog(log)
        } catch (e: Exception) {
            android.util.Log.w(TAG, "addLogImpl fail", e)
        }
    }

    private fun cacheLog(log: Log) {
        synchronized(pendingLogs) {
            // If updateConfig set ready after logEvent's check, the log falls through to sendLog
            // instead of sitting in a queue that was already drained.
            if (!ready.get()) {
                if (pendingLogs.size >= maxCacheSize) {
                    pendingLogs.removeFirst()
                }
                pendingLogs.addLast(log)
                return
            }
        }
        sendLog(log)
    }

    private fun flushCache() {
        if (!ready.get()) return
        drainCache().forEach(::sendLog)
    }

    /**
     * Copies and clears under the lock, so sending happens outside it and concurrent callers are
     * not blocked on the SDK.
     */
    private fun drainCache(): List<Log> {
        synchronized(pendingLogs) {
            return pendingLogs.toList().also { pendingLogs.clear() }
        }
    }

    override fun onCall(resultCode: Int, reqId: String?, errorMessage: String?, byteLen: Int, traceId: Int) {
        if (logConfig.getIsDebug()) {
            android.util.Log.d(TAG, "onCall " +
                    "resultCode=${LogProducerResult.fromInt(resultCode)}, " +
                    "reqId=$reqId, " +
                    "errorMessage=$errorMessage, " +
                    "logBytes=$byteLen"
            )
        }
    }

    /**
     * ready is set before flushCache runs, because flushCache returns immediately while ready is
     * false.
     */
    fun updateConfig(config: KeyConfig) {
        if (!configApplied.compareAndSet(false, true)) return
        producerConfig?.apply {
            setEndpoint(config.getEndpointValue())
            setProject(config.getProjectValue())
            setLogstore(config.getLogstoreValue())
            setAccessKeyId(config.getKeyId())
            setAccessKeySecret(config.getAccessKeySecretValue())
        }
        synchronized(pendingLogs) { ready.set(true) }
        flushCache()
    }
}
