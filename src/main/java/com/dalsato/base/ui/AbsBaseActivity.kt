/*
 * Styles the status and navigation bars through ImmersionBar whenever content is set, and hides
 * the soft keyboard when a touch lifts outside the registered views while an EditText has focus.
 * It also manages one loading dialog and fragments inside container views. onContentChanged drives
 * applyBarConfig, which reads the BarConfig a subclass supplies, and dispatchTouchEvent passes
 * each touch to the keyboard check using the shared focusViews set. The fragment helpers commit at
 * once with state loss allowed and register lifecycle observers that run callbacks on ON_DESTROY.
 * The loading dialog is keyed by LoadingDialogFragment's class name, so a new one replaces the
 * old, and onDestroy dismisses it.
 */
package com.dalsato.base.ui

import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.annotation.CallSuper
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import util.AppUtil
import app.widget.CustomView
import com.dalsato.base.dialog.LoadingDialogFragment
import com.dalsato.base.utils.ext.setHeight
import com.dalsato.res.R
import com.gyf.immersionbar.ImmersionBar
import log.Logger

/**
 * Activity基类
 *
 * 提供以下功能：
 * - 沉浸式状态栏管理
 * - Loading对话框管理
 * - Fragment管理
 * - 键盘隐藏处理
 */
abstract class AbsBaseActivity : AppCompatActivity() {

    /** 类名延迟初始化 */
    val className: String by lazy {
        // Computed on first access from the runtime class, so a subclass reports its own simple
        // name, not AbsBaseActivity.
        javaClass.simpleName
    }

    /** 焦点视图集合，用于触摸时隐藏键盘 */
    private val focusViews = mutableSetOf<View>()

    /**
     * 是否允许侧滑返回，子类可重写
     */
    open val isSwipeBackEnabled: Boolean = true

    /**
     * 获取动画模式,
     * 子类可重写
     */
    open fun getAnimationMode(): ActivityMode {
        return ActivityMode.Normal
    }

    /**
     * 获取状态栏配置
     * 子类可重写，返回 null 时不应用状态栏配置
     * @return BarConfig 状态栏配置对象，默认返回默认配置
     */
    protected open fun getBarConfig(): BarConfig? {
        // Returns a fresh default config, so bars are styled unless a subclass returns null; null
        // skips applyBarConfig entirely, including the padding view heights.
        return BarConfig()
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, so it runs ahead of everything the superclass and any
        // subclass do in onCreate.
        AppUtil.setup(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * 内容布局改变回调
     * 在此方法中应用状态栏配置
     */
    override fun onContentChanged() {
        // Runs after each setContentView, so the bar config is reapplied for every new layout and
        // the view ids in it can be found there.
        super.onContentChanged()
        // 应用状态栏配置
        applyBarConfig()
    }

    /**
     * 应用状态栏配置
     *
     * 使用 ImmersionBar 库配置状态栏和导航栏的显示
     */
    private fun applyBarConfig() {
        val config = getBarConfig() ?: return
        // Both heights are read once here and reused for every padding view below.
        val iStatusBarHeight = ImmersionBar.getStatusBarHeight(this)
        val navigationHeight = ImmersionBar.getNavigationBarHeight(this)
        val barConfig = ImmersionBar.with(this)
        barConfig.statusBarColorInt(config.statusBarColor)
        barConfig.navigationBarColorInt(config.navigationBarColor)
        // 处理状态栏模式
        when (config.statusBarDarkMode) {
            // FollowSystem picks dark font only outside night mode: in night mode
            // isSystemNightMode is true, so statusBarDarkFont(false) gives light icons.
            BarConfig.DarkModeType.FollowSystem -> barConfig.statusBarDarkFont(!isSystemNightMode())
            BarConfig.DarkModeType.Light -> barConfig.statusBarDarkFont(true)
            BarConfig.DarkModeType.Dark -> barConfig.statusBarDarkFont(false)
            else -> Unit
        }
        // 处理导航栏模式
        when (config.navigationBarDarkMode) {
            BarConfig.DarkModeType.FollowSystem -> barConfig.navigationBarDarkIcon(!isSystemNightMode())
            BarConfig.DarkModeType.Light -> barConfig.navigationBarDarkIcon(true)
            BarConfig.DarkModeType.Dark -> barConfig.navigationBarDarkIcon(false)
            else -> Unit
        }
        barConfig.fullScreen(config.fitsSystemWindows)
        barConfig.fitsSystemWindows(config.keyboardEnable)
        // A padding view is sized to exactly the status bar height; the direct view and the id
        // form are both applied if both are set, and an id absent from the layout is skipped
        // silently.
        config.statusBarPaddingView?.let { it.setHeight(iStatusBarHeight) }
        config.statusBarPaddingViewId?.let {
            this.findViewById<View>(it)?.let {
                it.setHeight(iStatusBarHeight)
            }
        }

        // 标题栏视图
        config.titleBarView?.let { barConfig.titleBar(it) }
        config.titleBarViewId?.let {
            this.findViewById<View>(it)?.let {
                barConfig.titleBar(it)
            }
        }

        // 导航栏视图
        config.navigationBarPaddingView?.let { it.setHeight(navigationHeight) }
        config.navigationBarPaddingViewId?.let {
            this.findViewById<View>(it)?.let {
                it.setHeight(navigationHeight)
            }
        }
        // None of the settings above take effect until init applies them together.
        barConfig.init()
    }

    private fun isSystemNightMode(): Boolean {
        // Keeps only the night bits of uiMode, so UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED
        // both count as not night.
        val mode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return mode == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * Activity 是否处于开始状态
     * @return true 表示 Activity 已启动
     */
    fun isStarted(): Boolean {
        // True in both STARTED and RESUMED.
        return lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
    }

    /**
     * 添加需要在触摸时隐藏键盘的视图
     * @param view 目标视图
     */
    fun addFocusView(view: View) {
        // Stored in a set, so adding the same view twice keeps one entry; this class never removes
        // views from it.
        focusViews.add(view)
    }

    /**
     * 批量添加需要在触摸时隐藏键盘的视图
     * @param views 目标视图数组
     */
    fun addFocusViews(vararg views: View) {
        views.forEach {
            focusViews.add(it)
        }
    }

    /**
     * 分发触摸事件
     * 在此方法中处理触摸时隐藏键盘的逻辑
     */
    @CallSuper
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Runs before super, so the keyboard can hide even when a child view consumes the touch;
        // the super result is returned unchanged.
        this.hideKeyboardOnTouch(event)
        return super.dispatchTouchEvent(event)
    }

    /**
     * 触摸时隐藏键盘
     * 当触摸事件抬起且焦点在 EditText 上时，若不在指定视图范围内则隐藏键盘
     * @param ev MotionEvent 触摸事件
     */
    private fun hideKeyboardOnTouch(ev: MotionEvent) {
        // 触摸时隐藏输入法
        if (focusViews.isEmpty()) return

        // Only a finger lift is checked; DOWN, MOVE and CANCEL pass through untouched.
        if (ev.action != MotionEvent.ACTION_UP) return

        val focus = currentFocus
        // A null focus or a focused view other than an EditText leaves the keyboard alone.
        if (focus !is EditText) return

        // The return inside the inline forEach leaves hideKeyboardOnTouch itself, so the keyboard
        // is hidden only when the touch lies outside every registered view; with two views and a
        // lift inside the second, nothing happens.
        focusViews.forEach { v ->
            if (KeyboardHelper.isTouchWithin(v, ev)) return
        }
        KeyboardHelper.hideKeyboard(focus, true)
    }

    /**
     * 显示通用 Loading 对话框
     *
     * @param loadingText 加载提示文本
     * @param isCancelable 是否可取消
     */
    fun showCommonLoading(loadingText: String? = null, isCancelable: Boolean = true) {
        // Dismisses first so at most one dialog exists under this tag.
        hideLoading()
        LoadingDialogFragment.show(
            supportFragmentManager,
            loadingText,
            isCancelable,
            LoadingDialogFragment::class.java.name,
        )
    }

    /**
     * 隐藏 Loading 对话框
     */
    fun hideLoading() {
        // Must match the tag passed in showCommonLoading, or the dialog would not be found.
        val tag = LoadingDialogFragment::class.java.name
        LoadingDialogFragment.dismiss(supportFragmentManager, tag)
    }

    /**
     * 启动 Fragment
     *
     * @param containerViewId 容器视图ID
     * @param newFragment 要启动的 Fragment
     * @param withAnimation 是否使用动画
     * @param removeCurrentFragment 是否移除当前 Fragment
     * @param isReplace 是否替换而非添加
     * @param tag Fragment 标签
     * @param onFragmentDestroy Fragment 销毁时的回调
     */
    fun startFragment(
        @IdRes containerViewId: Int,
        newFragment: Fragment,
        withAnimation: Boolean = true,
        removeCurrentFragment: Boolean = false,
        isReplace: Boolean = false,
        tag: String = "javaClass",
        onFragmentDestroy: (() -> Unit)? = null
    ) {
        // Only IllegalStateException is caught and logged; other exceptions reach the caller.
        try {
            // 外层Fragment容器
            val contentView = findViewById<View>(containerViewId)

            // 移除当前Fragment
            if (removeCurrentFragment) {
                // The removal is committed synchronously, so it is finished before the new
                // fragment is added.
                val current: Fragment? = supportFragmentManager.findFragmentById(containerViewId)
                if (current != null && current.isAdded) {
                    supportFragmentManager.beginTransaction().remove(current)
                        .commitNowAllowingStateLoss()
                }
            }

            // 监听Fragment的生命周期，销毁时回调并在容器为空时隐藏容器
            newFragment.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    // The observer is registered before the commit, so the fragment's destruction
                    // is always seen; it removes itself, runs the callback, then hides the
                    // container if no added fragment remains there.
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        source.lifecycle.removeObserver(this)
                        onFragmentDestroy?.invoke()
                        if (isFragmentContainerEmpty(containerViewId)) {
                            contentView!!.visibility = View.GONE
                        }
                    }
                }
            })
            // The container is shown before the commit, because it may have been hidden when its
            // last fragment was destroyed.
            contentView!!.visibility = View.VISIBLE
            // 在Activity中启动Fragment
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            // Only enter and exit animations are set; pop animations are left unset.
            if (withAnimation) {
                transaction.setCustomAnimations(
                    R.anim.activity_open_enter,
                    R.anim.activity_close_exit,

                    )
            }
            // replace removes the fragments already added to the container; add places the new one
            // on top of them.
            if (isReplace) {
                transaction.replace(
                    containerViewId,
                    newFragment,
                    tag
                )
            } else {
                transaction.add(containerViewId, newFragment, tag)
            }
            // commitNowAllowingStateLoss applies the transaction synchronously without a back
            // stack and does not throw after state is saved, though the change may then be lost on
            // restore.
            transaction.commitNowAllowingStateLoss()
        } catch (e: IllegalStateException) {
            Logger.error(
                "tag",
                "startFragment fail",
                e
            )
        }
    }

    /**
     * 判断 Fragment 容器是否为空
     *
     * @return 如果容器没有 Fragment 返回 true
     */
    private fun isFragmentContainerEmpty(@IdRes containerViewId: Int): Boolean {
        try {
            val fm: Fragment? = supportFragmentManager.findFragmentById(containerViewId)
            // A fragment that is found but no longer added counts as empty.
            return fm == null || !fm.isAdded
        } catch (e: java.lang.Exception) {
            Logger.error(
                "tag",
                "isFragmentContainerEmpty fail",
                e
            )
            // Any error is treated as empty, so startFragment's observer then hides the container.
            return true
        }
    }

    /**
     * 移除容器中的 Fragment
     * @param containerViewId 容器视图ID
     * @param withAnimation 是否使用动画
     * @param onCompleted 移除完成后的回调
     */
    fun removeFragment(
        @IdRes containerViewId: Int, withAnimation: Boolean = true,
        onCompleted: (() -> Unit)? = null
    ) {
        try {
            val remove: Fragment? = supportFragmentManager.findFragmentById(containerViewId)
            // With nothing to remove, the callback runs at once, synchronously.
            if (remove == null || !remove.isAdded){
                onCompleted?.invoke()
                return
            }
            // Completion is tied to the fragment reaching ON_DESTROY, not to the commit returning.
            remove.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event === Lifecycle.Event.ON_DESTROY) {
                        source.lifecycle.removeObserver(this)
                        onCompleted?.invoke()
                    }
                }
            })
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            if (withAnimation) {
                transaction.setCustomAnimations(
                    R.anim.activity_open_enter,
                    R.anim.activity_close_exit
                )
            }

            transaction.remove(remove)
            transaction.commitNowAllowingStateLoss()
        } catch (e: java.lang.Exception) {
            // On failure this overload only logs; onCompleted is not invoked.
            Logger.error(
                "tag",
                "removeFragment fail",
                e
            )
        }
    }

    /**
     * 移除指定的 Fragment 实例
     * @param fragment 要移除的 Fragment
     * @param withAnimation 是否使用动画
     * @param onCompleted 移除完成后的回调
     */
    fun removeFragment(
        fragment: Fragment, withAnimation: Boolean = true,
        onCompleted: (() -> Unit)? = null
    ){
        try {
            // There is no isAdded check here, unlike the id-based overload; the given instance is
            // removed directly.
            fragment.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event === Lifecycle.Event.ON_DESTROY) {
                        source.lifecycle.removeObserver(this)
                        onCompleted?.invoke()
                    }
                }
            })
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            if (withAnimation) {
                transaction.setCustomAnimations(
                    R.anim.activity_open_enter,
                    R.anim.activity_close_exit
                )
            }

            transaction.remove(fragment)
            transaction.commitNowAllowingStateLoss()
        } catch (e: java.lang.IllegalStateException) {
            Logger.error(
                "tag",
                "removeFragment fail",
                e
            )
            // The callback still runs after an IllegalStateException, so the caller is notified
            // even though the removal did not complete.
            onCompleted?.invoke()
        }
    }

    override fun onStart() {
        super.onStart()
        // CustomView is attached while the activity is started and detached in onStop, so the
        // calls come in pairs.
        CustomView.instance?.attach(this)
    }

    override fun onStop() {
        super.onStop()
        CustomView.instance?.detach(this)
    }

    override fun onDestroy() {
        // Dismisses the activity-level loading dialog before the superclass tears the activity
        // down.
        hideLoading()
        super.onDestroy()
    }
}
