/*
 * Keeps keyed views inside an activity's android.R.id.content FrameLayout and holds that layout
 * only through a weak reference. attach looks the layout up and hands it to setContainer, and
 * addView registers a view and adds it to the current layout. remove, detachContainer and detach
 * take views out again. Only the last added view is moved when setContainer switches layouts.
 */
package app.widget

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import java.lang.ref.WeakReference

class CustomView : ViewHost {
    private val viewsByKey: MutableMap<String, View> = LinkedHashMap()
    private var layoutRef: WeakReference<FrameLayout?>? = null
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    var activity: Activity? = null
    private var contentView: View? = null
    /**
     * Set by every addView call, even for a duplicate key; it decides whether setContainer re-adds
     * the view and whether detachContainer keeps the keys.
     */
    private var keepViewAttached = false
    private var layoutParams: ViewGroup.LayoutParams = createDefaultLayoutParams()

    fun getContainer(): FrameLayout? {
        val ref = layoutRef
        return ref?.get()
    }

    override fun attach(activity: Activity?): CustomView {
        this.activity = activity
        setContainer(findContentLayout(activity))
        return this
    }

    override fun findView(key: String): View? = viewsByKey[key]

    override fun setContainer(layout: FrameLayout?): CustomView {
        val contentView = contentView
        // With no view added, only the new container is stored and nothing is moved.
        if (viewsByKey.isEmpty() || contentView == null) {
            this.layoutRef = WeakReference(layout)
            return this
        }
        if (contentView.parent === layout) return this
        if (contentView.parent != null) {
            (contentView.parent as ViewGroup).removeView(contentView)
        }
        this.layoutRef = WeakReference(layout)
        // The view always leaves its old parent, but it rejoins the new layout only if addView
        // asked to keep it attached.
        if (keepViewAttached && layout != null) {
            layout.addView(contentView)
        }
        return this
    }

    override fun detachContainer(layout: FrameLayout?): CustomView {
        if (viewsByKey.isNotEmpty() && layout != null) {
            for ((_, value) in viewsByKey) {
                if (ViewCompat.isAttachedToWindow(value)) {
                    layout.removeView(value)
                }
            }
            // With keepViewAttached set the keys survive, so a later setContainer still finds the
            // view to move.
            if (!keepViewAttached) {
                viewsByKey.clear()
            }
        }
        // Only a matching layout clears the stored reference, so detaching another activity keeps
        // the current container.
        if (this.getContainer() === layout) {
            this.layoutRef = null
        }
        return this
    }

    override fun detach(activity: Activity?): CustomView {
        if (activity == this.activity) {
            this.activity = null
        }
        detachContainer(
            findContentLayout(activity)
        )
        return this
    }

    fun addView(
        key: String,
        view: View,
        keepViewAttached: Boolean,
        params: ViewGroup.LayoutParams = createDefaultLayoutParams()
    ): CustomView {
        this.keepViewAttached = keepViewAttached
        // A key that is already present is ignored: the new view is not added and its params are
        // not applied.
        if (viewsByKey[key] == null) {
            view.setLayoutParams(params)
            contentView = view
            attachViewToContainer(view)
            viewsByKey[key] = view
        }
        return this
    }

    private fun attachViewToContainer(view: View) {
        if (view.parent != null) {
            (view.parent as ViewGroup).removeView(view)
        }
        this.getContainer()?.addView(view)
    }

    private fun findContentLayout(activity: Activity?): FrameLayout? {
        return try {
            // A null activity, or a content view of another type, makes the cast throw; the catch
            // returns null in both cases.
            activity?.window?.decorView?.findViewById<View>(android.R.id.content) as FrameLayout
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun createDefaultLayoutParams(): FrameLayout.LayoutParams {
        // Full width and wrap-content height, with 13px left and 50px top margins; right and
        // bottom keep their constructor values.
        val lp = FrameLayout.LayoutParams(-1, -2)
        val left = 13
        val top = 50
        lp.setMargins(left, top, lp.rightMargin, lp.bottomMargin)
        lp.gravity = Gravity.TOP or Gravity.START
        return lp
    }

    override fun remove(key: String): CustomView {
        val view = viewsByKey[key]
        if (view != null) {
            if (ViewCompat.isAttachedToWindow(view)) {
                this.getContainer()?.removeView(view)
            }
            viewsByKey.remove(key)
            contentView = null
        }
        return this
    }

    companion object {
        var instance: CustomView? = null
            get() {
                val cur = field
                if (cur == null) {
                    synchronized(CustomView::class.java) {
                        var cur = field
                        if (cur == null) {
                            val new = CustomView()
                            cur = new
                            field = new
                        }
                        return cur
                    }
                }
                return cur
            }
            private set
    }
}
