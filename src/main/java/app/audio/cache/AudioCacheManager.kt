/*
 * Keeps one disk cache of up to 2 GiB for audio, filled from the network through OkHttp, and hands
 * players a factory that reads through it so fetched bytes are reused. startPreload writes the
 * first 1 MiB of a URL into that same cache on a download pool. Its writers are tracked in a map
 * keyed by URL, at most two at a time, and the map is changed only in @MainThread methods and in
 * blocks posted with runOnMainThread. cancelPreload frees a slot by removing and cancelling its
 * writer. clearCache empties the cache through the open instance, or deletes its folder and
 * database when none was built.
 */
package app.audio.cache

import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock

import androidx.annotation.MainThread
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.CacheWriter
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource

import app.ext.AppScope
import app.foundation.getApplication
import app.net.retrofit.ClientDns
import app.net.retrofit.CommonInterceptor
import app.thread.ThreadPools
import app.thread.executeOrFallback
import app.thread.runOnMainThread

import java.io.File
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

import log.Logger

@SuppressLint("UnsafeOptInUsageError")
object AudioCacheManager {

    /**
     * Sizes below use Long arithmetic: 2L * 1024 * 1024 * 1024 is 2,147,483,648 bytes, one past
     * Int.MAX_VALUE, so without the L it would overflow; 1024 * 1024L is 1,048,576 bytes (1 MiB)
     * per preload.
     */
    private const val TAG = "tag_audio_cache"

    // 缓存 总占用空间 上限
    private const val MAX_CACHE_BYTES = 2L * 1024 * 1024 * 1024
    
    // 最大允许同时进行的预下载任务数
    private const val MAX_PRELOADS = 2

    // 每个链接预下载的字节数
    private const val PRELOAD_BYTES = 1024 * 1024L

    // 缓存预载数据时，记录所有正在预下载的url
    private val preloadWriters = mutableMapOf<String, CacheWriter>()
    
    private val appContext: Context
        get() = getApplication().applicationContext

    private val cacheDir by lazy { File(appContext.cacheDir, "audio_cache") }
    private val databaseProvider by lazy { StandaloneDatabaseProvider(appContext) }

    // 上游数据源：通过 OkHttp 请求网络
    private val upstreamFactory: DataSource.Factory by lazy {
        DefaultDataSource.Factory(
            appContext,
            OkHttpDataSource.Factory(
                HttpCallFactoryAdapter()
            )
        )
    }

    @Volatile
    private var cacheOpened = false

    private val cacheFactory: CacheDataSource.Factory by lazy {
        CacheDataSource.Factory()
            .setCache(
                SimpleCache(
                    cacheDir,
                    LeastRecentlyUsedCacheEvictor(MAX_CACHE_BYTES),
                    databaseProvider
                )
            )
            .setUpstreamDataSourceFactory(upstreamFactory)
            .also { cacheOpened = true }
    }

    class HttpCallFactoryAdapter : Call.Factory {

        /**
         * Built on the first newCall. In OkHttp a read or write timeout of 0 means none, so a slow
         * stream waits indefinitely unless cancelled; only connecting is limited to 30 seconds.
         */
        private val client: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .dns(
                    ClientDns()
                )
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(0, TimeUnit.SECONDS)
                .writeTimeout(0, TimeUnit.SECONDS)
                .addInterceptor(
                    CommonInterceptor()
                )
                .build()
        }

        override fun newCall(request: Request): Call {
            return client.newCall(request)
        }
    }

    val cacheDataSource: CacheDataSource by lazy { cacheFactory.createDataSource() }
    // 音频提取实现MediaSource
    val mediaSourceFactory: MediaSource.Factory by lazy {
        // Players built with this factory read through cacheFactory, so a prefix cached by
        // startPreload for the same URL comes from disk.
        DefaultMediaSourceFactory(appContext)
            .setDataSourceFactory(cacheFactory)
    }

    private var clearJob: Job? = null
    fun clearCache() {
        if (clearJob != null && clearJob!!.isActive) return

        clearJob = AppScope.launch(Dispatchers.IO) {
            // With an instance open, entries are removed through it so its index matches the
            // files; SimpleCache.delete is used only when no instance holds the folder.
            if (cacheOpened) {
                val cache = cacheFactory.cache!!
                cache.keys.forEach { cache.removeResource(it) }
            } else {
                SimpleCache.delete(cacheDir, databaseProvider)
            }
        }
    }

    /**
     * 预加载音频
     * @param url 纯音频链接
     */
    @MainThread
    fun startPreload(url: String?) {
        if (url.isNullOrBlank()) {
            Logger.w(TAG, "startPreloadCache fail: url is empty")
            return
        }
        
        if (preloadWriters.containsKey(url)) {
            Logger.w(TAG, "startPreloadCache skip: url=$url already exits")
            return
        }
        // With two writers tracked, further calls are dropped, not queued.
        if (preloadWriters.size >= MAX_PRELOADS) {
            Logger.w(TAG, "startPreloadCache skip: url=$url already exits")
            return
        }

        val writer = CacheWriter(
            cacheFactory.createDataSource(),
            DataSpec.Builder()
                .setUri(url)
                .setLength(PRELOAD_BYTES)
                .build(),
            null,
            null
        ).also {
            // Registered before submitting, so cancelPreload can find it immediately and repeat
            // calls for the URL are rejected.
            preloadWriters[url] = it
        }

        executeOrFallback(
            ThreadPools.downloadPool,
            fallback = {
                runOnMainThread {
                    Logger.w(TAG, "startPreloadCache fail: url=$url download rejected")
                    preloadWriters.remove(url)
                }
            },
            block = {
                val totalTime = SystemClock.uptimeMillis()
                try {
                    Logger.i(TAG, "startPreloadCache start: url=$url")
                    // Blocks this worker until the 1 MiB range is cached; cancel makes it throw,
                    // so a cancelled preload is logged by the catch below as a failure.
                    writer.cache()
                    val useTime = SystemClock.uptimeMillis() - totalTime
                    Logger.i(TAG, "startPreloadCache success: url=$url, useTime=$useTime")
                } catch (e: Exception) {
                    val useTime = SystemClock.uptimeMillis() - totalTime
                    Logger.e(TAG, "startPreloadCache fail: url=$url, useTime=$useTime", e)
                } finally {
                    runOnMainThread {
                        // Removes only this writer: start stores w1, cancel removes it, a new
                        // start stores w2, then w1's cleanup sees w2 and leaves it.
                        if (preloadWriters[url] === writer) preloadWriters.remove(url)
                    }
                }
            })
    }

    @MainThread
    fun cancelPreload(url: String?) {
        if (url.isNullOrBlank()) {
            Logger.w(TAG, "cancelPreloadCache fail: url is empty")
            return
        }
        try {
            // Removed before cancel so the slot frees at once, even while the worker is still
            // unwinding; that worker's later cleanup then finds no match.
            val writer = preloadWriters.remove(url)
            if (writer != null) {
                Logger.i(TAG, "cancelPreloadCache success: url=$url")
                writer.cancel()
            } else {
                Logger.i(TAG, "cancelPreloadCache cancel: url=$url not found")
            }
        } catch (e: Exception) {
            Logger.e(TAG, "cancelPreloadCache fail: url=$url", e)
        }
    }
}
