/*
 * Writes one field into a buffer window as the key, then the value length, then the value bytes.
 * The length and writer come either from the caller or from encodeValue.
 */
package app.meta

import blkv.core.BufferWindow
import codec.encodeValue

fun BufferWindow.writeFieldWith(
    key: String,
    valueLength: Int,
    writeValueAction: (BufferWindow) -> Unit
) {
    writeKey(key)
    writeLength(valueLength)
    writeValueAction(this)
}

fun BufferWindow.writeField(key: String, value: Value) {
    val (valueFieldLength, writeValueAction) = encodeValue(value.content())
    writeKey(key)
    writeLength(valueFieldLength)
    writeValueAction(this)
}
