package app.widget

import android.app.Activity
import android.view.View
import android.widget.FrameLayout

/**
 * Hosts views kept under keys in the content layout of the current activity, and moves them when the
 * activity or its container changes.
 */
interface ViewHost {
    fun attach(activity: Activity?): ViewHost
    fun detach(activity: Activity?): ViewHost
    fun setContainer(layout: FrameLayout?): ViewHost
    fun detachContainer(layout: FrameLayout?): ViewHost
    fun findView(key: String): View?
    fun remove(key: String): ViewHost
}
