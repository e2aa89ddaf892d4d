/*
 * Adapts a ReentrantReadWriteLock to ThreadLock. Adds helpers that run a block in a lock session
 * and then close it without throwing.
 */
package app.lock

import codec.blkvTag
import java.io.IOException
import java.util.concurrent.locks.ReentrantReadWriteLock

fun ReentrantReadWriteLock.fromReadWriteLock(): ThreadLock = object : ThreadLock {
    override fun acquire(shared: Boolean) {
        if (shared) {
            readLock().lock()
        } else {
            writeLock().lock()
        }
    }

    override fun tryAcquire(shared: Boolean): Boolean = if (shared) {
        readLock().tryLock()
    } else {
        writeLock().tryLock()
    }

    // Must match an earlier acquire on this thread, because unlocking an unheld
    // ReentrantReadWriteLock lock throws IllegalMonitorStateException.
    override fun release(shared: Boolean) {
        if (shared) {
            readLock().unlock()
        } else {
            writeLock().unlock()
        }
    }

    // Shared access counts as held when the current thread holds either the write lock or the read
    // lock.
    override fun isHeld(shared: Boolean): Boolean = if (shared) {
        (writeHoldCount + readHoldCount) > 0
    } else {
        isWriteLockedByCurrentThread
    }
}

fun LockOwner.LockSession.closeSessionQuietly() {
    try {
        close()
    } catch (e: IOException) {
        // The IOException is reported and swallowed, so useSession keeps the block's result or
        // exception.
        blkvTag.report(e, "Close lock session failed.")
    }
}

inline fun <R> LockOwner.LockSession.useSession(
    block: (LockOwner.LockSession) -> R
): R = try {
    block(this)
} finally {
    closeSessionQuietly()
}
