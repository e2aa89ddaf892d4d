/*
 * Logs every activity lifecycle event in the application under one debug tag once register is
 * called. A single object holds one callbacks instance and a flag. register attaches the callbacks
 * to the given Application and sets the flag, and isRegistered reports it.
 */
package app.overlay

import android.app.Activity
import android.app.Application
import android.os.Bundle
import log.Logger

object ActivityWatcher {

    /**
     * Set only by register and never cleared, since nothing here unregisters the callbacks.
     */
    private var registered = false

    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        registered = true
    }

    fun isRegistered(): Boolean {
        return registered
    }

    /**
     * Each callback only writes a debug log line naming the activity and the event, and keeps or
     * changes no state.
     */
    private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            Logger.d("InternalFWindow", "$activity onActivityCreated")
        }

        override fun onActivityStarted(activity: Activity) {
            Logger.d("InternalFWindow", "$activity onActivityStarted")
        }

        override fun onActivityResumed(activity: Activity) {
            Logger.d("InternalFWindow", "$activity onActivityResumed")
        }

        override fun onActivityPaused(activity: Activity) {
            Logger.d("InternalFWindow", "$activity onActivityPaused")
        }

        override fun onActivityStopped(activity: Activity) {
            Logger.d("InternalFWindow", "$activity onActivityStopped")
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            Logger.d("InternalFWindow", "$activity onActivitySaveInstanceState")
        }

        override fun onActivityDestroyed(activity: Activity) {
            Logger.d("InternalFWindow", "$activity onActivityDestroyed")
        }

    }

}
