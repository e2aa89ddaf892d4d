/*
 * Collects analytics events into an in-memory queue, uploads them in batches over the report API,
 * and keeps failed or offline uploads in a JSON cache file for later retries. Tracking calls go
 * through addEvent, which queues each item on a single worker thread; tryUploadEvents flushes the
 * queue once it reaches the batch size, or at once when forced, and doUploadEvents posts the items
 * in chunks from a coroutine. Items that can't be sent are merged into the cache file under
 * cacheLock, where they are filtered by age and retry count and capped in number. When the process
 * goes to the background, the lifecycle observer flushes the queue and re-sends cached items,
 * raising each one's retry count so it is eventually dropped.
 */
package com.dalsato.base.statistics

import app.analytics2.AnalyticsTracker
import app.analytics2.ReportApi
import android.annotation.SuppressLint
import android.os.SystemClock
import android.util.Log
import androidx.annotation.WorkerThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.blankj.utilcode.util.NetworkUtils
import com.dalsato.base.statistics.gson.DataTypeAdapter
import com.dalsato.base.statistics.gson.MapDeserializerDoubleAsIntFix
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import app.foundation.application
import event.EventName
import http.toErrorInfo
import app.ext.AppScope
import app.thread.executeOrFallback
import app.net.retrofit.ServiceLocator
import java.io.File
import java.lang.reflect.Type
import java.util.LinkedList
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@SuppressLint("MissingPermission")
object StatisticsCenter : LifecycleEventObserver {

    private const val TAG = "tag_statistics"

    fun trackClickShow(
        albumId: Long,
        exposureEventId: String?,
        action: String,
        pageName: String,
        findTabId: Long?,
    ) {
        // Missing values are replaced rather than left out, so every click-show event carries the
        // same five keys: a null exposure id becomes an empty string and a null tab id becomes -1.
        val eventParams = mapOf(
            "show_id" to albumId,
            "view_event_id" to (exposureEventId ?: ""),
            "action" to action,
            "page_name" to pageName,
            "find_tab_id" to (findTabId ?: -1L),
        )
        // The event is not marked immediate, so it waits in the queue until a batch of ten builds
        // up or the app goes to the background.
        addEvent(EventName.ClickShow.value, eventParams)
    }

    fun trackClickEpisode(
        chapterId: Long,
        exposureEventId: String?,
        action: String,
        pageName: String,
        findTabId: Long?,
    ) {
        val eventParams = mapOf(
            "episode_id" to chapterId,
            "view_event_id" to (exposureEventId ?: ""),
            "action" to action,
            "page_name" to pageName,
            "find_tab_id" to (findTabId ?: -1L),
        )
        addEvent(EventName.ClickEpisode.value, eventParams)
    }

    /**
     * Until this is called, onStateChanged never runs, so queued events below the batch size are
     * not flushed on backgrounding and cached items are never retried.
     */
    fun registerLifecycleObserver() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    private val api by lazy { ServiceLocator.get(ReportApi::class.java) }
    private const val EVENT_BATCH_SIZE = 10
    private const val MAX_UPLOAD_ITEMS = 2000
    private const val MAX_RETRY_COUNT = 3
    /**
     * This is 86,400,000 ms, the widest gap from the current time that a cached event may have and
     * still be kept.
     */
    private const val ONE_DAY_MILLIS: Long = 1000 * 60 * 60 * 24

    /**
     * This is a plain LinkedList with no lock, so it should only be touched from blocks handed to
     * executeOrFallback with the single-thread executor, as addEvent and the ON_STOP flush do.
     */
    private val pendingEvents = LinkedList<StatisticsItem>()
    /**
     * This guards reads and writes of the cache file. Because the JVM lets a thread re-enter a
     * monitor it already holds, saveStatisticsItemsToCache can call getStatisticsItemsFromCache
     * without deadlocking.
     */
    private val cacheLock = Any()

    private val executor: Executor by lazy {
        // With one core thread, one maximum thread and an unbounded queue, queued tasks run one at
        // a time in the order they were submitted.
        ThreadPoolExecutor(
            1,
            1,
            1,
            TimeUnit.MINUTES,
            LinkedBlockingQueue()
        ) {
            Thread(it, "[event-thread]").apply {
                isDaemon = false
            }
        }
    }

    /**
     * The getter recreates the file whenever it is missing, so each read or write starts from an
     * existing file.
     */
    private val cacheFile: File
        get() = File(application.cacheDir, "statistics_retry_cache").apply {
            if (!exists()) {
                createNewFile()
            }
        }

    fun addEvent(
        eventName: String,
        eventParams: Map<String, Any> = emptyMap(),
        immediately: Boolean = false,
    ): String {
        // The id is made on the caller's thread and returned before the item is queued, so the
        // caller gets it even if the upload happens much later.
        val eventId = AnalyticsTracker.generateEventId()
        executeOrFallback(executor) {
            val item = StatisticsItem(
                event_name = eventName,
                event_params = eventParams,
                event_id = eventId,
            )
            pendingEvents.addLast(item)
            Log.v(TAG, "addEvent eventName=$eventName, eventParams=$eventParams, size=${pendingEvents.size}")
            tryUploadEvents(immediately)
        }
        return eventId
    }

    @WorkerThread
    private fun tryUploadEvents(immediately: Boolean = false) {
        if (pendingEvents.isEmpty()) {
            return
        }
        // For example, with nine items pending and immediately false, nothing is sent; the tenth
        // addEvent reaches EVENT_BATCH_SIZE and sends all ten.
        if (!immediately && pendingEvents.size < EVENT_BATCH_SIZE) {
            return
        }
        Log.d(TAG, "tryUploadEvents size=${pendingEvents.size}, immediately=$immediately")
        // The queue is copied and then cleared, so events added during the upload start a new
        // batch instead of being sent twice.
        val items: MutableList<StatisticsItem> = mutableListOf()
        items.addAll(pendingEvents)
        pendingEvents.clear()
        doUploadEvents(items)
    }

    private fun doUploadEvents(items: List<StatisticsItem>) {
        if (items.isNotEmpty()) {
            Log.d(TAG, "doUploadEvents size=${items.size}")
            AppScope.launch(Dispatchers.IO) {
                // When the device is offline, the whole list goes to the cache and no request is
                // made.
                if (!NetworkUtils.isConnected()) {
                    executeOrFallback {
                        saveStatisticsItemsToCache(items)
                    }
                    return@launch
                }
                // The chunks are sent one after another; for example, 25 items become requests of
                // 10, 10 and 5.
                items.chunked(EVENT_BATCH_SIZE).forEach { subList ->
                    val apiResult = api.reportBizPoint(StatisticsBody("app", subList))
                    if (apiResult.isSuccess()) {
                        Log.d(TAG, "doUploadEvents success")
                    } else {
                        Log.w(TAG, "doUploadEvents fail: ${apiResult.toErrorInfo()}")
                        // Only the chunk that failed is cached, so chunks that already succeeded
                        // are not sent again.
                        executeOrFallback {
                            saveStatisticsItemsToCache(subList)
                        }
                    }
                }
            }
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_STOP -> {
                // 切到后台时，直接上传打点，如果网络错误，需要加入缓存列表
                if (NetworkUtils.isConnected()) {
                    executeOrFallback(executor) {
                        tryUploadEvents(true)
                    }
                    executeOrFallback {
                        tryUploadCacheEvents()
                    }
                }
            }

            else -> {
                // do nothing
            }
        }
    }

    @WorkerThread
    private fun getStatisticsItemsFromCache(): List<StatisticsItem> {
        synchronized(cacheLock) {
            val beginTime = SystemClock.uptimeMillis()
            val data: MutableList<StatisticsItem> = mutableListOf()
            try {
                val jsonString: String = cacheFile.readText()
                // The file is emptied as soon as it is read, so the returned items exist only in
                // memory, and a caller must save back any items it wants to keep.
                if (jsonString.isNotBlank() && jsonString.startsWith("[") && jsonString.endsWith("]")) {
                    // 读完就清理
                    cacheFile.writeText("")
                    kotlin.runCatching {
                        val list: List<StatisticsItem>? = gson.fromJson(jsonString, itemListType)
                        if (!list.isNullOrEmpty()) {
                            data.addAll(list)
                        }
                    }.onFailure {
                        Log.w(TAG, "getStatisticsItemsFromCache fail", it)
                    }
                } else {
                    // 清理掉不好的脏数据
                    cacheFile.writeText("")
                }
            } catch (t: Throwable) {
                // Any read error also empties the file, so the next call starts with an empty
                // cache.
                Log.w(TAG, "getStatisticsItemsFromCache fail", t)
                kotlin.runCatching {
                    cacheFile.writeText("")
                }
            }
            val usedTime = SystemClock.uptimeMillis() - beginTime
            Log.d(TAG, "getStatisticsItemsFromCache size: ${data.size}, usedTime=$usedTime")
            return data
        }
    }

    @WorkerThread
    private fun saveStatisticsItemsToCache(newItems: List<StatisticsItem>) {
        synchronized(cacheLock) {
            val beginTime = SystemClock.uptimeMillis()
            var totalItemCount = 0
            try {
                val items: MutableList<StatisticsItem> = mutableListOf()
                // Reading the cache here empties the file, and the merged, filtered list is then
                // written back in full.
                items.addAll(getStatisticsItemsFromCache())
                items.addAll(newItems)
                val now = System.currentTimeMillis()
                // For example, an item with retryCount 3 is dropped, and so is one whose
                // event_time is 25 hours before or after now; because of abs, future timestamps
                // within a day are kept.
                val data = items.filter {
                    // 只取最近1天内的打点
                    it.retryCount < MAX_RETRY_COUNT && abs(now - it.event_time) <= ONE_DAY_MILLIS
                }.sortedByDescending {
                    // 取最新的打点
                    it.event_time
                }.let {
                    // 如果尝试后的打点大于最大上传数量，则截取最大上传数量
                    if (it.size > MAX_UPLOAD_ITEMS) {
                        // Because the list is sorted newest first, the cap keeps the 2000 most
                        // recent events and drops the oldest.
                        it.subList(0, MAX_UPLOAD_ITEMS)
                    } else {
                        it
                    }
                }
                totalItemCount = data.size
                // If serialization fails, toJson returns an empty string; the next read treats
                // that as blank and clears it.
                cacheFile.writeText(toJson(data))
            } catch (e: Throwable) {
                Log.w(TAG, "saveStatisticsItemsToCache fail", e)
            }
            val usedTime = SystemClock.uptimeMillis() - beginTime
            Log.d(TAG, "saveStatisticsItemsToCache: usedTime=$usedTime, totalItemCount=$totalItemCount")
        }
    }

    @WorkerThread
    private fun tryUploadCacheEvents() {
        val events = getStatisticsItemsFromCache()
        if (events.isNotEmpty()) {
            Log.d(TAG, "tryUploadCacheEvents size=${events.size}")
            // Each retry pass adds one to the count. An item that first fails with count 0 is sent
            // again at 1, 2 and 3, and after that failure it is filtered out when saved.
            events.forEach {
                it.retryCount += 1
            }
            doUploadEvents(events)
        }
    }

    private val itemListType: Type by lazy {
        object : TypeToken<List<StatisticsItem>>() {}.type
    }
    private val gson: Gson by lazy {
        // The custom adapters are registered both for the event-parameter map type and for raw
        // Map, so cached event_params go through them when the cache is written and read back.
        GsonBuilder()
                .registerTypeAdapter(object : TypeToken<Map<String, Any>>() {}.type, DataTypeAdapter())
                .registerTypeAdapter(Map::class.java, MapDeserializerDoubleAsIntFix())
                .create()
    }

    private fun toJson(src: Any?): String {
        // A null source, or any Gson failure below, gives an empty string rather than an
        // exception.
        if (src == null) {
            return ""
        }
        return kotlin.runCatching {
            gson.toJson(src)
        }.onFailure {
            Log.w(TAG, "toJson fail", it)
        }.getOrNull().orEmpty()
    }

}
