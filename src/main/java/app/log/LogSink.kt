package app.log

/**
 * 日志输出端。[log.Logger] 把每条日志交给每个已添加的输出端（见 [log.Logger.addWriter]），
 * 级别数值同 android.util.Log（2=V … 7=A）。
 */
interface LogSink {
    /** 写入一条日志；[t] 不为空时一并输出其堆栈。 */
    fun log(level: Int, tag: String?, message: String, t: Throwable?)

    /** 写入一条事件日志。 */
    fun event(tag: String?, message: String)

    /** 把缓存的日志写出。 */
    fun flush()

    /** 该级别、该 tag 的日志是否交给本输出端。 */
    fun isLoggable(level: Int, tag: String?): Boolean
}
