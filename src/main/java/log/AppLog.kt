/*
 * Java-callable aliases that send d, info and warn to Logger's debug, info and warn levels.
 */
package log

/** 业务日志的简写入口，交给 [Logger]。 */
object AppLog {
    @JvmStatic
    fun d(tag: String?, msg: String?) = Logger.d(tag, msg)

    @JvmStatic
    fun info(tag: String?, msg: String?) = Logger.i(tag, msg)

    @JvmStatic
    fun warn(tag: String?, msg: String?) = Logger.w(tag, msg)
}
