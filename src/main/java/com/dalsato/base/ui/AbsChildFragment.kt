/*
 * Removes itself through the inherited removeFragment, which defaults to the parent fragment
 * manager, when the host activity is destroyed or when back is pressed. The host observer is added
 * in onAttach only if the attach context is a LifecycleOwner, and it is dropped in onDetach, so it
 * lasts one attach period. The back callback is bound to viewLifecycleOwner and goes away with the
 * view.
 */
package com.dalsato.base.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.dalsato.base.utils.ext.isFragmentAtLeastCreated

/**
 * 子Fragment，宿主销毁或按返回键时移除自己
 */
abstract class AbsChildFragment : AbsParentFragment() {

    /**
     * Kept so that onDetach can unregister the same observer from the same lifecycle it was added
     * to.
     */
    private var hostLifecycle: Lifecycle? = null
    private var hostObserver: LifecycleEventObserver? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is LifecycleOwner) {
            // 关联宿主，当宿主destroy的时候，同时remove自己
            hostObserver = object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        source.lifecycle.removeObserver(this)
                        if (this@AbsChildFragment.isFragmentAtLeastCreated()) {
                            removeFragment(fragment = this@AbsChildFragment)
                        }
                    }
                }
            }.also {
                hostLifecycle = context.lifecycle
                context.lifecycle.addObserver(it)
            }
        }
    }

    override fun onDetach() {
        hostObserver?.let { hostLifecycle?.removeObserver(it) }
        hostObserver = null
        hostLifecycle = null
        super.onDetach()
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 注册Back返回事件
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                // The callback is enabled from creation, so while the view exists it consumes
                // every back press and the activity's default back handling does not run, unless a
                // callback added later takes precedence.
                override fun handleOnBackPressed() {
                    removeSelf()
                }
            })
    }

    open fun removeSelf() {
        removeFragment(fragment = this)
    }
}
