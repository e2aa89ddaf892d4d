/*
 * Helpers for main-thread checks, SavedStateHandle defaults and read-modify-write of LiveData
 * values that fail fast when no value is held. The map helpers read the current value, apply the
 * transform, and write the result back with setValue on the main thread or postValue elsewhere.
 */
package app.ext

import android.os.Looper
import androidx.annotation.AnyThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.kunminx.architecture.ui.callback.UnPeekLiveData

/**
 * A thread without a Looper has a null myLooper, so this is false there.
 */
inline val isMainThread get() = Looper.getMainLooper() == Looper.myLooper()

/** Function form of [isMainThread]. */
@JvmName("checkMainThread")
fun isMainThread(): Boolean = isMainThread

inline fun <reified T> SavedStateHandle.getOrDefault(key: String, defValue: T): T {
    // A key that is stored with a null value also yields defValue.
    return this.get<T>(key) ?: defValue
}

@Suppress("NOTHING_TO_INLINE")
inline fun <reified T> LiveData<T>.requireValue() = value
    ?: throw NullPointerException("LiveData<${T::class.java}> not contain value.")

@AnyThread
@Suppress("NOTHING_TO_INLINE")
inline fun <reified T> MutableLiveData<T>.mapMutableValue(crossinline map: T.() -> T) {
    // setValue may only be called on the main thread; postValue delivers the result later on the
    // main thread.
    if (isMainThread) {
        val value = requireValue()
        setValue(value.map())
    } else {
        val value = requireValue()
        postValue(value.map())
    }
}

@AnyThread
@Suppress("NOTHING_TO_INLINE")
inline fun <reified T> UnPeekLiveData<T>.mapUnPeekValue(crossinline map: T.() -> T) {
    if (isMainThread) {
        val value = requireValue()
        setValue(value.map())
    } else {
        val value = requireValue()
        postValue(value.map())
    }
}

@Suppress("NOTHING_TO_INLINE")
inline fun <reified T> LiveData<T>.requireNonNullValue(): T {
    // Same check as requireValue, but declares a non-null T return type.
    val current: T? = value
    return current ?: throw NullPointerException("LiveData<${T::class.java}> not contain value.")
}
