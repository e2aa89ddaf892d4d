/*
 * A bottom-anchored, full-width dialog with report, block, exit and cancel actions for a host
 * user. Each action dismisses the dialog first and then passes the host id to the listener; cancel
 * only dismisses. From attach to detach, an observer on the host activity's lifecycle dismisses
 * the dialog when the activity is destroyed.
 */
package com.dalsato.biz.live.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.biz.databinding.LayoutReportHostDialogFragmentBinding

class ReportHostDialogFragment : DialogFragment() {
    companion object {
        const val ARG_HOST_USER_ID = "host_user_id"
        
        val TAG = ReportHostDialogFragment::class.java.name

        /**
         * Callers that may open more than one instance can pass their own tag; otherwise the class
         * name is used.
         */
        fun show(
            fm: FragmentManager, hostUserId: String, tag: String = TAG
        ): ReportHostDialogFragment {
            return ReportHostDialogFragment().apply {
                arguments = bundleOf(ARG_HOST_USER_ID to hostUserId)
            }.also {
                fm.beginTransaction()
                    .add(it, tag)
                    .commitAllowingStateLoss()
            }
        }
    }

    /**
     * The id is read from the arguments on every access, so it still resolves inside click
     * handlers after the dismiss call.
     */
    private val hostUserId: String get() = arguments?.getString(ARG_HOST_USER_ID) ?: ""
    var listener: HostListener? = null

    interface HostListener {
        /**
         * The default bodies are empty, so an implementer overrides only the callbacks it needs.
         */
        fun onBlockHost(hostUserId: String) {}
        fun onReportHost(hostUserId: String) {}
        fun onClose() {}
    }

    private val lifecycleObserver = object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // The observer removes itself before dismissing, so it fires at most once per
                // registration.
                source.lifecycle.removeObserver(this)
                dismissAllowingStateLoss()
            }
        }
    }

    private lateinit var binding: LayoutReportHostDialogFragmentBinding

    override fun getTheme(): Int {
        return com.dalsato.base.R.style.CommonDialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The observer is registered only when the context is a LifecycleOwner, which a
        // FragmentActivity is. onDetach removes it with the same safe cast.
        if (context is LifecycleOwner) {
            context.lifecycle.addObserver(lifecycleObserver)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutReportHostDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        (context as? LifecycleOwner)?.lifecycle?.removeObserver(lifecycleObserver)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setWindowAnimations(com.dalsato.base.R.style.DialogWindowAnimation)
            attributes = attributes.apply {
                // These are the raw values of MATCH_PARENT and WRAP_CONTENT, so the dialog spans
                // the screen width at its content height.
                width = -1 //MATCH_PARENT
                height = -2 //WRAP_CONTENT
                gravity = Gravity.BOTTOM
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            // The dismiss is requested before the callback, so a listener that opens another
            // dialog does so after this one is already on its way out.
            reportLayout.setOnClickListener(DebouncedClickListener {
                dismissAllowingStateLoss()
                listener?.onReportHost(hostUserId)
            })

            banLayout.setOnClickListener(DebouncedClickListener {
                dismissAllowingStateLoss()
                listener?.onBlockHost(hostUserId)
            })

            exitLayout.setOnClickListener(DebouncedClickListener {
                dismissAllowingStateLoss()
                listener?.onClose()
            })

            cancelText.setOnClickListener(DebouncedClickListener {
                dismissAllowingStateLoss()
            })
        }
    }
}
