package com.dalsato.base.ui

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.analytics.Analytics
import com.dalsato.base.dialog.LoadingDialogFragment

/**
 * Fragment 基类
 * 提供以下功能：
 * - 键盘隐藏处理（触摸时，委托给 AbsBaseActivity）
 * - Loading 对话框管理
 * - 懒加载支持（停止后再次启动时回调）
 * - 屏幕浏览事件上报
 */
abstract class AbsBaseFragment : Fragment() {

    /** Fragment 是否已可见 */
    private var fragmentVisible = false

    /** Fragment 是否已停止过 */
    private var pendingResume = false

    /** 类名延迟初始化 */
    val className: String by lazy {
        // Simple name of the runtime subclass, computed once on first access.
        javaClass.simpleName
    }

    /**
     * 添加需要在触摸时隐藏键盘的视图
     * @param view 目标视图
     */
    fun addFocusView(view: View) {
        (activity as? AbsBaseActivity)?.addFocusView(view)
    }

    /**
     * 批量添加需要在触摸时隐藏键盘的视图
     * @param views 目标视图数组
     */
    fun addFocusViews(vararg views: View) {
        (activity as? AbsBaseActivity)?.addFocusViews(*views)
    }

    /**
     * 显示 Loading 对话框
     * @param isVisible true 显示，false 隐藏
     * @param loadingText 加载提示文本
     * @param isCancelable 是否可取消（仅在 isVisible 为 true 时有效）
     */
    fun setLoadingVisible(
        isVisible: Boolean,
        loadingText: String? = null,
        isCancelable: Boolean = true
    ) {
        if (isVisible) {
            // This dialog lives in childFragmentManager, separate from the activity-level one that
            // showCommonLoading uses.
            LoadingDialogFragment.show(childFragmentManager, loadingText, isCancelable)
        } else {
            LoadingDialogFragment.dismiss(childFragmentManager)
        }
    }


    /**
     * 显示通用 Loading 对话框
     * @param loadingText 加载提示文本
     * @param isCancelable 是否可取消
     */
    protected fun showCommonLoading(loadingText: String? = null, isCancelable: Boolean = true) {
        (activity as? AbsBaseActivity)?.takeIf { isAdded }
            ?.showCommonLoading(loadingText, isCancelable)
    }

    /**
     * 隐藏 Loading 对话框
     */
    protected fun hideLoading() {
        (activity as? AbsBaseActivity)?.takeIf { isAdded }?.hideLoading()
    }



    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fires each time the view is created, so a view rebuilt after returning from the back
        // stack reports again.
        reportScreenView()
    }


    /**
     * 懒加载方法
     *
     * 在 Fragment 停止后再次启动时触发
     */
    protected open fun onLazyLoad() {}

    override fun onStop() {
        super.onStop()
        // Set on every stop, so onLazyLoad never runs on the first start, only on each later
        // restart.
        pendingResume = true
    }

    override fun onStart() {
        super.onStart()
        // 之前停止过，再次启动时触发懒加载
        if (pendingResume) {
            // Cleared before the callback, so each stop triggers onLazyLoad at most once.
            pendingResume = false
            onLazyLoad()
        }
    }

    /**
     * 获取 Fragment 可见状态
     * @return true 表示 Fragment 已可见
     */
    fun isFragmentVisible(): Boolean {
        // Changes only through setFragmentVisible; lifecycle callbacks never update it.
        return fragmentVisible
    }

    /**
     * 设置 Fragment 可见状态
     * @param visible true 表示可见
     */
    fun setFragmentVisible(visible: Boolean) {
        fragmentVisible = visible
    }

    /**
     * 上报屏幕浏览事件
     *
     * 自动上报当前 Fragment 的屏幕浏览信息到统计平台
     */
    fun reportScreenView() {
        // screen_name and screen_class both carry the same simple class name.
        Analytics.logEvent(
            "screen_view", bundleOf(
                "screen_name" to javaClass.simpleName,
                "screen_class" to javaClass.simpleName,
            )
        )
    }
}
