/*
 * Times each activity from resume to pause and reports its simple class name with that span in
 * milliseconds as a "page_view" event. Start times are kept in a weak map keyed by activity, so an
 * activity that is collected without pausing leaves no entry behind. Nothing is timed until
 * register has been called with the application.
 */
package com.dalsato.soda.app.page

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import app.analytics2.AnalyticsTracker
import log.Logger
import java.util.WeakHashMap

/** 页面生命周期统计：每个 Activity 可见期间结束时上报页面名与停留时长（毫秒）。 */
object PageLifecycleHelper : Application.ActivityLifecycleCallbacks {
    private const val TAG = "tag_page"
    private val resumeTimes = WeakHashMap<Activity, Long>()

    @JvmStatic
    fun register(application: Application) {
        // Unregistering first means a second register call still leaves a single callback, so each
        // pause is reported once.
        application.unregisterActivityLifecycleCallbacks(this)
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityResumed(activity: Activity) {
        resumeTimes[activity] = SystemClock.elapsedRealtime()
        Logger.d(TAG, "page enter: ${activity.javaClass.simpleName}")
    }

    override fun onActivityPaused(activity: Activity) {
        // A pause with no recorded resume reports nothing, for example when the activity resumed
        // before register ran.
        val start = resumeTimes.remove(activity) ?: return
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes. A
        // resume at 10000 and a pause at 13500 give a duration of 3500.
        val duration = SystemClock.elapsedRealtime() - start
        val page = activity.javaClass.simpleName
        Logger.d(TAG, "page exit: $page, duration=$duration")
        AnalyticsTracker.track(page, "page_view", mapOf("duration" to duration))
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
