package app.io

import okio.Buffer
import java.io.EOFException

/**
 * Samples up to 16 code points from the first 64 bytes. A control character that is not
 * whitespace, or a truncated UTF-8 sequence, marks the buffer as binary.
 */
fun Buffer.isTextBuffer(): Boolean {
    return try {
        val buffer = Buffer()
        // Copy into a scratch buffer so reading code points leaves the caller's buffer unconsumed.
        copyTo(buffer, 0, size.coerceAtMost(64))

        for (i in 0 until 16) {
            if (buffer.exhausted()) {
                break
            }

            val codePoint = buffer.readUtf8CodePoint()
            // Tab and newline pass as whitespace.
            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                return false
            }
        }
        true
    } catch (e: EOFException) {
        false
    }
}
