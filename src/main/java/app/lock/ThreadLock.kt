package app.lock

import java.io.IOException

/**
 * A lock taken shared (readers) or exclusive (one writer).
 */
interface ThreadLock {

    fun acquire(shared: Boolean)

    @Throws(IOException::class)
    fun tryAcquire(shared: Boolean): Boolean

    fun release(shared: Boolean)

    fun isHeld(shared: Boolean): Boolean

    companion object {

        /**
         * Never blocks and is never held; stands in until a store has its file lock.
         */
        val NO_OP: ThreadLock = object : ThreadLock {
            override fun acquire(shared: Boolean) {}

            override fun tryAcquire(shared: Boolean): Boolean = true

            override fun release(shared: Boolean) {}

            override fun isHeld(shared: Boolean): Boolean = false
        }
    }
}
