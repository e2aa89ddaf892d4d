package app.anim

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * Whether a view's context may still show an animation: the activity it belongs to, if any, is
 * neither finishing nor destroyed. A context with no activity, such as the application, is alive.
 */
object ContextChecker {

    fun isAlive(context: Context?): Boolean {
        var current = context ?: return false
        while (current !is Activity) {
            current = (current as? ContextWrapper)?.baseContext ?: return true
        }
        return !current.isFinishing && !current.isDestroyed
    }
}

typealias ContextAliveChecker = ContextChecker
