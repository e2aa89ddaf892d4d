/*
 * Maps a region of an open file descriptor into a native buffer, writable and shared unless told
 * otherwise.
 */
package blkv.core

import app.buffer.NativeByteBuffer
import java.io.FileDescriptor
import java.io.IOException

@Throws(IOException::class)
fun FileDescriptor.mapDescriptor(
    offset: Int,
    size: Int,
    readOnly: Boolean = false,
    shared: Boolean = true,
): MappedBuffer = NativeByteBuffer(this, offset, size, readOnly, shared)
