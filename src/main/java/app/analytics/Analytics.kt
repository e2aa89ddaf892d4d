/*
 * Wraps one lazily created FirebaseAnalytics instance in a single object whose methods pass
 * events, user id and user properties straight through to it.
 */
package app.analytics

import android.annotation.SuppressLint
import android.os.Bundle
import app.foundation.getApplication
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * 统一的事件统计
 * 对外提供的 API 保持和 [FirebaseAnalytics] 一致
 */
@SuppressLint("MissingPermission")
object Analytics {

    /**
     * Built on first access from the application context, so getApplication() must already work
     * when any method here is first called.
     */
    val analytics: FirebaseAnalytics by lazy {
        FirebaseAnalytics.getInstance(getApplication().applicationContext)
    }

    fun enableCollection() {
        analytics.setAnalyticsCollectionEnabled(true)
    }

    fun logEvent(name: String, params: Bundle = Bundle.EMPTY) {
        analytics.logEvent(name, params)
    }

    fun setUserId(id: String?) {
        analytics.setUserId(id)
    }

    fun setUserProperty(name: String, value: String?) {
        analytics.setUserProperty(name, value)
    }
}
