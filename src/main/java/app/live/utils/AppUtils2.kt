/*
 * Decides whether an activity's window shares the screen with other windows by reading the
 * framework's window registry through reflection. WindowViewManager exposes the hidden
 * WindowManagerGlobal lists mViews and mParams. hasOverlappingWindow finds the decor view in the
 * views list and reads the params entry at the same index, so it relies on the two lists lining
 * up. A reflection failure is logged and gives an empty list, which makes the check return false.
 */
package app.live.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.os.IBinder
import android.view.View
import android.view.WindowManager
import log.Logger

/**
 * 应用工具类
 */
object AppUtils2 {

    const val THOUSAND = 1_000                 // 千
    const val TEN_THOUSAND = 10_000            // 万
    const val MILLION = 1_000_000              // 百万
    const val HUNDRED_MILLION = 100_000_000    // 亿

    /**
     * 是否存在覆盖窗口
     */
    fun hasOverlappingWindow(activity: Activity): Boolean {
        val thisDecorView = activity.window.decorView
        val thisWindowToken = thisDecorView.windowToken
        // indexOfFirst gives -1 when the decor view is not registered. getOrNull(-1) then yields
        // null, so thisViewToken adds nothing beyond the null-token match.
        val thisViewIndex = WindowViewManager.getViews().indexOfFirst { view: View -> view == thisDecorView }
        val params = WindowViewManager.getParams()
        val thisViewToken = params.getOrNull(thisViewIndex)?.token

        // Counts params whose token is the decor view's window token, the token at the activity's
        // index, or null. The activity's own entry alone gives 1, which returns false. One more
        // matching window gives 2, which returns true.
        return params
            .asSequence()
            .map { layoutParams: WindowManager.LayoutParams -> layoutParams.token }
            .filter { token: IBinder? -> token == thisWindowToken || token == null || token == thisViewToken }
            .count() > 1
    }

    object WindowViewManager {
        private const val TAG = "WindowViewManager"
        /**
         * NONE mode does no locking. A failed Class.forName is logged and cached as null, and
         * every lookup below then becomes null too.
         */
        private val windowManagerClass by lazy(mode = LazyThreadSafetyMode.NONE) {
            try {
                Class.forName("android.view.WindowManagerGlobal")
            } catch (thr: Throwable) {
                Logger.error(TAG, "windowManagerClass", thr)
                null
            }
        }

        private val windowManagerGlobal by lazy(mode = LazyThreadSafetyMode.NONE) {
            // If getMethod or invoke throws, nothing is cached and the getParams or getViews catch
            // handles it. The lookup is tried again on the next call.
            windowManagerClass?.getMethod("getInstance")?.invoke(null)
        }

        private val paramsField by lazy(mode = LazyThreadSafetyMode.NONE) {
            windowManagerClass?.getDeclaredField("mParams")?.apply { isAccessible = true }
        }

        private val viewsField by lazy(mode = LazyThreadSafetyMode.NONE) {
            windowManagerClass?.getDeclaredField("mViews")?.apply { isAccessible = true }
        }

        @SuppressLint("PrivateApi", "ObsoleteSdkInt", "DiscouragedPrivateApi")
        fun getParams(): List<WindowManager.LayoutParams> {
            try {
                val global = windowManagerGlobal
                if (global != null) {
                    val field = paramsField
                    if (field != null) {
                        @Suppress("UNCHECKED_CAST")
                        return field.get(global) as ArrayList<WindowManager.LayoutParams>
                    }
                }
            } catch (thr: Throwable) {
                Logger.error(TAG, "getParams", thr)
            }
            return ArrayList()
        }

        @SuppressLint("PrivateApi", "ObsoleteSdkInt", "DiscouragedPrivateApi")
        fun getViews(): List<View> {
            try {
                val global = windowManagerGlobal
                if (global != null) {
                    val field = viewsField
                    if (field != null) {
                        @Suppress("UNCHECKED_CAST")
                        return field.get(global) as ArrayList<View>
                    }
                }
            } catch (thr: Throwable) {
                Logger.error(TAG, "getViews", thr)
            }
            return ArrayList()
        }
    }
}
