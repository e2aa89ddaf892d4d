/*
 * Builds a ThreadLock for a MappedFile, backed by its file lock when enabled. Also offers a helper
 * that closes a handle after running a block.
 */
package app.lock

import blkv.core.MappedFile
import java.io.IOException

fun MappedFile.fileRangeLock(enabled: Boolean): ThreadLock {
    val lockLike = if (enabled) {
        object : LockLike {
            override fun acquire(shared: Boolean): FileLockHandle {
                // Blocks until the range starting at 0 with size Long.MAX_VALUE is locked, shared
                // or exclusive.
                val fileLock = lock(0, Long.MAX_VALUE, shared)
                return FileLockHandle.wrap(fileLock)
            }

            @Throws(IOException::class)
            override fun tryAcquire(shared: Boolean): FileLockHandle? {
                // A null result is passed on as null, which CompositeLock.tryAcquire treats as
                // failure.
                val fileLock = tryLock(0, Long.MAX_VALUE, shared)
                return if (fileLock != null) {
                    FileLockHandle.wrap(fileLock)
                } else {
                    null
                }
            }
        }
    } else {
        LockLike.noLock()
    }

    return CompositeLock(lockLike)
}

@Throws(IOException::class)
inline fun <T> FileLockHandle.useFileLock(block: (FileLockHandle) -> T): T = try {
    block(this)
} finally {
    // An IOException from close is printed, not thrown, so it cannot replace the block's result or
    // exception.
    try {
        close()
    } catch (e: IOException) {
        e.printStackTrace()
    }
}
