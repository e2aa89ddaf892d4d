/*
 * Log lines are written to a day file in dir in creation order, although the writing runs on an
 * executor. Each write turns the bytes into a LogBlockJob through LogBuffer and adds it to a
 * priority queue. It then schedules a drain, which under lock writes queue heads while their jobId
 * is the next one expected. flush drains everything on the calling thread and syncs the open file.
 * setDir closes the file, so the next block opens one in the new directory.
 */
package logwriter

import app.log.LogBlockJob
import app.log.LogBuffer
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Executor
import java.util.concurrent.PriorityBlockingQueue

/**
 * 日志文件写入器：每条日志经 [LogBuffer] 生成带序号的 [LogBlockJob]，在 [executor] 上按序号顺序
 * 由 [BlockCallback] 写入 [dir] 下按日期命名的文件（yyyy-MM-dd.log）。[flush] 在调用线程上写完所有待写日志。
 */
class LogWriter(dir: File, private val executor: Executor) {

    /** 日志块回调：把一个 [LogBlockJob] 写出。 */
    interface BlockCallback {
        fun onBlock(job: LogBlockJob)
    }

    @Volatile
    var dir: File = dir
        private set

    private val buffer = LogBuffer()
    private val pending = PriorityBlockingQueue<LogBlockJob>()
    private val lock = Any()
    /**
     * The next jobId expected; read and changed only under lock.
     */
    private var nextWriteId = 0L
    private var currentDate: String? = null
    private var out: FileOutputStream? = null

    /** 按日期写入文件的回调：日期变化时换到新日期的文件。 */
    private val fileBlock = object : BlockCallback {
        override fun onBlock(job: LogBlockJob) {
            val date = job.date
            // A job with a new date closes the old file; the next open uses currentFile, named by
            // that date.
            if (date != null && date != currentDate) {
                closeFile()
                currentDate = date
            }
            val stream = out ?: openFile()
            stream.write(job.logData, 0, job.length)
        }
    }

    /** 当前写入的文件，未写过日志时为今天的文件。 */
    val currentFile: File
        get() = File(dir, "${currentDate ?: today()}.log")

    fun write(log: ByteArray) {
        pending.add(buffer.createLogJob(log, fileBlock))
        executor.execute { drain(false) }
    }

    /** 写出所有待写日志并同步到磁盘。 */
    fun flush() {
        buffer.flush()
        drain(true)
        synchronized(lock) {
            out?.let {
                it.flush()
                it.fd.sync()
            }
        }
    }

    /** 换到新的目录，之后的日志写入新目录。 */
    fun setDir(newDir: File) {
        // Under lock so that no block is written between closing the file and changing the
        // directory.
        synchronized(lock) {
            closeFile()
            dir = newDir
        }
    }

    /**
     * 按序号顺序写出队列中的日志；[force] 为 false 时遇到序号空缺（日志仍在入队中）就停下，
     * 为 true 时跳过空缺。
     */
    private fun drain(force: Boolean) {
        synchronized(lock) {
            while (true) {
                val head = pending.peek() ?: break
                // A head beyond nextWriteId means an earlier job is not queued yet. For example,
                // with next 5 and head 7 an unforced drain stops, while a forced one writes 7 and
                // sets next to 8.
                if (head.jobId > nextWriteId && !force) break
                pending.poll()
                // maxOf keeps nextWriteId from going back when a job below it is written after a
                // forced drain.
                nextWriteId = maxOf(nextWriteId, head.jobId + 1)
                try {
                    head.block.onBlock(head)
                } catch (e: Exception) {
                    android.util.Log.e("LogWriter", "write log fail", e)
                }
            }
        }
    }

    private fun openFile(): FileOutputStream {
        dir.mkdirs()
        // Opens in append mode, so reopening the same day's file keeps its earlier lines.
        return FileOutputStream(currentFile, true).also { out = it }
    }

    private fun closeFile() {
        out?.close()
        out = null
    }

    private fun today(): String =
        java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
            .format(System.currentTimeMillis())
}
