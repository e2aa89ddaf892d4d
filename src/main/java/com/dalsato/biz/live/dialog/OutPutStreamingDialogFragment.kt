/*
 * Shows a full-width dialog anchored to the bottom of the screen, with a confirm button and a
 * cancel button, and reports back through two settable lambdas. show adds the dialog
 * synchronously. The host's lifecycle is observed from onAttach to onDetach, so the dialog closes
 * when the host is destroyed. Every dismissal ends in the onDismiss override, which runs the
 * onDismiss lambda. Callers set onConfirm and onDismiss on the returned instance; both default to
 * no-op objects, so they can be invoked without null checks.
 */
package com.dalsato.biz.live.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.dalsato.base.R
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.biz.databinding.LayoutOutPutStreamDialogFragmentBinding

class OutPutStreamingDialogFragment : DialogFragment() {

    private lateinit var viewBinding: LayoutOutPutStreamDialogFragmentBinding

    var onDismiss: () -> Unit = DefaultDismissAction

    private object DefaultDismissAction : () -> Unit {
        override fun invoke() {}
    }

    var onConfirm: () -> Unit = DefaultConfirmAction

    private object DefaultConfirmAction : () -> Unit {
        override fun invoke() {}
    }

    override fun getTheme(): Int = R.style.CommonDialog

    companion object {
        private val className = OutPutStreamingDialogFragment::class.java.name
        fun show(fm: FragmentManager): OutPutStreamingDialogFragment {
            val instance = OutPutStreamingDialogFragment()
            // commitNowAllowingStateLoss runs the transaction before returning, so the fragment is
            // already attached (onAttach has run) when the caller receives it, and state loss is
            // tolerated if the host has already saved its state.
            fm.beginTransaction()
                .add(instance, className)
                .commitNowAllowingStateLoss()

            return instance
        }
    }

    // Closes the dialog once the host is destroyed.
    private val observer: LifecycleEventObserver = LifecycleEventObserver { source, event ->
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                // Unregistering here stops the host lifecycle from keeping a reference to the
                // fragment after destroy; onDetach removes the observer again, which does nothing
                // once it is gone.
                source.lifecycle.removeObserver(observer)
                dismissAllowingStateLoss()
            }

            else -> {}
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The observer is only registered when the context is a LifecycleOwner; otherwise the
        // dialog is not closed when the host is destroyed.
        if (context is LifecycleOwner) {
            context.lifecycle.addObserver(observer)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = LayoutOutPutStreamDialogFragmentBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onDetach() {
        super.onDetach()
        val context = context
        if (context is LifecycleOwner) {
            context.lifecycle.removeObserver(observer)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs for both buttons, because each one dismisses the dialog, so it cannot tell
        // confirm from cancel; onConfirm is the only signal that is specific to confirm.
        onDismiss.invoke()
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                window.setWindowAnimations(R.style.DialogWindowAnimation)
                // This runs after super.onStart has shown the dialog. The attributes are edited
                // and then assigned back, so the window applies them: it spans the full width,
                // wraps its content's height and sits at the bottom.
                val lp = window.attributes
                lp.width = WindowManager.LayoutParams.MATCH_PARENT
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT
                lp.gravity = Gravity.BOTTOM
                window.attributes = lp
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.apply {
           tv.setThrottledClickListener {
               dismissAllowingStateLoss()
               onConfirm.invoke()
           }
            tvCancel.setThrottledClickListener {
                dismissAllowingStateLoss()
            }
        }
    }

}
