/*
 * Lazy value computed once under a lock, which can also be overwritten as a delegated property.
 * Once a value is stored, reads skip the lock. A write takes the same lock and clears the
 * initializer, so later reads return the written value.
 */
package app.lazy

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

open class SynchronizedLazy<T>(initializer: (() -> T)?, lock: Any? = null) : ReadWriteProperty<Any?, T>, Lazy<T> {

    @Volatile
    var initializer: (() -> T)? = initializer

    @Volatile
    private var _value: Any? = UninitializedValue

    val lock: Any = lock ?: this

    override val value: T
        get() {
            val _v1 = _value
            if (_v1 !== UninitializedValue) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            }

            // The value is checked again inside the lock, so only one thread runs the initializer.
            return synchronized(lock) {
                val _v2 = _value
                if (_v2 !== UninitializedValue) {
                    @Suppress("UNCHECKED_CAST") (_v2 as T)
                } else {
                    val typedValue = initializer!!()
                    _value = typedValue
                    // Clearing the initializer drops the lambda and whatever it captured.
                    initializer = null
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = _value !== UninitializedValue

    override operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return value
    }

    override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        synchronized(lock) {
            _value = value
            initializer = null
        }
    }
}
