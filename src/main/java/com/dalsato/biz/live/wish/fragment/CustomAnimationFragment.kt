/*
 * Gives subclass fragments an enter animation when their view is created and an exit animation
 * before they are removed, both played on the view returned by getContentView. Each animation is
 * launched in the view lifecycle scope. It first cancels any running animation tracked in
 * currentAnimation, then waits through awaitGlobalLayout before loading the resource from
 * getAnimations. A back-press callback registered in onAttach routes to handleBack, which by
 * default plays the exit animation. With a null content view the enter animation is skipped and
 * dismissal removes the fragment at once.
 */
package com.dalsato.biz.live.wish.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.OnBackPressedCallback
import androidx.annotation.AnimRes
import androidx.annotation.CallSuper
import app.animation.AnimationListenerAdapter
import log.Logger
import com.dalsato.base.ui.AbsBaseFragment
import com.dalsato.base.utils.ext.awaitGlobalLayout
import com.dalsato.base.utils.ext.viewLifecycleScope
import com.dalsato.base.utils.ext.removeFragment
import com.dalsato.res.R
import kotlinx.coroutines.launch

/**
 * 带进出场动画的 Fragment 基类
 * 默认动画资源文件：dialog_in_animation.xml、dialog_out_animation.xml
 */
abstract class CustomAnimationFragment : AbsBaseFragment() {

    /** 当前正在运行的动画实例，用于防止重复执行 */
    private var currentAnimation: Animation? = null

    /**
     * 用于承载动画的根容器，返回 null 可跳过动画。
     */
    open fun getContentView(): View? = null

    /**
     * Resource ids for both animations; override to swap either one, while the defaults come from
     * CustomAnimations.
     */
    open fun getAnimations(): CustomAnimations = CustomAnimations()

    // 处理返回键事件，默认带动画退出，contentView 为空时直接移除当前 Fragment
    // 可在子类中覆写此方法，并回调 dismissWithAnimation() 进行动画返回退出
    open fun handleBack() {
        dismissWithAnimation()
    }

    fun clearAnimation() {
        // 取消当前动画，重置 currentAnimation 为 null，防止重复执行动画
        val contentView = getContentView()
        contentView?.clearAnimation()
        // The listener is detached so callbacks of the cancelled animation stop being delivered
        // before a new animation is set up.
        currentAnimation?.run {
            cancel()
            setAnimationListener(null)
            currentAnimation = null
        }
    }

    private fun startEnterAnimation() {
        val contentView = getContentView() ?: run {
            Logger.warn("tag", "startEnterAnimation cancel: contentView is null")
            return
        }
        viewLifecycleScope.launch {
            clearAnimation()
            // Kept hidden until the animation actually starts, so the view is not drawn in its
            // final place for a moment before it animates in.
            contentView.visibility = View.INVISIBLE
            contentView.awaitGlobalLayout()
            val animation = AnimationUtils.loadAnimation(
                requireContext(),
                getAnimations().enter
            )
            currentAnimation = animation
            animation.setAnimationListener(object : AnimationListenerAdapter() {
                override fun onAnimationStart(animation: Animation) {
                    contentView.visibility = View.VISIBLE
                }
            })
            contentView.startAnimation(animation)
        }
    }

    fun dismissWithAnimation() {
        val contentView = getContentView() ?: run {
            Logger.warn("tag", "dismissWithAnimation cancel: contentView is null")
            // Without a view to animate there is nothing to wait for, so removal happens
            // immediately.
            this.removeFragment()
            return
        }
        viewLifecycleScope.launch {
            clearAnimation()
            contentView.visibility = View.VISIBLE
            contentView.awaitGlobalLayout()
            val animation = AnimationUtils.loadAnimation(
                requireContext(),
                getAnimations().exit
            )
            currentAnimation = animation
            animation.setAnimationListener(object : AnimationListenerAdapter() {
                // Removal happens only when the exit animation ends, so the fragment stays
                // attached for the animation's whole duration.
                override fun onAnimationEnd(animation: Animation) {
                    contentView.visibility = View.INVISIBLE
                    this@CustomAnimationFragment.removeFragment()
                }
            })
            contentView.startAnimation(animation)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // 拦截返回事件
        requireActivity().onBackPressedDispatcher.addCallback(
            this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleBack()
                }
            }
        )
    }

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
        clearAnimation()
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startEnterAnimation()
    }

    data class CustomAnimations(
        @AnimRes val enter: Int = R.anim.dialog_in_animation,
        @AnimRes val exit: Int = R.anim.dialog_out_animation
    )
}
