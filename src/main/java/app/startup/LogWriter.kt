/*
 * Turns each log record or event into one text line and sends it to AnalyticsTracker as the
 * "message" attribute, under the log tag. Both log and event go through writeLog, with event using
 * the LEVEL_EVENT pseudo-level. isLoggable passes only levels at or above the constructor's
 * minLevel, and flush has nothing buffered to write.
 */
package app.startup

import android.os.Process
import app.analytics2.AnalyticsTracker
import app.foundation.appInfo
import app.log.LogSink
import log.Logger
import java.text.SimpleDateFormat
import java.util.Locale

/** 自定义LogWriter，把格式化后的日志作为 message 交给 [AnalyticsTracker] */
class LogWriter(private val minLevel: Int) : LogSink {

  private fun writeLog(
      level: Int,
      tag: String?,
      message: String,
      t: Throwable?,
  ) {
    // Builds "<time> <process>/<thread>(<tid>) <level>/<tag> <message>", for example "...
    // /main(12) W/net timeout", and appends any stack trace directly after the message.
    val sb = StringBuffer()
    val timeStr = formatTimeMillis(System.currentTimeMillis())
    sb.append(timeStr).append(' ')
    sb.append(appInfo.processName).append('/')
    sb.append(Thread.currentThread().name).append("(" + Process.myTid() + ")").append(' ')

    val levelStr = levelName(level)
    sb.append(levelStr).append('/').append(tag ?: "").append(' ')
    sb.append(message)
    if (t != null) {
      sb.append(t.stackTraceToString())
    }
    AnalyticsTracker.track(
        "",
        tag ?: "",
        mapOf("message" to sb.toString()),
    )
  }

  override fun log(
      level: Int,
      tag: String?,
      message: String,
      t: Throwable?,
  ) {
    writeLog(level, tag, message, t)
  }

  override fun event(
      tag: String?,
      message: String,
  ) {
    writeLog(LEVEL_EVENT, tag, message, null)
  }

  override fun flush() {}

  override fun isLoggable(
      level: Int,
      tag: String?,
  ): Boolean {
    return level >= minLevel
  }

  fun levelName(level: Int): String =
      when (level) {
        LEVEL_EVENT -> "EVENT"
        7 -> "F"
        6 -> "E"
        5 -> "W"
        4 -> "I"
        3 -> "D"
        2 -> "V"
        else -> "UNKNOWN"
      }

  companion object {
    /**
     * Lies below every android.util.Log priority, so isLoggable rejects it for any minLevel above
     * -1; event calls writeLog without that check.
     */
    const val LEVEL_EVENT = -1

    private val DATE_FORMAT: Lazy<SimpleDateFormat> =
        lazy { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()) }

    private val formatter: SimpleDateFormat
      get() = DATE_FORMAT.value

    fun formatTimeMillis(timeMillis: Long?): String {
      var time = ""
      if (timeMillis == null || timeMillis <= 0) {
        return time
      }
      try {
        val f = formatter
        // SimpleDateFormat is not thread-safe, so the one shared instance is used under its own
        // lock; a failed format is logged and the time text stays empty.
        time = synchronized(f) { f.format(timeMillis) }
      } catch (e: Exception) {
        Logger.e("tag", "formatTimeMillis fail", e)
      }
      return time
    }
  }
}
