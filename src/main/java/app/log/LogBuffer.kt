/*
 * Issues LogBlockJob instances with ids that increase by one, remembering the latest log bytes and
 * the last date string. createLogJob attaches a date only when the formatted day changes;
 * otherwise it passes the previously remembered bytes. flush and discard both drop the remembered
 * bytes and report the next id.
 */
package app.log

import java.text.SimpleDateFormat
import java.util.Locale

import logwriter.LogWriter

/**
 * 使用 ByteArray 作为内部日志缓存区
 * 创建日志任务 [createLogJob] 时，自动判断日期变化，并按日志顺序号生成可排序的 [LogBlockJob]。
 */
class LogBuffer {
    private var nextId = 0L
    private var buffer: ByteArray? = null
    /**
     * Latest wall-clock time seen; if the clock has not moved past it, the date check is skipped.
     */
    private var lastFlushMillis = 0L
    private var lastDate: String? = null
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    /**
     * 清空缓存日志，返回下一个日志序号。
     */
    @Synchronized
    fun flush(): Long {
        buffer = null
        return nextId
    }

    /**
     * 根据日志内容与回调创建 [LogBlockJob]
     */
    @Synchronized
    fun createLogJob(log: ByteArray, block: LogWriter.BlockCallback): LogBlockJob {
        val currentTimeMillis = System.currentTimeMillis()

        /**
         * 判断日期是否发生变化
         */
        val dateString: String? = if (currentTimeMillis > lastFlushMillis) {
            /**
             * 形式化当前日期
             */
            lastFlushMillis = currentTimeMillis
            val now: String = dateFormat.format(currentTimeMillis)
            // For example, the first call after midnight formats a new yyyy-MM-dd that differs
            // from lastDate, so that job carries the date and no previous bytes.
            if (now != lastDate) {
                lastDate = now
                now
            } else {
                /**
                 * 日期未变化
                 */
                null
            }
        } else {
            /**
             * 时间未前进（可能修改了系统时间），不记录日期。
             */
            null
        }

        /**
         * 保证同步进行，[id] 生成正确
         */
        return synchronized(this) {
            /**
             * 日期未变化时传入之前缓存的日志
             */
            val prev = if (dateString == null) buffer else null
            // The current array, stored by reference, becomes the previous log for the next job
            // created on the same day.
            buffer = log

            // Ids start at 0, so the first three jobs get 0, 1 and 2, and flush would then return
            // 3.
            val id = nextId++
            LogBlockJob(
                id,
                block,
                dateString,
                prev,
                log,
                log.size
            )
        }
    }

    /**
     * 清空缓存日志，返回下一个日志序号。
     */
    @Synchronized
    fun discard(): Long {
        buffer = null
        return nextId
    }
}
