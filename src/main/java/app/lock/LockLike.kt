package app.lock

import java.io.IOException

/**
 * Something that hands out a lock handle, shared or exclusive, such as a file range lock.
 */
interface LockLike {

    @Throws(IOException::class)
    fun acquire(shared: Boolean): FileLockHandle

    /**
     * Null when the lock is not free now.
     */
    @Throws(IOException::class)
    fun tryAcquire(shared: Boolean): FileLockHandle?

    companion object {

        private val NO_LOCK: LockLike = object : LockLike {
            override fun acquire(shared: Boolean): FileLockHandle = FileLockHandle.NO_OP

            override fun tryAcquire(shared: Boolean): FileLockHandle = FileLockHandle.NO_OP
        }

        /**
         * For stores of one process: every acquire succeeds at once with a handle that releases
         * nothing.
         */
        fun noLock(): LockLike = NO_LOCK
    }
}
