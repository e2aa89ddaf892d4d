package app.file

import app.download.CacheType
import app.download.FileCacheManager
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Downloads a URL into its FileCacheManager cache file. A cached file is used as it is unless an
 * md5 is given and does not match; a download goes to a temporary file first and replaces the cache
 * file only when complete and, with an md5, verified. Downloads of one URL run one at a time.
 */
object FileDownloader {

    private val client by lazy { OkHttpClient.Builder().build() }

    private val locks = ConcurrentHashMap<String, Mutex>()

    /**
     * The cache file, or null when the download or the md5 check failed.
     *
     * @param timeOut seconds for the whole download
     */
    suspend fun download(url: String, cacheType: CacheType, md5: String? = null, timeOut: Int = 10): File? =
        withContext(Dispatchers.IO) {
            locks.getOrPut(url) { Mutex() }.withLock {
                val target = FileCacheManager.getCacheFile(url, cacheType)
                if (target.exists() && target.length() > 0 && matches(target, md5)) {
                    return@withLock FileCacheManager.touchCacheFile(url, cacheType)
                }
                val temp = File(target.parentFile, target.name + ".tmp")
                try {
                    val call = client.newBuilder()
                        .callTimeout(timeOut.toLong(), TimeUnit.SECONDS)
                        .build()
                        .newCall(Request.Builder().url(url).build())
                    call.execute().use { response ->
                        val body = response.body
                        if (!response.isSuccessful || body == null) {
                            throw IOException("HTTP ${response.code} for $url")
                        }
                        temp.outputStream().use { out -> body.byteStream().copyTo(out) }
                    }
                    if (!matches(temp, md5)) {
                        throw IOException("md5 mismatch for $url")
                    }
                    if (!temp.renameTo(target)) {
                        temp.copyTo(target, overwrite = true)
                    }
                    FileCacheManager.touchCacheFile(url, cacheType)
                } catch (e: Exception) {
                    if (e is kotlinx.coroutines.CancellationException) throw e
                    null
                } finally {
                    temp.delete()
                }
            }
        }

    private fun matches(file: File, md5: String?): Boolean {
        if (md5.isNullOrBlank()) {
            return true
        }
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                digest.update(buffer, 0, n)
            }
        }
        val hex = digest.digest().joinToString("") { "%02x".format(it) }
        return hex.equals(md5, ignoreCase = true)
    }
}
