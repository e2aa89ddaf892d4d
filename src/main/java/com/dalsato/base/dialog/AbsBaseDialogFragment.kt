/*
 * A base dialog fragment that subclasses tune through open members: theme, window size and
 * gravity, window animations, and whether to close along with the host. onAttach may register a
 * host lifecycle observer, and onDetach removes it again. Each onStart reapplies the window
 * animation and layout: the default animation on the first start, the secondary one on later
 * starts.
 */
package com.dalsato.base.dialog

import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import androidx.annotation.CallSuper
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.dalsato.base.R

/**
 * 对话框基类，继承至 [DialogFragment]
 */
@Suppress("MemberVisibilityCanBePrivate")
abstract class AbsBaseDialogFragment : DialogFragment() {

    /**
     * 当前窗口的展示参数
     */
    open val defaultWindowParams: WindowParams = WindowParams(
        WindowManager.LayoutParams.MATCH_PARENT,
        WindowManager.LayoutParams.WRAP_CONTENT,
        Gravity.BOTTOM
    )

    /**
     * 是否在宿主生命周期结束的时候取消当前对话框
     */
    open val dismissWithHost: Boolean = true

    /**
     * 次级窗口动画
     */
    @StyleRes
    open fun getSecondaryWindowAnimation(): Int? {
        // Used on starts after the first one that set an animation; returning null keeps the
        // default animation on every start.
        return R.style.DialogWindowAnimation_Secondary
    }

    /**
     * 默认窗口动画
     */
    @StyleRes
    open fun getWindowAnimation(): Int {
        // 不想要动画，这里返回0即可
        return R.style.DialogWindowAnimation
    }

    /**
     * Set to true only after the default animation is applied and never reset, so a stop and
     * restart of the same instance picks the secondary animation.
     */
    private var animationApplied = false

    override fun getTheme(): Int {
        // 全屏对话框
        return R.style.CommonFullDialog
    }

    /**
     * Kept so onDetach removes the same observer from the same lifecycle it was added to; both
     * stay null when the host is not observed.
     */
    private var hostLifecycle: Lifecycle? = null
    private var hostObserver: LifecycleEventObserver? = null

    @CallSuper
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a LifecycleOwner host (such as an activity) is observed. The observer removes
        // itself on ON_DESTROY and dismisses allowing state loss, because the host may already
        // have saved its state by then. It is also removed when this fragment detaches.
        if (context is LifecycleOwner && dismissWithHost) {
            val observer = object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        source.lifecycle.removeObserver(this)
                        dismissAllowingStateLoss()
                    }
                }
            }
            hostLifecycle = context.lifecycle
            hostObserver = observer
            context.lifecycle.addObserver(observer)
        }
    }

    @CallSuper
    override fun onDetach() {
        hostObserver?.let { hostLifecycle?.removeObserver(it) }
        hostObserver = null
        hostLifecycle = null
        super.onDetach()
    }

    @CallSuper
    override fun onStart() {
        // 这里设置上全屏对话框的属性
        super.onStart()
        // Runs only while a dialog with a window exists; size, gravity and margins are read from
        // defaultWindowParams on every start, so an overriding getter can change them between
        // starts.
        dialog?.window?.also { window ->
            // 1. 设置对话框的动画
            getWindowAnimation().takeIf { it != 0 }?.also { animRes ->
                val secondAnimRes = getSecondaryWindowAnimation()
                // Example: the first onStart finds the flag false, applies getWindowAnimation and
                // sets the flag; after a stop and a new start, the secondary style is applied if
                // non-null. When getWindowAnimation returns 0 this block is skipped and the flag
                // stays false.
                if (animationApplied && secondAnimRes != null) {
                    window.setWindowAnimations(secondAnimRes)
                } else {
                    window.setWindowAnimations(animRes)
                    animationApplied = true
                }
            }
            // 2. 设置窗口的宽高、位置和边距
            window.attributes.also { lp ->
                lp.width = defaultWindowParams.width
                lp.height = defaultWindowParams.height
                lp.gravity = defaultWindowParams.gravity
                // Margins are fractions of the container size, as WindowManager.LayoutParams
                // defines them.
                lp.horizontalMargin = defaultWindowParams.horizontalMargin
                lp.verticalMargin = defaultWindowParams.verticalMargin
            }.also { window.attributes = it }
        }
    }

    /**
     * Width and height take pixel sizes or the MATCH_PARENT and WRAP_CONTENT constants, and
     * gravity takes Gravity flags; both margins default to 0.
     */
    class WindowParams(
        val width: Int,
        val height: Int,
        val gravity: Int,
        val horizontalMargin: Float = 0f,
        val verticalMargin: Float = 0f
    )
}
