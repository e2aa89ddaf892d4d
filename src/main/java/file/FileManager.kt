/*
 * start() hands cleanLogs to the IO executor. cleanLogs walks the log tree bottom up and deletes
 * old files one by one.
 */
package file

import app.thread.ThreadPools
import log.Logger
import java.io.File

/** 文件管理：启动时在后台清理日志目录下超过 [KEEP_DAYS] 天未修改的文件。 */
object FileManager {
    private const val TAG = "FileManager"
    private const val KEEP_DAYS = 30

    @JvmStatic
    fun start() {
        ThreadPools.ioExecutor.execute { cleanLogs(Logger.logDir) }
    }

    private fun cleanLogs(root: File) {
        // The 24L keeps the product long: 30 days is 2,592,000,000 ms, which would overflow an
        // Int.
        val expire = System.currentTimeMillis() - KEEP_DAYS * 24L * 60 * 60 * 1000
        var count = 0
        // Only files are deleted, never directories. A failed delete is not counted.
        root.walkBottomUp().filter { it.isFile && it.lastModified() < expire }.forEach {
            if (it.delete()) count++
        }
        Logger.i(TAG, "cleanLogs deleted=$count")
    }
}
