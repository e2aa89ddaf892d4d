/*
 * Maps a URL to a file under the app's private files directory and fetches it through
 * FileDownloader, either as a suspend call or as a launched Job that reports through callbacks.
 * The cache path is the MD5 hex of the full URL plus the extension taken from the URL path, placed
 * in the folder named by the CacheType. The callback variants first reject a blank URL or an owner
 * that is already destroyed. Then they run in that owner's lifecycleScope, or in AppScope when no
 * owner is given. The image variants add a decode step on Dispatchers.IO after the download, and
 * the LRU disk cache is built lazily and reached only through touchCacheFile.
 */
package app.download

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.annotation.WorkerThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.cache.DiskCache
import app.cache.LruDiskCache
import app.ext.AppScope
import app.file.FileDownloader
import app.foundation.getApplication
import log.Logger
import com.blankj.utilcode.util.EncryptUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object FileCacheManager {

    private const val TAG = "tag_file_cache"

    /**
     * 文件缓存大小
     */
    private const val CACHE_SIZE_BYTES = 2 * 1024 * 1024 * 1024L

    /**
     * Built on first use rather than when the object is first accessed; getCacheInstance is its
     * only reader.
     */
    private val cache by lazy { LruDiskCache(CACHE_SIZE_BYTES) }

    /**
     * 缓存实例
     */
    private fun getCacheInstance(): DiskCache {
        return cache
    }

    private fun getAppContext(): Context {
        return getApplication().applicationContext
    }

    suspend fun getFile(
        url: String?,
        fileCache: CacheType,
        md5: String? = null,
        timeOut: Int = 10
    ): File? {
        // Unlike loadFile there is no lifecycle check here; cancellation follows the caller's
        // coroutine, and null covers both a blank URL and any download failure.
        if (url.isNullOrBlank()) {
            Logger.w(
                TAG,
                "getFile fail: url=$url, fileCache=$fileCache, md5=$md5"
            )
            return null
        }
        val file = FileDownloader.download(url, fileCache, md5, timeOut)
        if (file != null) {
            Logger.i(
                TAG,
                "getFile success: url=$url, fileCache=$fileCache, md5=$md5"
            )
        } else {
            Logger.w(
                TAG,
                "getFile fail: url=$url, fileCache=$fileCache, md5=$md5"
            )
        }
        return file
    }

    fun loadFile(
        url: String?,
        fileCache: CacheType,
        md5: String? = null,
        timeOut: Int = 10,
        owner: LifecycleOwner? = null,
        onSuccess: ((File) -> Unit)? = null,
        onFail: (() -> Unit)? = null
    ): Job? {
        // On this early exit and the next, onFail runs synchronously on the caller's thread and no
        // Job is returned, so a caller cannot tell these cases apart from the result alone.
        if (url.isNullOrBlank()) {
            Logger.w(
                TAG,
                "loadFile fail: url=$url, fileCache=$fileCache, md5=$md5"
            )
            onFail?.invoke()
            return null
        }
        if (owner != null && isLifecycleDestroyed(owner)) {
            Logger.w(
                TAG,
                "loadFile fail: lifecycle invalid, url=$url, fileCache=$fileCache, md5=$md5"
            )
            onFail?.invoke()
            return null
        }
        // With an owner, the job is cancelled when the owner is destroyed, so neither callback
        // runs after that; without one, it lives in AppScope independent of any screen.
        val scope = owner?.lifecycleScope ?: AppScope
        return scope.launch {
            Logger.i(
                TAG,
                "loadFile start: url=$url, fileCache=$fileCache, md5=$md5"
            )
            val file = FileDownloader.download(url, fileCache, md5, timeOut)
            if (file != null) {
                Logger.i(
                    TAG,
                    "loadFile success: url=$url, fileCache=$fileCache, md5=$md5"
                )
                // Callbacks run in the launching scope's dispatcher, which is the main thread for
                // lifecycleScope.
                onSuccess?.invoke(file)
            } else {
                Logger.w(
                    TAG,
                    "loadFile fail: url=$url, fileCache=$fileCache, md5=$md5"
                )
                onFail?.invoke()
            }
        }
    }

    /**
     * 获取文件后缀名
     */
    private fun getFileExtension(url: String?): String {
        // Any exception while parsing is logged and turned into "", so callers always get a
        // non-null string.
        return try {
            if (url.isNullOrBlank()) {
                return ""
            }
            val uri = Uri.parse(url)
            val path = uri.path
            if (path.isNullOrBlank()) {
                return ""
            }
            // Takes everything after the first dot of the last path segment, so "/img/a.tar.gz" gives "tar.gz"
            // and "/img/a.png" gives "png". The query string is not part of uri.path and never
            // adds to the extension.
            val name = path.substringAfterLast('/')
            val index = name.indexOf(".")
            if (index == -1) {
                ""
            } else {
                name.substring(index + 1, name.length)
            }
        } catch (e: Exception) {
            Logger.e(
                TAG,
                "getFileExtensionFromUrl fail, url=$url",
                e
            )
            ""
        }
    }

    fun touchCacheFile(url: String, fileCache: CacheType): File {
        val cacheFile = getCacheFile(url, fileCache)
        try {
            // A failure inside DiskCache.touch is logged and swallowed; the computed path is
            // returned even when the touch fails or the file does not exist.
            getCacheInstance().touch(cacheFile)
        } catch (e: Exception) {
            Logger.e(
                TAG,
                "touchCacheFileFromUrl fail, url=$url, fileCache=$fileCache",
                e
            )
        }
        return cacheFile
    }

    /**
     * 删除缓存文件
     */
    fun deleteCache(url: String?, fileCache: CacheType) {
        if (url.isNullOrBlank()) {
            Logger.d(
                TAG,
                "deleteCacheByUrl cancel: url=$url, fileCache=$fileCache"
            )
            return
        }
        val cacheFile = getCacheFile(url, fileCache)
        // Only the file for this URL and CacheType is removed; the same URL cached under another
        // CacheType stays on disk.
        if (cacheFile.exists()) {
            cacheFile.delete()
            Logger.d(
                TAG,
                "deleteCacheByUrl success: url=$url, fileCache=$fileCache, cacheFile=${cacheFile.absolutePath}"
            )
        } else {
            Logger.d(
                TAG,
                "deleteCacheByUrl cache: cacheFile not exists, url=$url, fileCache=$fileCache"
            )
        }
    }

    /**
     * 获取缓存文件夹路径
     */
    fun getCacheDir(cacheDir: String): File {
        // Relative to Context.filesDir, so the folder is app-private; mkdir creates a single
        // level, so a dirName with nested segments needs its parent to exist.
        val file = File(getAppContext().filesDir, cacheDir)
        if (!file.exists()) {
            file.mkdir()
        }
        return file
    }

    fun getCacheFile(url: String, fileCache: CacheType): File {
        val fileName = EncryptUtils.encryptMD5ToString(url)
        val fileExtension = getFileExtension(url)
        // With no dot in the last path segment, the extension is "" and the name becomes the hash
        // followed by a bare trailing dot.
        return File(getCacheDir(fileCache.dirName), "$fileName.${fileExtension}")
    }

    /**
     * 获取已下载文件
     */
    fun getCachedFile(
        url: String?,
        fileCache: CacheType,
        owner: LifecycleOwner? = null,  // 可选的Activity/Lifecycle引用
        onSuccess: ((File) -> Unit)? = null,
        onFail: (() -> Unit)? = null
    ): File? {
        // A blank URL returns null without invoking onFail, unlike loadFile.
        if (url.isNullOrBlank()) {
            return null
        }
        val cacheFile = getCacheFile(url, fileCache)
        if (cacheFile.exists()) {
            // On a hit the file is returned directly and neither callback fires; the callbacks are
            // used only on a miss.
            return cacheFile
        } else {
            // A miss starts a download with the default md5 and timeout and returns null at once;
            // the file arrives later through onSuccess.
            loadFile(url, fileCache, owner = owner, onSuccess = onSuccess, onFail = onFail)
        }
        return null
    }

    /**
     * 检查生命周期是否已销毁
     */
    private fun isLifecycleDestroyed(owner: LifecycleOwner): Boolean {
        // Only DESTROYED counts, so an owner that is merely stopped still gets a job, which will
        // be cancelled if it is destroyed later.
        return owner.lifecycle.currentState == Lifecycle.State.DESTROYED
    }

    suspend fun getImageDrawable(
        url: String?,
        fileCache: CacheType,
        md5: String? = null,
        timeOut: Int = 10
    ): Drawable? {
        if (url.isNullOrBlank()) {
            Logger.w(
                TAG,
                "getImageDrawable fail: url=$url, fileCache=$fileCache, md5=$md5, cause=url is empty"
            )
            return null
        }
        Logger.i(
            TAG,
            "getImageDrawable start: url=$url, fileCache=$fileCache, md5=$md5"
        )

        // run is inline, so this return exits getImageDrawable itself.
        val cacheFile = FileDownloader.download(url, fileCache, md5, timeOut) ?: run {
            Logger.w(
                TAG,
                "getImageDrawable fail: url=$url, fileCache=$fileCache, md5=$md5, cause=download fail"
            )
            return null
        }
        // 切换到IO线程创建Drawable
        val drawable = withContext(Dispatchers.IO) {
            cacheFile.file2Drawable()
        }
        // Null here means the downloaded file was missing or could not be decoded as an image.
        if (drawable != null) {
            Logger.i(
                TAG,
                "getImageDrawable success: url=$url, fileCache=$fileCache, md5=$md5"
            )
        } else {
            Logger.w(
                TAG,
                "getImageDrawable fail: url=$url, fileCache=$fileCache, md5=$md5, cause=file not image"
            )
        }
        return drawable
    }

    // 实现Drawable加载方法
    fun loadImageDrawable(
        url: String?,
        fileCache: CacheType,
        md5: String? = null,
        timeOut: Int = 10,
        owner: LifecycleOwner? = null,
        onSuccess: ((Drawable) -> Unit)? = null,
        onFail: (() -> Unit)? = null
    ): Job? {
        if (url.isNullOrBlank()) {
            Logger.w(
                TAG,
                "loadImageDrawable fail: url=$url, fileCache=$fileCache, md5=$md5, cause=url is empty"
            )
            onFail?.invoke()
            return null
        }
        if (owner != null && isLifecycleDestroyed(owner)) {
            Logger.w(
                TAG,
                "loadImageDrawable fail: url=$url, fileCache=$fileCache, md5=$md5, cause=lifecycle invalid"
            )
            onFail?.invoke()
            return null
        }
        val scope = owner?.lifecycleScope ?: AppScope
        return scope.launch {
            Logger.i(
                TAG,
                "loadImageDrawable start: url=$url, fileCache=$fileCache, md5=$md5"
            )

            // return@launch ends only this coroutine after onFail; the Job itself was already
            // returned to the caller.
            val cacheFile = FileDownloader.download(url, fileCache, md5, timeOut) ?: run {
                Logger.w(
                    TAG,
                    "loadImageDrawable fail: url=$url, fileCache=$fileCache, md5=$md5, cause=download fail"
                )
                onFail?.invoke()
                return@launch
            }
            // 切换到IO线程创建Drawable
            val drawable = withContext(Dispatchers.IO) {
                cacheFile.file2Drawable()
            }
            if (drawable != null) {
                Logger.i(
                    TAG,
                    "loadImageDrawable success: url=$url, fileCache=$fileCache, md5=$md5"
                )
                onSuccess?.invoke(drawable)
            } else {
                Logger.w(
                    TAG,
                    "loadImageDrawable fail: url=$url, fileCache=$fileCache, md5=$md5, cause=file not image"
                )
                onFail?.invoke()
            }
        }
    }

    // 辅助转换方法
    @WorkerThread
    fun File?.file2Drawable(): Drawable? {
        // Declared as a member extension, so it is callable on a File only inside FileCacheManager
        // or within with(FileCacheManager).
        if (this == null || !exists()) return null
        return try {
            // createFromPath returns null rather than throwing when the file is not a decodable
            // image, so both failure paths end in null.
            Drawable.createFromPath(absolutePath)
        } catch (e: Exception) {
            Logger.e(
                TAG,
                "file to drawable fail",
                e
            )
            null
        }
    }
}
