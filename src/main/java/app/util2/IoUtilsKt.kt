package app.util2

import java.io.Closeable
import java.io.IOException

/** Close [Closeable] quietly */
@Suppress("unused")
fun closeQuietly(closeable: Closeable?) {
    try {
        closeable?.close()
    } catch (ignored: IOException) {
        // Ignore IO exceptions
    }
}

/** Use closeable resource */
@Suppress("unused")
inline fun <T : Closeable, R> T.into(block: (T) -> R): R {
    // The resource is closed even when block throws; an IOException from close is swallowed.
    return try {
        block(this)
    } finally {
        closeQuietly(this)
    }
}
