/*
 * Carries the logger's settings, which are made only through Builder; build fills any field left
 * unset with its default.
 */
package app.log

import android.content.Context
import java.io.File
import java.util.concurrent.Executor

/**
 * [log.Logger] 的配置：写文件的最低级别 [level]、输出到控制台（logcat）的最低级别 [consoleLevel]、
 * 写文件所用的线程池 [executor] 以及日志目录 [logDir]。级别数值同 android.util.Log（2=V, 3=D, 4=I, 5=W, 6=E）。
 */
class LoggerConfig private constructor(
    val context: Context,
    val level: Int,
    val consoleLevel: Int,
    val executor: Executor,
    val debug: Boolean,
    val logDir: File,
) {
    class Builder(context: Context) {
        /**
         * Keeps the application context so the config does not hold an Activity; the given context
         * is used if it has none.
         */
        private val context: Context = context.applicationContext ?: context
        private var level = 4
        private var consoleLevel = 4
        /**
         * By default file writes run on the calling thread.
         */
        private var executor: Executor = Executor { it.run() }
        private var debug = false
        /**
         * Null until set; build then uses a "log" directory inside the app's files directory.
         */
        private var logDir: File? = null

        fun level(level: Int) = apply { this.level = level }

        fun consoleLevel(level: Int) = apply { this.consoleLevel = level }

        fun executor(executor: Executor) = apply { this.executor = executor }

        fun debug(debug: Boolean) = apply { this.debug = debug }

        fun logDir(dir: File) = apply { this.logDir = dir }

        fun build(): LoggerConfig =
            LoggerConfig(
                context,
                level,
                consoleLevel,
                executor,
                debug,
                logDir ?: File(context.filesDir, "log"),
            )
    }
}
