package app.lazy

/**
 * Exposes a [Lazy] value as a zero-argument function.
 */
class LazyInvoker<out T>(private val lazy: Lazy<T>) : () -> T {
    /**
     * Every call returns the one value held by the wrapped Lazy.
     */
    override fun invoke() = lazy.value
}
