/*
 * Builds a header-read log line only when invoked. It shows freshness as high and low halves in
 * hex, plus the window size and the given buffer size.
 */
package app.meta

import blkv.core.BufferWindow

class ReadMagicMessage(
    private val magic: Int,
    private val protocol: Protocol,
    private val freshness: Long,
    private val buffer: BufferWindow,
    private val bufferSize: Int
) : () -> Any {
    override fun invoke(): Any {
        return "read magic: $magic, protocol: $protocol, freshness: ${((freshness and MetaInfo.HIGH_FRESHNESS_MASK) ushr 32).toString(16)} ${(freshness and MetaInfo.LOW_FRESHNESS_MASK).toString(16)},size: ${buffer.size()}" + "bufferSize: $bufferSize"
    }
}
