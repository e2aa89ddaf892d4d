/*
 * Shortcuts that take the receiver string as the tag; logETag keeps the extension's JVM signature
 * apart from top-level logE.
 */
package log

/** 以接收者字符串为 tag 写日志，交给 [Logger]。 */
@JvmName("logETag")
fun String.logE(msg: String?, t: Throwable? = null) = Logger.e(this, msg, t)

@JvmName("logITag")
fun String.logI(msg: String?) = Logger.i(this, msg)

@JvmName("logWTag")
fun String.logW(msg: String?) = Logger.w(this, msg)

fun logE(tag: String?, msg: String?, t: Throwable? = null) = Logger.e(tag, msg, t)
