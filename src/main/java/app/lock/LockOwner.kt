/*
 * Hands out lock sessions, each holding two LockStateStack instances. One works over the fixed
 * threadLock and is built at once; the other works over the mutable lock property and is built on
 * first use. Closing a session returns both stacks to no lock, and only the first close does
 * anything.
 */
package app.lock

import java.io.Closeable
import java.io.IOException

class LockOwner(
    val threadLock: ThreadLock
) {

    fun openSession(): LockSession = object : LockSession {

        override val stack: LockStack = LockStateStack(threadLock)

        // NONE mode adds no synchronization, so a session must stay on one thread. The lock
        // property is read when this stack is first built.
        override val lazyStack: LockStack by lazy(LazyThreadSafetyMode.NONE) { LockStateStack(lock) }

        private var closed = false

        @Throws(IOException::class)
        override fun close() {
            if (closed) {
                return
            }

            closed = true

            // The finally still closes stack if closing lazyStack throws.
            try {
                lazyStack.close()
            } finally {
                stack.close()
            }
        }

    }

    interface LockSession : Closeable {

        val stack: LockStack

        val lazyStack: LockStack

        fun memoryStack(): LockStack = stack

        fun fileStack(): LockStack = lazyStack

        @Throws(IOException::class)
        override fun close()

    }

    interface LockStack : Closeable {

        fun canLockShared(): Boolean

        fun currentState(): LockState

        fun transitionTo(state: LockState)

        fun push(state: LockState) = transitionTo(state)

        fun upgradeTo(state: LockState)

        fun pop()

    }

    var lock: ThreadLock = ThreadLock.NO_OP

}
