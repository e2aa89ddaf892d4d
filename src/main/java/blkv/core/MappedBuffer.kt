/*
 * Declares a closeable window over mapped file bytes that subclasses must make sliceable, syncable
 * and able to report read-only and shared modes.
 */
package blkv.core

import com.bilibili.lib.blkv.internal.NativeBridge
import java.io.Closeable
import java.io.IOException

abstract class MappedBuffer(
    offset: Int,
    size: Int,
) : BufferWindow(
    offset,
    size,
),
    Closeable {

  @Throws(IOException::class)
  abstract override fun close()

  @Throws(IOException::class)
  abstract fun slice(
      byteCount: Int,
  ): MappedBuffer

  abstract fun isReadOnly(): Boolean

  abstract fun isShared(): Boolean

  @Throws(IOException::class)
  abstract fun sync(async: Boolean = false)

  override fun toString(): String {
    return "MapByteBuffer(offset=${offset()}, size=${size()}, readOnly=${isReadOnly()}, shared=${isShared()}, mark=${mark()}, position=${position()}, limit=${limit()})"
  }

  companion object {
    /**
     * Read from native code once, when the companion initializes; openRawKV uses it as its default
     * buffer size.
     */
    val pageSize = NativeBridge.pageSize()
  }
}
