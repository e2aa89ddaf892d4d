/*
 * Parses a V1_1 entry by reading the key first, then the value.
 */
package app.meta

import blkv.core.BufferWindow

object ProtocolV11Reader : (BufferWindow) -> Pair<String, Value> {

    override fun invoke(buffer: BufferWindow): Pair<String, Value> {
        val key = readKey(buffer)
        val value = readValue(buffer)
        return key to value
    }
}
