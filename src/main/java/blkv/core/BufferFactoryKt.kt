/*
 * Builds a BufferWindow, either as native memory of the receiving Int's byte count or as a view
 * over a byte array.
 */
package blkv.core

import app.buffer.ByteArrayBuffer
import app.buffer.NativeByteBuffer
import app.buffer.NativeRef

fun Int.allocate(): BufferWindow {
    return NativeByteBuffer(NativeRef.Factory.allocate(this))
}

fun ByteArray.wrap(offset: Int = 0, size: Int = this.size): BufferWindow {
    return ByteArrayBuffer(this, offset, size)
}
