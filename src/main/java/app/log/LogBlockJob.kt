/*
 * Holds one pending log write: its bytes and valid length, its callback, and either a new date
 * string or the previously buffered bytes. Jobs are ordered by jobId, so queued jobs sort back
 * into creation order.
 */
package app.log

import logwriter.LogWriter

class LogBlockJob(
    /**
     * 日志序号，用于排序
     */
    val jobId: Long,
    /**
     * [block] 回调方法
     */
    val block: LogWriter.BlockCallback,
    /**
     * 日期变化时的新日期
     */
    val date: String?,
    /**
     * 日期未变化时之前缓存的日志内容
     */
    val previousLog: ByteArray?,
    var logData: ByteArray,
    /**
     * [logData] 有效长度
     */
    var length: Int
) : Comparable<LogBlockJob> {
    /**
     * 按 [jobId] 排序
     */
    override fun compareTo(other: LogBlockJob): Int {
        return when {
            jobId < other.jobId -> -1
            jobId > other.jobId -> 1
            else -> 0
        }
    }

    override fun toString(): String {
        return "LogBlockJob(id=$jobId)"
    }
}
