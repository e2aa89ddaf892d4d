/*
 * Builds, when invoked, a log line naming the window being written.
 */
package app.meta

import blkv.core.BufferWindow

class WriteBufferMessage(private val buffer: BufferWindow) : () -> Any {
    override fun invoke(): Any {
        return "Write to Buffer, $buffer"
    }
}
