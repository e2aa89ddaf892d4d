package app.image

/**
 * Helper class for creating pools of objects.
 *
 * Not thread safe.
 */
class Pools {

    /**
     * Interface for managing a pool of objects.
     *
     * @param T The pooled type.
     */
    interface Pool<T> {
        /**
         * @return An instance from the pool if such, null otherwise.
         */
        fun acquire(): T?

        /**
         * Release an instance to the pool.
         *
         * @param instance The instance to release.
         * @return Whether the instance was put in the pool.
         *
         * @throws IllegalStateException If the instance is already in the pool.
         */
        fun release(instance: T): Boolean
    }

    /**
     * Simple (non-synchronized) pool of objects.
     *
     * @param T The pooled type.
     */
    open class SimplePool<T>(maxPoolSize: Int) : Pool<T> {

        /**
         * Slots 0 until size hold pooled instances, and every slot from size upward is null.
         */
        private val elements: Array<Any?>
        private var size = 0

        /**
         * Creates a new instance.
         *
         * @param maxPoolSize The max pool size.
         *
         * @throws IllegalArgumentException If the max pool size is not greater than zero.
         */
        init {
            if (maxPoolSize <= 0) {
                throw IllegalArgumentException("The max pool size must be > 0")
            }
            elements = arrayOfNulls(maxPoolSize)
        }

        @Suppress("UNCHECKED_CAST")
        override fun acquire(): T? {
            if (size > 0) {
                val lastPooledIndex = size - 1
                // Last in, first out: the most recently released instance is handed out first. Its
                // slot is then cleared so the pool keeps no reference.
                val instance = elements[lastPooledIndex] as T?
                elements[lastPooledIndex] = null
                size--
                return instance
            }
            return null
        }

        override fun release(instance: T): Boolean {
            // Identity check over the pooled entries, so an equal but distinct object is still
            // accepted.
            if (isInPool(instance)) {
                throw IllegalStateException("Already in the pool!")
            }
            if (size < elements.size) {
                elements[size] = instance
                size++
                return true
            }
            // The pool is full, so the instance is not kept and stays with the caller.
            return false
        }

        private fun isInPool(instance: T): Boolean {
            for (i in 0 until size) {
                if (elements[i] === instance) {
                    return true
                }
            }
            return false
        }
    }
}
