/*
 * Holds the process-wide current Env, loaded lazily from shared preferences, and pushes each
 * change to subscribers. Assigning current saves the ordinal and emits on the subject. Any write
 * to that preference key re-reads it and assigns current again, and the equality check in setValue
 * ends that round trip.
 */
package foundation

import android.content.SharedPreferences
import app.foundation.getPreferences
import app.lazy.SynchronizedLazy
import rx.Observable
import rx.subjects.PublishSubject
import kotlin.reflect.KProperty

object EnvManager {

    private const val KEY = "foundation:env"

    init {
        getPreferences().registerOnSharedPreferenceChangeListener(EnvChangeListener)
    }

    private val subject = PublishSubject.create<Env>()
    private val currentDelegate = CurrentEnvDelegate(getDefaultProvider())
    @JvmStatic
    var current by currentDelegate

    @JvmStatic
    fun observeChanges (): Observable<Env> {
        // Subscribers get only changes made after they subscribe; serialize delivers emissions
        // from different threads one at a time.
        return subject.serialize()
    }

    fun getDefaultProvider (): () -> Env {
        return PrefEnvProvider
    }

    // Persists and broadcasts the environment only when it actually changes.
    class CurrentEnvDelegate (initializer: () -> Env): SynchronizedLazy<Env>(initializer) {

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Env) {
            synchronized(lock) {
                // Reading first forces the initializer, so setting PROD when preferences already
                // say PROD writes and emits nothing.
                if (getValue(thisRef, property) != value) {
                    super.setValue(thisRef, property, value)
                    getPreferences().edit().putInt(KEY, value.ordinal).apply()
                    subject.onNext(value)
                }
            }
        }

    }

    object PrefEnvProvider: () -> Env {

        override fun invoke(): Env {
            // Any non-zero stored value means TEST and a missing key means PROD, e.g. TEST's
            // ordinal 1 maps back to TEST.
            return if (getPreferences().getInt(KEY, 0) != 0) Env.TEST else Env.PROD
        }

    }

    object EnvChangeListener: SharedPreferences.OnSharedPreferenceChangeListener {

        override fun onSharedPreferenceChanged(preferences: SharedPreferences, key: String?) {
            if (KEY == key) {
                // A write from the delegate itself lands here too, but the value then matches and
                // is dropped.
                current = getDefaultProvider().invoke()
            }
        }

    }

}
