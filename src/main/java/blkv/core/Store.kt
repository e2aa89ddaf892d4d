/*
 * Adapts a KeyValueStore to the SharedPreferences interface. Reads go straight to kv.getValue with
 * a null default, and writes gather in an Editor until commit or apply passes them to the store as
 * one batch. The store fills in the keys that batch changed, and notifyChanged hands those keys to
 * the registered listeners.
 */
package blkv.core

import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import app.meta.KeyValueStore
import app.meta.Value
import registry.StoreRegistry
import java.util.WeakHashMap

/**
 * The SharedPreferences face of a store file. An editor collects its changes and hands them to
 * the store in one batch: commit writes before it returns, apply writes on the backend's executor.
 * Listeners hear of each changed key on the main thread, as with the platform's preferences.
 */
class Store(private val kv: KeyValueStore) : SharedPreferences {

    /**
     * Weak keys let a listener be collected once nothing else holds it; the map's values go
     * unused.
     */
    private val listeners = WeakHashMap<SharedPreferences.OnSharedPreferenceChangeListener, Any>()

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    override fun getAll(): MutableMap<String, *> =
        kv.getAll().filterValues { it != null }.toMutableMap()

    /**
     * A value of another type fails the cast with ClassCastException; a missing or null one gives
     * defValue.
     */
    override fun getString(key: String, defValue: String?): String? =
        kv.getValue<Any?>(key, null)?.let { it as String } ?: defValue

    /**
     * Returns a copy, so changing the returned set leaves the stored one as it was.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getStringSet(key: String, defValues: MutableSet<String>?): MutableSet<String>? =
        kv.getValue<Any?>(key, null)?.let { (it as Set<String>).toMutableSet() } ?: defValues

    override fun getInt(key: String, defValue: Int): Int =
        kv.getValue<Any?>(key, null)?.let { it as Int } ?: defValue

    override fun getLong(key: String, defValue: Long): Long =
        kv.getValue<Any?>(key, null)?.let { it as Long } ?: defValue

    override fun getFloat(key: String, defValue: Float): Float =
        kv.getValue<Any?>(key, null)?.let { it as Float } ?: defValue

    override fun getBoolean(key: String, defValue: Boolean): Boolean =
        kv.getValue<Any?>(key, null)?.let { it as Boolean } ?: defValue

    override fun contains(key: String): Boolean = kv.getValue<Any?>(key, null) != null

    override fun edit(): SharedPreferences.Editor = Editor()

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        synchronized(listeners) {
            listeners[listener] = this
        }
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        synchronized(listeners) {
            listeners.remove(listener)
        }
    }

    private fun notifyChanged(keys: List<String>) {
        if (keys.isEmpty()) {
            return
        }
        // Listeners are copied under the lock and called outside it, so a callback may register or
        // unregister without deadlock or concurrent-modification errors.
        val targets = synchronized(listeners) { listeners.keys.toList() }
        if (targets.isEmpty()) {
            return
        }
        val notify = Runnable {
            for (key in keys) {
                for (listener in targets) {
                    listener.onSharedPreferenceChanged(this, key)
                }
            }
        }
        // On the main thread listeners run before commit returns; from any other thread the calls
        // are posted and run later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notify.run()
        } else {
            mainHandler.post(notify)
        }
    }

    private inner class Editor : SharedPreferences.Editor {

        private val changes = LinkedHashMap<String, Value>()

        private var clear = false

        private fun set(key: String, value: Any?): SharedPreferences.Editor = apply {
            synchronized(this) {
                changes[key] = Value.of(value)
            }
        }

        override fun putString(key: String, value: String?) = set(key, value)

        /**
         * The set is copied, so changes the caller makes after the put do not reach the batch.
         */
        override fun putStringSet(key: String, values: MutableSet<String>?) = set(key, values?.toHashSet())

        override fun putInt(key: String, value: Int) = set(key, value)

        override fun putLong(key: String, value: Long) = set(key, value)

        override fun putFloat(key: String, value: Float) = set(key, value)

        override fun putBoolean(key: String, value: Boolean) = set(key, value)

        /**
         * Removal is stored as a null value in the same map, so within one editor the last put or
         * remove of a key wins.
         */
        override fun remove(key: String) = set(key, null)

        override fun clear(): SharedPreferences.Editor = apply {
            synchronized(this) {
                clear = true
            }
        }

        /**
         * Hands over the pending batch and resets the editor, so a second commit on the same
         * editor sends only what was put since.
         */
        private fun take(): Pair<Boolean, Map<String, Value>> = synchronized(this) {
            val batch = (clear to HashMap(changes))
            changes.clear()
            clear = false
            batch
        }

        override fun commit(): Boolean {
            val (clearFirst, extra) = take()
            val changedKeys = ArrayList<String>()
            val written = kv.commit(clearFirst, extra, changedKeys)
            notifyChanged(changedKeys)
            return written
        }

        override fun apply() {
            val (clearFirst, extra) = take()
            // The write runs on the backend's executor; if the callback arrives off the main
            // thread, notifyChanged posts delivery there.
            kv.commitAsync(clearFirst, extra, StoreRegistry.backend.executor()) { changedKeys ->
                notifyChanged(changedKeys)
            }
        }
    }
}
