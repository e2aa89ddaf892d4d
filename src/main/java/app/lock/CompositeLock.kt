/*
 * Shares one underlying lock handle from a LockLike among all holders in the process, guarded by a
 * ReentrantLock. The first hold opens the handle and the release of the last hold closes it.
 * Exclusive requests wait on a condition until no handle is open. Each acquire or successful
 * tryAcquire needs a matching release with the same shared flag.
 */
package app.lock

import java.io.IOException
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class CompositeLock(
    private val lockLike: LockLike
) : ThreadLock {

    /**
     * Hold counts. The handle is closed only when both reach zero; for example, two shared
     * acquires give 2, and the first release leaves 1 with the handle still open.
     */
    private var sharedCount = 0

    private var exclusiveCount = 0

    private var handle: FileLockHandle? = null

    private val reentrantLock = ReentrantLock()

    private val condition = reentrantLock.newCondition()

    override fun acquire(shared: Boolean) {
        reentrantLock.withLock {
            if (shared) {
                if (handle == null) {
                    handle = lockLike.acquire(shared)
                }

                sharedCount++
            } else {
                while (handle != null) {
                    // An uninterruptible wait, woken by releaseHandle after it closes the handle.
                    condition.awaitUninterruptibly()
                }

                handle = lockLike.acquire(shared)
                exclusiveCount++
            }
        }
    }

    @Throws(IOException::class)
    override fun tryAcquire(shared: Boolean): Boolean = reentrantLock.tryLock()
        && try {
            // Fails at once instead of waiting. An open handle is reused only for a shared
            // request, and an exclusive request returns false while any handle is open.
            val acquired = if (handle == null) {
                lockLike.tryAcquire(shared)
            } else if (shared) {
                handle
            } else {
                null
            }

            val result = acquired != null
            if (result) {
                handle = acquired

                if (shared) {
                    sharedCount++
                } else {
                    exclusiveCount++
                }
            }

            result
        } finally {
            reentrantLock.unlock()
        }

    override fun release(shared: Boolean) {
        reentrantLock.withLock {
            if (shared) {
                // A release with no matching hold leaves the counts and the handle unchanged.
                if (sharedCount > 0) {
                    if (sharedCount == 1 && exclusiveCount == 0) {
                        releaseHandle()
                    }

                    sharedCount -= 1
                }
            } else {
                if (exclusiveCount > 0) {
                    if (sharedCount == 0 && exclusiveCount == 1) {
                        releaseHandle()
                    }

                    exclusiveCount -= 1
                }
            }
        }
    }

    override fun isHeld(shared: Boolean): Boolean = (if (shared) {
        sharedCount + exclusiveCount
    } else {
        exclusiveCount
    }) > 0

    private fun releaseHandle() { // Called while holding reentrantLock.
        handle!!.close()
        handle = null
        condition.signal()
    }

}
