/*
 * Installs itself once as the process-wide default uncaught-exception handler, through the lazy
 * singleton from getInstance, and keeps the handler it replaced. On a crash it logs the throwable,
 * writes the thread name and stack trace to a timestamped file, flushes the log and passes the
 * crash on to the previous handler.
 */
package crash

import android.content.Context
import log.Logger
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 全线程崩溃记录：[attach] 安装默认的未捕获异常处理器，崩溃时把异常写入日志与崩溃文件（日志目录下 crash/），
 * 刷新日志后交给原处理器。
 */
class CrashReporter private constructor() : Thread.UncaughtExceptionHandler {

    private var previous: Thread.UncaughtExceptionHandler? = null
    private var crashDir: File? = null

    @Synchronized
    fun attach(context: Context) {
        // crashDir doubles as the attached flag, so a second call cannot make the handler chain to
        // itself.
        if (crashDir != null) {
            return
        }
        crashDir = File(Logger.logDir, "crash")
        previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
        Logger.i(TAG, "attach: process=${context.packageName}")
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        Logger.e(TAG, "uncaught exception on thread ${thread.name}", throwable)
        try {
            // Set in attach before the handler is installed, so it is non-null whenever this runs.
            val dir = crashDir!!
            dir.mkdirs()
            // Second resolution; a second crash file within the same second overwrites the first.
            val time = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
            File(dir, "crash_$time.txt").writeText("thread: ${thread.name}\n${throwable.stackTraceToString()}")
        } catch (e: Exception) {
            Logger.e(TAG, "write crash file fail", e)
        }
        Logger.flush()
        // With no earlier handler, nothing further runs after the flush.
        previous?.uncaughtException(thread, throwable)
    }

    companion object {
        private const val TAG = "tag_crash"
        private val reporter by lazy { CrashReporter() }

        @JvmStatic
        fun getInstance(): CrashReporter = reporter
    }
}
