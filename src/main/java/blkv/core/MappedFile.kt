/*
 * Describes an open file that subclasses can size, truncate, map into MappedBuffer windows and
 * lock, with its path and read-only flag fixed at construction.
 */
package blkv.core

import java.io.Closeable
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileLock

abstract class MappedFile(
  val path: String,
  val isReadOnly: Boolean,
) : Closeable {
  abstract fun randomAccessFile(): RandomAccessFile

  @Throws(IOException::class)
  abstract fun size(): Int

  @Throws(IOException::class)
  abstract override fun close()

  /**
   * The defaults map the whole file from byte zero and inherit the file's own read-only flag.
   */
  @Throws(IOException::class)
  abstract fun map(offset: Int = 0, size: Int = size(), readOnly: Boolean = isReadOnly): MappedBuffer

  @Throws(IOException::class)
  abstract fun truncate(newSize: Int)

  abstract fun allocate(offset: Int = 0, size: Int, readOnly: Boolean = true)

  /**
   * Covers byte zero through Long.MAX_VALUE exclusively, so the lock still holds as the file
   * grows.
   */
  @Throws(IOException::class)
  fun lock(): FileLock = lock(0, Long.MAX_VALUE, false)

  /**
   * A non-blocking form over the same whole-file exclusive range, which returns whatever the
   * abstract overload returns, null included.
   */
  @Throws(IOException::class)
  fun tryLock(): FileLock? = tryLock(0, Long.MAX_VALUE, false)

  @Throws(IOException::class)
  abstract fun lock(position: Long, size: Long, shared: Boolean): FileLock

  @Throws(IOException::class)
  abstract fun tryLock(position: Long, size: Long, shared: Boolean): FileLock?
}
