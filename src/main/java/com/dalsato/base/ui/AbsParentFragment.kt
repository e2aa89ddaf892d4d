/*
 * Adds and removes fragments in containers and reports when they are destroyed. Each start or
 * remove method first resolves a FragmentManager, which is null when the safe getters catch an
 * exception. It then attaches a one-shot ON_DESTROY observer to the target fragment and commits
 * synchronously with commitNowAllowingStateLoss. onCreateAnimation records the loaded enter and
 * exit durations. postOnEnterAnimationEnd and postOnExitAnimationEnd use those durations as delays
 * on a main-thread Handler, and onDestroyView clears every pending post.
 */
package com.dalsato.base.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.annotation.CallSuper
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.animation.AnimationListenerAdapter
import com.dalsato.res.R
import log.Logger

/**
 * 父Fragment，可以打开子Fragment
 */
abstract class AbsParentFragment : AbsBaseFragment() {

    /**
     * This handler is shared by both post methods, and its pending runnables are dropped in
     * onDestroyView.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 拿不到childFragmentManager时，返回null
     */
    fun getChildFragmentManagerSafety(): FragmentManager? = try {
        // childFragmentManager throws IllegalStateException when the fragment is not attached to a
        // host. That case, or any other exception, yields null, and callers then log and return.
        childFragmentManager
    } catch (e: Exception) {
        Logger.e("tag", "getChildFragmentManagerSafety fail", e)
        null
    }

    /**
     * 拿不到parentFragmentManager时，返回null
     */
    fun getParentFragmentManagerSafety(): FragmentManager? = try {
        // parentFragmentManager throws when the fragment is not associated with a manager, so null
        // here means there is nowhere to commit a removal.
        parentFragmentManager
    } catch (e: Exception) {
        Logger.e("tag", "getParentFragmentManagerSafety fail", e)
        null
    }

    /**
     * Both durations are 0 until onCreateAnimation loads an animation for that direction, so the
     * post methods run with no delay before then. Afterwards each holds the duration of the last
     * loaded animation in that direction.
     */
    private var enterAnimationDuration: Long = 0
    private var exitAnimationDuration: Long = 0

    fun getEnterAnimationDuration(): Long = enterAnimationDuration
    fun getExitAnimationDuration(): Long = exitAnimationDuration

    override fun onCreateAnimation(transit: Int, b: Boolean, nextAnim: Int): Animation? {
        // A zero resource id means the transaction set no custom animation, and returning null
        // keeps the framework default.
        if (nextAnim == 0) return null
        return try {
            // A load failure is caught below and returns null, leaving the recorded durations
            // unchanged.
            val animation = AnimationUtils.loadAnimation(requireContext(), nextAnim)
            // b is the enter flag. For example, a 300 ms animation loaded with b true makes
            // postOnEnterAnimationEnd wait 300 ms.
            if (b) { // 入场动画
                enterAnimationDuration = animation.duration
            } else { // 出场动画
                exitAnimationDuration = animation.duration
            }
            // The listener forwards to the two open hooks, so subclasses can react to animation
            // start and end without overriding onCreateAnimation.
            animation.setAnimationListener(object : AnimationListenerAdapter() {
                override fun onAnimationStart(animation: Animation) {
                    onAnimationStarted(animation, b)
                }

                override fun onAnimationEnd(animation: Animation) {
                    onAnimationEnded(animation, b)
                }
            })
            animation
        } catch (e: Exception) {
            Logger.error("tag", "fragment create animation fail", e)
            null
        }
    }

    /**
     * Empty by default; enter carries the same flag as b in onCreateAnimation.
     */
    open fun onAnimationStarted(animation: Animation, enter: Boolean) {

    }

    open fun onAnimationEnded(animation: Animation, enter: Boolean) {

    }

    /**
     * The delay is counted from this call, not from the animation's real start or end. With no
     * recorded animation it is 0, and the runnable only waits for the next main-loop turn.
     */
    fun postOnEnterAnimationEnd(runnable: () -> Unit) {
        Logger.d("postOnEnterAnimationEnd enterAnimationDuration=$enterAnimationDuration")
        mainHandler.postDelayed(runnable, enterAnimationDuration)
    }

    fun postOnExitAnimationEnd(runnable: () -> Unit) {
        Logger.d("postOnExitAnimationEnd exitAnimationDuration=$exitAnimationDuration")
        mainHandler.postDelayed(runnable, exitAnimationDuration)
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A clickable root view consumes touch events, so taps on empty areas do not fall through
        // to fragments stacked beneath in the same container.
        super.onViewCreated(view, savedInstanceState)
        // 拦截一下手势
        view.isClickable = true
    }

    /**
     * Passing null removes every pending runnable and message of mainHandler before the view is
     * torn down.
     */
    @CallSuper
    override fun onDestroyView() {
        // 移除所有未执行的任务
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /**
     * 在特定Container中，启动Fragment
     * @param fragmentManager 指定某个Fragment生命周期内
     * @param containerViewId 盛放Fragment的容器id
     * @param newFragment 要打开的Fragment
     * @param withAnimation 是否带动画
     * @param removeCurrentFragment 是否先移除容器中已有的Fragment
     * @param isReplace 是否替换列表中的Fragment
     * @param tag fragment tag，默认为"javaClass"
     * @param onFragmentDestroy 当newFragment退出时回调该方法
     */
    fun startFragment(
        fragmentManager: FragmentManager? = getChildFragmentManagerSafety(),
        @IdRes containerViewId: Int,
        newFragment: Fragment,
        withAnimation: Boolean = true,
        removeCurrentFragment: Boolean = false,
        isReplace: Boolean = false,
        tag: String = "javaClass",
        onFragmentDestroy: (() -> Unit)? = null
    ) {
        // The default manager is the child manager, so containerViewId must be a container inside
        // this fragment's own view. A null manager returns without calling onFragmentDestroy.
        if (fragmentManager == null) {
            Logger.w("tag", "startFragment fail, fragmentManager is null")
            return
        }
        try {
            // requireView throws IllegalStateException when there is no view, and the catch below
            // handles it. findViewById searches only this fragment's view.
            val targetContainer = requireView().findViewById<View>(containerViewId)
            if (targetContainer == null) {
                Logger.w("tag", "startFragment fail, container not found in view")
                return
            }
            // 如果containerViewId中存在老的，先移除老的
            if (removeCurrentFragment) {
                // Only the single fragment returned by findFragmentById is removed, even if
                // several were added to this container. The synchronous commit finishes before the
                // add below.
                val currentTarget = fragmentManager.findFragmentById(containerViewId)
                if (currentTarget != null && currentTarget.isAdded) {
                    fragmentManager.beginTransaction().remove(currentTarget)
                        .commitNowAllowingStateLoss()
                }
            }
            // The observer is attached before the commit and captures the same manager and
            // container. On destroy it runs the caller's callback, then hides the container when
            // no added fragment remains in it.
            newFragment.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        // 需要从当前生命周期中解除绑定，不然无法执行remove操作
                        source.lifecycle.removeObserver(this)
                        onFragmentDestroy?.invoke()
                        // 关闭时判断容器是否为空，为空时隐藏。
                        if (isFragmentContainerEmpty(fragmentManager, containerViewId)) {
                            targetContainer.visibility = View.GONE
                        }
                    }
                }
            })
            // The container is made visible before the commit, because an earlier destroy observer
            // may have set it to GONE.
            targetContainer.visibility = View.VISIBLE
            fragmentManager.beginTransaction().run {
                if (withAnimation) {
                    setCustomAnimations(
                        R.anim.activity_open_enter,
                        R.anim.activity_close_exit
                    )
                }
                // replace removes every fragment already added to this container in this manager;
                // add stacks newFragment on top of them. The default tag is the literal text
                // javaClass, so all fragments started without a tag share it.
                if (isReplace) {
                    replace(containerViewId, newFragment, tag)
                } else {
                    add(containerViewId, newFragment, tag)
                }
                // No back-stack entry is created, so these fragments leave only through the remove
                // methods and never by popping the back stack.
                commitNowAllowingStateLoss()
            }
        } catch (e: IllegalStateException) {
            // Only IllegalStateException is caught here, and onFragmentDestroy is not invoked when
            // starting fails.
            Logger.e("tag", "startFragment fail", e)
        }
    }

    /**
     * Removes a given fragment, by default through this fragment's parent manager;
     * AbsChildFragment uses this to remove itself. onCompleted fires on the fragment's ON_DESTROY,
     * or at once if the transaction throws IllegalStateException. With a null manager it never
     * fires.
     */
    fun removeFragment(
        fragmentManager: FragmentManager? = getParentFragmentManagerSafety(),
        fragment: Fragment,
        withAnimation: Boolean = true,
        onCompleted: (() -> Unit)? = null
    ) {
        if (fragmentManager == null) {
            Logger.w("tag", "removeFragment fail, fragmentManager is null")
            return
        }
        try {
            // The observer must be added before commitNow. A fragment destroyed synchronously
            // would otherwise already be DESTROYED, and an observer added then receives no
            // ON_DESTROY.
            fragment.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        // 需要从当前生命周期中解除绑定，不然无法执行remove操作
                        source.lifecycle.removeObserver(this)
                        onCompleted?.invoke()
                    }
                }
            })
            fragmentManager.beginTransaction().run {
                if (withAnimation) {
                    setCustomAnimations(
                        R.anim.activity_open_enter,
                        R.anim.activity_close_exit
                    )
                }
                remove(fragment)
                commitNowAllowingStateLoss()
            }
        } catch (e: IllegalStateException) {
            Logger.e("tag", "removeFragment fail", e)
            onCompleted?.invoke()
        }
    }

    /**
     * 通过containerViewId关联的fragment，只会有一个
     */
    fun removeFragment(
        fragmentManager: FragmentManager? = getParentFragmentManagerSafety(),
        @IdRes containerViewId: Int,
        withAnimation: Boolean = true,
        onCompleted: (() -> Unit)? = null
    ) {
        if (fragmentManager == null) {
            Logger.w("tag", "removeFragment fail, fragmentManager is null")
            return
        }
        try {
            // Looks up one fragment in the container. If it is missing or not added, the else
            // branch calls onCompleted right away.
            val existedFragment = fragmentManager.findFragmentById(containerViewId)
            if (existedFragment != null && existedFragment.isAdded) {
                existedFragment.lifecycle.addObserver(object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            // 需要从当前生命周期中解除绑定，不然无法执行remove操作
                            source.lifecycle.removeObserver(this)
                            onCompleted?.invoke()
                        }
                    }
                })
                fragmentManager.beginTransaction().run {
                    if (withAnimation) {
                        setCustomAnimations(
                            R.anim.activity_open_enter,
                            R.anim.activity_close_exit
                        )
                    }
                    remove(existedFragment)
                    commitNowAllowingStateLoss()
                }
            } else {
                onCompleted?.invoke()
            }
        } catch (e: Exception) {
            // This catch takes any Exception and still calls onCompleted, so a caller waiting on
            // it can proceed.
            Logger.e("tag", "removeFragment fail", e)
            onCompleted?.invoke()
        }
    }

    /**
     * 通过containerViewId关联的fragment，会有多个
     */
    fun removeAllFragment(
        fragmentManager: FragmentManager? = getParentFragmentManagerSafety(),
        @IdRes containerViewId: Int,
        withAnimation: Boolean = true,
        onCompleted: (() -> Unit)? = null
    ) {
        if (fragmentManager == null) {
            Logger.w("tag", "removeFragment fail, fragmentManager is null")
            return
        }
        try {
            // A fragment's id is the container id it was added with, so this snapshot holds every
            // added fragment in that container. An empty snapshot completes at once.
            val fragments = fragmentManager.fragments.filter { it != null && it.isAdded && it.id == containerViewId }
            if (fragments.isEmpty()) {
                onCompleted?.invoke()
                return
            }
            // remaining starts at the snapshot size, and each observer decrements it on
            // ON_DESTROY. With three fragments, the counter goes 3, 2, 1, 0, and onCompleted runs
            // on the third destroy. Lifecycle events are dispatched on the main thread, so the
            // shared counter is never updated concurrently.
            var remaining = fragments.size
            for (fragment in fragments) {
                // onCompleted runs once, after the last fragment in the container is destroyed.
                if (fragment == null || !fragment.isAdded || fragment.id != containerViewId) {
                    // A fragment that fails the check gets neither an observer nor a removal
                    // transaction.
                    continue
                }
                val frag = fragment
                frag.lifecycle.addObserver(object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            // 需要从当前生命周期中解除绑定，不然无法执行remove操作
                            source.lifecycle.removeObserver(this)
                            remaining--
                            if (remaining == 0) {
                                onCompleted?.invoke()
                            }
                        }
                    }
                })
                // Each fragment gets its own synchronous transaction. An exception from any of
                // them ends the loop, leaving later fragments in place, and the catch only logs.
                fragmentManager.beginTransaction().run {
                    if (withAnimation) {
                        setCustomAnimations(
                            R.anim.activity_open_enter,
                            R.anim.activity_close_exit
                        )
                    }
                    remove(fragment)
                    commitNowAllowingStateLoss()
                }
            }
        } catch (e: Exception) {
            Logger.e("tag", "removeFragment fail", e)
        }
    }

    /**
     * Fragment是否为空
     */
    fun isFragmentContainerEmpty(
        fragmentManager: FragmentManager? = getChildFragmentManagerSafety(),
        @IdRes containerViewId: Int
    ): Boolean {
        // A null manager reports the container as not empty, while an exception during lookup
        // reports it as empty.
        if (fragmentManager == null) {
            return false
        }
        try {
            val existedFragment = fragmentManager.findFragmentById(containerViewId)
            // A fragment that is found but no longer added counts as empty, like an absent one.
            if (existedFragment == null || !existedFragment.isAdded) {
                return true
            }
        } catch (e: Exception) {
            Logger.e("tag", "isFragmentContainerEmpty fail", e)
            return true
        }
        return false
    }
}
