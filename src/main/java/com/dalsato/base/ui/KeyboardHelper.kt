/*
 * Detects the soft keyboard by comparing the real display height with the window's visible frame,
 * and offers helpers to show or hide it and to move views out of its way. The register functions
 * find the activity's content view and attach a KeyboardLifecycleObserver to a fragment or
 * activity lifecycle. The observer listens for global layouts only between start and stop, and
 * turns each layout into onKeyboardChanged or onKeyboardHidden calls. applyKeyboardOffset uses
 * calculateBottomOffset to scroll a parent and then translate it up until a chosen view clears the
 * keyboard. The post variants queue that work on the parent's UI thread.
 */
package com.dalsato.base.ui

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

object KeyboardHelper {

    /**
     * Register for keyboard state change
     */
    @JvmStatic
    fun registerFragment(fragment: Fragment) {
        // Casts the fragment itself to the listener and throws IllegalArgumentException when it
        // does not implement KeyboardChangeListener.
        val listener = (fragment as? KeyboardChangeListener) ?: throw IllegalArgumentException("$fragment should implement OnKeyboardChangedListener")
        registerFragmentListener(fragment, listener)
    }

    @JvmStatic
    fun registerFragmentListener(fragment: Fragment, listener: KeyboardChangeListener) {
        // requireActivity throws if the fragment is not attached, and the non-null assertion
        // throws if there is no content view. The observer still follows the fragment lifecycle
        // while it measures the activity's view.
        val activity = fragment.requireActivity()
        val contentView = activity.findViewById<View>(contentViewId)!!
        fragment.lifecycle.addObserver(KeyboardLifecycleObserver(contentView, listener))
    }

    @JvmStatic
    fun registerActivity(activity: FragmentActivity) {
        val listener = (activity as? KeyboardChangeListener) ?: throw IllegalArgumentException("$activity should implement OnKeyboardChangedListener")
        registerActivityListener(activity, listener)
    }

    @JvmStatic
    fun registerActivityListener(activity: FragmentActivity, listener: KeyboardChangeListener) {
        val contentView = activity.findViewById<View>(contentViewId)!!
        // The observer follows the activity lifecycle, so callbacks go on until the activity is
        // destroyed.
        activity.lifecycle.addObserver(KeyboardLifecycleObserver(contentView, listener))
    }

    /**
     * Show the keyboard for the specified view
     */
    @JvmStatic
    fun showKeyboard(view: View, needFocus: Boolean) {
        // With needFocus the view is first made focusable and focused, so that showSoftInput has a
        // focused view to serve.
        val imm = getInputMethodManager(view)
        if (needFocus) {
            view.apply {
                isFocusable = true
                isFocusableInTouchMode = true
                requestFocus()
            }
        }
        imm.showSoftInput(view, 0)
    }

    /**
     * Hide the keyboard
     */
    @JvmStatic
    fun hideKeyboard(view: View, clearFocus: Boolean) {
        val imm = getInputMethodManager(view)
        if (clearFocus) {
            view.clearFocus()
        }
        // The hide request is sent only while the manager reports itself active, and
        // HIDE_NOT_ALWAYS leaves a keyboard shown with SHOW_FORCED open.
        if (imm.isActive) {
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Hide the keyboard for the currently focused view of the activity
     */
    @JvmStatic
    fun hideKeyboardForActivity(activity: Activity?, clearFocus: Boolean) {
        activity?.currentFocus?.let { currentFocusedView -> hideKeyboard(currentFocusedView, clearFocus) }
    }

    /**
     * Per-observer state lets repeated layouts report only real changes; lastKeyboardHeight starts
     * at -1, so the first visible keyboard always differs and is reported.
     */
    class KeyboardLifecycleObserver(private val contentView: View, private val listener: KeyboardChangeListener) : DefaultLifecycleObserver, ViewTreeObserver.OnGlobalLayoutListener {
        private val visibleFrame = Rect()
        private var keyboardVisible = false
        private var lastKeyboardHeight = -1

        override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)
            // Layouts are watched only while the owner is started, because onStop removes this
            // same listener.
            contentView.viewTreeObserver.addOnGlobalLayoutListener(this)
        }

        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
            contentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            owner.lifecycle.removeObserver(this)
        }

        override fun onGlobalLayout() {
            val screenHeight = getScreenHeight(contentView.context)
            val navigationBarHeight = getNavigationBarHeight(contentView)

            contentView.getWindowVisibleDisplayFrame(visibleFrame)
            // Everything below the visible frame counts, navigation bar included. For example, a
            // 2400 screen with a frame bottom of 1500 gives 900, and a 120 navigation bar leaves a
            // canvas height of 780.
            val keyboardHeight = screenHeight - visibleFrame.bottom
            val keyboardCanvasHeight = keyboardHeight - navigationBarHeight
            // Anything over a quarter of the content view is a keyboard. With a content height of
            // 2200 the threshold is 550, so 900 is reported as shown while a lone 120 bar is not.
            if (keyboardHeight > contentView.height * 0.25f) {
                // A height change while shown is reported again. After a hide, keyboardVisible is
                // false, so the next show is reported even at the same height.
                if (!keyboardVisible || keyboardHeight != lastKeyboardHeight) {
                    keyboardVisible = true
                    lastKeyboardHeight = keyboardHeight
                    listener.onKeyboardChanged(keyboardHeight, keyboardCanvasHeight, navigationBarHeight)
                }
            } else if (keyboardVisible) {
                keyboardVisible = false
                listener.onKeyboardHidden()
            }
        }
    }

    /**
     * Make the view focusable and request focus
     */
    fun makeFocusable(view: View) {
        view.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
        }
    }

    fun postResetTranslation(parent: ViewGroup) {
        parent.post { resetTranslationY(parent) }
    }

    fun postApplyKeyboardOffset(parent: ViewGroup, calculateBottomView: View, keyboardHeight: Int) {
        parent.post { applyKeyboardOffset(calculateBottomView, keyboardHeight, parent) }
    }

    fun resetTranslationY(parent: ViewGroup) {
        parent.translationY = 0f
    }

    /**
     * Processing the offset of keyboard on other views
     *
     * @param calculateBottomView view
     * @param keyboardHeight      Keyboard height
     * @param parent              Root view
     */
    fun applyKeyboardOffset(calculateBottomView: View, keyboardHeight: Int, parent: ViewGroup) {
        var offset = calculateBottomOffset(calculateBottomView, keyboardHeight)
        if (offset <= 0) {
            return
        }

        // Scrolling is tried first. The offset is then measured again because the scroll moved the
        // view, and only the remainder becomes a negative translationY.
        if (parent.canScrollVertically(offset)) {
            parent.scrollBy(0, offset)
            offset = calculateBottomOffset(calculateBottomView, keyboardHeight)
            if (offset <= 0) {
                return
            }
        }
        parent.translationY = -offset.toFloat()
    }

    /**
     * Calculate the offset height required to avoid the keyboard
     */
    @JvmStatic
    fun calculateBottomOffset(view: View, keyboardHeight: Int): Int {
        val screenHeight = getScreenHeight(view.context)
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // bottom is the gap from the view's bottom edge to the screen's bottom. For example,
        // screen 2400, view top 1800 and height 200 give 400, and a 900 keyboard returns 500; zero
        // or less means the view is already clear.
        val bottom = screenHeight - (location[1] + view.height)
        return keyboardHeight - bottom
    }

    /**
     * The height of the status bar
     */
    @JvmStatic
    fun getStatusBarHeight(view: View): Int {
        val statusBarBackgroundView = view.rootView.findViewById<View>(statusBarBackgroundId)
        return statusBarBackgroundView?.height ?: 0
    }

    /**
     * The height of the virtual navigation bar
     */
    @JvmStatic
    fun getNavigationBarHeight(view: View): Int {
        val navigationBarBackgroundView = view.rootView.findViewById<View>(navigationBarBackgroundId)
        // Returns 0 when the root has no navigation bar background view, which makes
        // keyboardCanvasHeight equal keyboardHeight.
        return navigationBarBackgroundView?.height ?: 0
    }

    @JvmStatic
    fun getScreenHeight(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        // getRealSize gives the full display height including system bars, in the same screen
        // coordinates as the visible frame and getLocationOnScreen.
        wm.defaultDisplay.getRealSize(point)
        return point.y
    }

    fun getInputMethodManager(view: View): InputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    private val locationBuffer = IntArray(2)
    private val viewBounds = RectF()

    fun isTouchWithin(view: View, event: MotionEvent): Boolean {
        // Bounds come from the view's window position and size, using buffers shared by every
        // call, and are then tested against the event's x and y.
        val location = locationBuffer.apply { view.getLocationInWindow(this) }
        viewBounds.set(location[0].toFloat(), location[1].toFloat(), (location[0] + view.width).toFloat(), (location[1] + view.height).toFloat())
        return viewBounds.contains(event.x, event.y)
    }

    interface KeyboardChangeListener {
        /**
         * Both callbacks default to empty, so a listener overrides only what it needs. The first
         * argument is the full height including the navigation bar.
         */
        fun onKeyboardChanged(lastKeyboardHeight: Int, keyboardCanvasHeight: Int, navigationBarHeight: Int) {}
        fun onKeyboardHidden() {}
    }

    const val contentViewId = android.R.id.content
    const val navigationBarBackgroundId = android.R.id.navigationBarBackground
    const val statusBarBackgroundId = android.R.id.statusBarBackground
}
