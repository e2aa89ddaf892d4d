/*
 * Defines three lock levels in increasing strength, and LockStateStack compares them by this
 * declaration order. applyTransition makes the ThreadLock calls that move a holder from this level
 * to the requested one.
 */
package app.lock

enum class LockState {

    /**
     * No lock is held by the owner.
     */
    NO_LOCK {

        override fun applyTransition(
            state: LockState,
            lock: ThreadLock
        ) {
            when (state) {
                NO_LOCK -> {}
                INCLUSIVE_LOCK -> lock.acquire(shared = true)
                EXCLUSIVE_LOCK -> lock.acquire(shared = false)
            }
        }

    },

    /**
     * Shared lock held while reading. Multiple sessions may hold it at
     * the same time.
     */
    INCLUSIVE_LOCK {

        override fun applyTransition(
            state: LockState,
            lock: ThreadLock
        ) {
            when (state) {
                NO_LOCK -> lock.release(shared = true)
                INCLUSIVE_LOCK -> {}
                EXCLUSIVE_LOCK -> {
                    // The shared hold must be released first. Both CompositeLock and
                    // ReentrantReadWriteLock would wait forever on an exclusive request while this
                    // thread still holds shared.
                    lock.release(shared = true)
                    lock.acquire(shared = false)
                }
            }
        }

    },

    /**
     * Exclusive lock compared to [INCLUSIVE_LOCK].
     */
    EXCLUSIVE_LOCK {

        override fun applyTransition(
            state: LockState,
            lock: ThreadLock
        ) {
            when (state) {
                NO_LOCK -> lock.release(shared = false)
                INCLUSIVE_LOCK -> {
                    // Taking shared before dropping exclusive keeps the lock held throughout the
                    // downgrade. ReentrantReadWriteLock permits this, and CompositeLock allows it
                    // by reusing its open handle.
                    lock.acquire(shared = true)
                    lock.release(shared = false)
                }
                EXCLUSIVE_LOCK -> {}
            }
        }

    };

    abstract fun applyTransition(state: LockState, lock: ThreadLock)

}
