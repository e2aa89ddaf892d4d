package app.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

object ActivityUtils2 {

    /**
     * Unwraps ContextWrappers (a ContextThemeWrapper, a view's TintContextWrapper…) until an
     * Activity is found. The application context, or null, gives null.
     */
    fun findActivity(context: Context?): Activity? {
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) {
                return current
            }
            current = current.baseContext
        }
        return null
    }
}

fun Context.findActivity(): Activity? = ActivityUtils2.findActivity(this)
