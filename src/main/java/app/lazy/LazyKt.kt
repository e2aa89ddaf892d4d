package app.lazy

import kotlin.LazyThreadSafetyMode

/**
 * Returns a zero-argument function backed by a value that is created lazily.
 *
 * @param mode Controls thread-safety of the lazy initialization.
 *
 * @param input The initializer for the lazy value.
 */
fun <T> lazyWithMode(
    mode: LazyThreadSafetyMode = LazyThreadSafetyMode.PUBLICATION,
    input: () -> T
): () -> T {
    // With the default PUBLICATION mode, concurrent first calls may each run input, but all
    // callers get the first stored value.
    return LazyInvoker(lazy(mode, input))
}

/**
 * Creates a [SynchronizedLazy] that locks on [lock], or on itself when [lock] is null.
 */
fun <T> lazyWithLock(
    lock: Any? = null,
    initializer: () -> T
): SynchronizedLazy<T> = SynchronizedLazy(initializer, lock)
