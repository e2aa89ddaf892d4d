/*
 * Every entry point ends in println, which sends a line to up to three outputs. It goes to logcat
 * when its level reaches consoleLevel, or always before init. It goes to the writer's day file
 * only after init and when its level reaches config.level. It also goes to each LogSink whose own
 * isLoggable accepts it, before init as well. init sets the config and the file writer; until then
 * logDir throws. getLogFile flushes and then zips the recent files for upload.
 */
package log

import android.os.Process
import android.util.Log
import app.log.LogSink
import app.log.LoggerConfig
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * 全局日志。级别数值同 android.util.Log（2=V, 3=D, 4=I, 5=W, 6=E, 7=F）。
 *
 * 不低于 [LoggerConfig.consoleLevel] 的日志输出到 logcat，不低于 [LoggerConfig.level] 的日志写入日志文件
 * （[setLogFile] 指定的目录，默认 [logDir]，每天一个文件），另交给每个 [addWriter] 添加的 [LogSink]。
 * [init] 之前只输出到 logcat。
 */
object Logger {
    /**
     * The values equal android.util.Log's, so println hands them straight to Log.println; FATAL is
     * Log.ASSERT, 7.
     */
    const val VERBOSE = Log.VERBOSE
    const val DEBUG = Log.DEBUG
    const val INFO = Log.INFO
    const val WARN = Log.WARN
    const val ERROR = Log.ERROR
    const val FATAL = Log.ASSERT

    /** 不带 tag 的日志使用的 tag。 */
    private const val DEFAULT_TAG = "tag"

    /**
     * Null until init; volatile so that threads logging after init see it.
     */
    @Volatile
    private var config: LoggerConfig? = null

    /**
     * Made by init over config.logDir; setLogFile only moves it to another directory and does
     * nothing before init.
     */
    @Volatile
    private var fileWriter: logwriter.LogWriter? = null

    /**
     * Copy-on-write, so a sink added while other threads are logging does not disturb their loop
     * over the list.
     */
    private val sinks = CopyOnWriteArrayList<LogSink>()

    /** 按名字取日志器的调用方（consent/）拿到的也是这一个。 */
    @JvmStatic
    fun getLogger(name: String?): Logger = this

    /**
     * SimpleDateFormat keeps mutable state, so each thread gets its own instance.
     */
    private val timeFormat = object : ThreadLocal<SimpleDateFormat>() {
        override fun initialValue() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
    }

    /**
     * Sets the config before the writer; println needs both before it writes to the file.
     */
    @JvmStatic
    fun init(config: LoggerConfig) {
        this.config = config
        fileWriter = logwriter.LogWriter(config.logDir, config.executor)
    }

    @JvmStatic
    fun addWriter(writer: LogSink) {
        sinks.add(writer)
    }

    /** 日志文件写入的目录。 */
    @JvmStatic
    fun setLogFile(file: File) {
        fileWriter?.setDir(file)
    }

    /** 日志根目录。 */
    @JvmStatic
    val logDir: File
        get() = requireNotNull(config) { "Logger.init not called" }.logDir

    /**
     * 把日志根目录下最近 [days] 天修改过的文件（连同 [extraFiles]）打包成 zip 返回；
     * 没有日志文件时返回的文件不存在。
     */
    @JvmStatic
    fun getLogFile(days: Int, extraFiles: List<File>?): File {
        // Flushes first so that buffered lines are in the files before they are zipped.
        flush()
        val root = logDir
        val zipFile = File(config!!.context.cacheDir, "log_upload.zip")
        // Removes the previous archive, so when no files match, the returned path does not exist.
        zipFile.delete()
        // For example, days = 3 gives since = now - 259,200,000 ms; the 24L keeps the product a
        // Long, so large day counts do not overflow Int.
        val since = System.currentTimeMillis() - days * 24L * 60 * 60 * 1000
        // Files under root modified since then, plus the extra files that exist; distinctBy on the
        // normalized absolute path drops an extra file already found in the tree.
        val files = (root.walkTopDown().filter { it.isFile && it.lastModified() >= since }.toList() +
            extraFiles.orEmpty().filter { it.isFile }).distinctBy { it.absoluteFile.normalize() }
        if (files.isEmpty()) {
            return zipFile
        }
        zipFile.parentFile?.mkdirs()
        ZipOutputStream(FileOutputStream(zipFile)).use { zip ->
            for (file in files) {
                // A file under root keeps its relative path, so root/a/b.log becomes a/b.log; a
                // file outside root gets only its bare name.
                val name = if (file.startsWith(root)) file.relativeTo(root).path else file.name
                zip.putNextEntry(ZipEntry(name))
                FileInputStream(file).use { it.copyTo(zip) }
                zip.closeEntry()
            }
        }
        return zipFile
    }

    /** 写出缓存的日志。 */
    @JvmStatic
    fun flush() {
        fileWriter?.flush()
        sinks.forEach { it.flush() }
    }

    /**
     * True before init; after it, true when the level passes either the file level or the console
     * level. The sinks are not consulted.
     */
    @JvmStatic
    fun isLoggable(level: Int): Boolean {
        val c = config ?: return true
        return level >= c.level || level >= c.consoleLevel
    }

    @JvmStatic
    @JvmOverloads
    fun v(tag: String?, msg: String?, t: Throwable? = null) = println(VERBOSE, tag, msg, t)

    @JvmStatic
    @JvmOverloads
    fun d(tag: String?, msg: String?, t: Throwable? = null) = println(DEBUG, tag, msg, t)

    @JvmStatic
    @JvmOverloads
    fun i(tag: String?, msg: String?, t: Throwable? = null) = println(INFO, tag, msg, t)

    @JvmStatic
    @JvmOverloads
    fun w(tag: String?, msg: String?, t: Throwable? = null) = println(WARN, tag, msg, t)

    @JvmStatic
    @JvmOverloads
    fun e(tag: String?, msg: String?, t: Throwable? = null) = println(ERROR, tag, msg, t)

    @JvmStatic
    @JvmOverloads
    fun f(tag: String?, msg: String?, t: Throwable? = null) = println(FATAL, tag, msg, t)

    @JvmStatic
    @JvmOverloads
    fun verbose(tag: String?, msg: String?, t: Throwable? = null) = v(tag, msg, t)

    @JvmStatic
    @JvmOverloads
    fun debug(tag: String?, msg: String?, t: Throwable? = null) = d(tag, msg, t)

    @JvmStatic
    @JvmOverloads
    fun info(tag: String?, msg: String?, t: Throwable? = null) = i(tag, msg, t)

    @JvmStatic
    @JvmOverloads
    fun warn(tag: String?, msg: String?, t: Throwable? = null) = w(tag, msg, t)

    @JvmStatic
    @JvmOverloads
    fun error(tag: String?, msg: String?, t: Throwable? = null) = e(tag, msg, t)

    /**
     * These tag-less forms log under DEFAULT_TAG and carry no throwable.
     */
    @JvmStatic
    fun v(msg: String?) = println(VERBOSE, DEFAULT_TAG, msg, null)

    @JvmStatic
    fun d(msg: String?) = println(DEBUG, DEFAULT_TAG, msg, null)

    @JvmStatic
    fun i(msg: String?) = println(INFO, DEFAULT_TAG, msg, null)

    @JvmStatic
    fun w(msg: String?) = println(WARN, DEFAULT_TAG, msg, null)

    @JvmStatic
    fun e(msg: String?) = println(ERROR, DEFAULT_TAG, msg, null)

    @JvmStatic
    fun verbose(msg: String?) = println(VERBOSE, DEFAULT_TAG, msg, null)

    @JvmStatic
    fun debug(msg: String?) = println(DEBUG, DEFAULT_TAG, msg, null)

    @JvmStatic
    fun info(msg: String?) = println(INFO, DEFAULT_TAG, msg, null)

    @JvmStatic
    fun warn(msg: String?) = println(WARN, DEFAULT_TAG, msg, null)

    @JvmStatic
    fun error(msg: String?) = println(ERROR, DEFAULT_TAG, msg, null)

    @JvmStatic
    fun log(tag: String?, msg: String?) = i(tag, msg)

    @JvmStatic
    fun logInfo(tag: String?, msg: String?) = i(tag, msg)

    @JvmStatic
    @JvmOverloads
    fun logWarning(tag: String?, msg: String?, t: Throwable? = null) = w(tag, msg, t)

    @JvmStatic
    @JvmOverloads
    fun logError(tag: String?, msg: String?, t: Throwable? = null) = e(tag, msg, t)

    @JvmStatic
    @JvmOverloads
    fun loge(tag: String?, msg: String?, t: Throwable? = null) = e(tag, msg, t)

    /**
     * Logs the throwable's message; when that is null, the text null is logged.
     */
    @JvmStatic
    fun logException(tag: String?, t: Throwable) = e(tag, t.message, t)

    private fun println(level: Int, tag: String?, msg: String?, t: Throwable?) {
        // A null message becomes the text null in logcat, the file and the sinks alike.
        val message = msg ?: "null"
        val c = config
        // Logcat gets the stack trace on the lines after the message.
        if (c == null || level >= c.consoleLevel) {
            if (t == null) {
                Log.println(level, tag, message)
            } else {
                Log.println(level, tag, message + '\n' + Log.getStackTraceString(t))
            }
        }
        // Read once into a local, so a concurrent init cannot change it between the check and the
        // write.
        val writer = fileWriter
        if (c != null && writer != null && level >= c.level) {
            writer.write(format(level, tag, message, t).toByteArray())
        }
        for (sink in sinks) {
            // Each sink filters for itself, apart from config's levels.
            if (sink.isLoggable(level, tag)) {
                sink.log(level, tag, message, t)
            }
        }
    }

    private fun format(level: Int, tag: String?, message: String, t: Throwable?): String {
        val sb = StringBuilder()
        // Line layout: time with milliseconds, pid/thread name, level letter/tag and the message;
        // a stack trace follows on its own lines, and every entry ends with a newline.
        sb.append(timeFormat.get()!!.format(System.currentTimeMillis())).append(' ')
        sb.append(Process.myPid()).append('/').append(Thread.currentThread().name).append(' ')
        sb.append(levelChar(level)).append('/').append(tag ?: "").append(' ').append(message)
        if (t != null) {
            sb.append('\n').append(t.stackTraceToString())
        }
        return sb.append('\n').toString()
    }

    /**
     * Any level outside 2 to 6 prints as F, not only FATAL.
     */
    private fun levelChar(level: Int): Char =
        when (level) {
            VERBOSE -> 'V'
            DEBUG -> 'D'
            INFO -> 'I'
            WARN -> 'W'
            ERROR -> 'E'
            else -> 'F'
        }
}
