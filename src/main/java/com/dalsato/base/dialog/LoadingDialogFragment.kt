/*
 * A small fixed-size loading dialog, normally shown and removed through the companion's show and
 * dismiss, which find it by tag. The optional text travels in the arguments, and onViewCreated
 * shows it only when it is non-empty. Like AbsBaseDialogFragment, which it does not extend, it
 * observes a LifecycleOwner host, dismisses itself when that host is destroyed and removes the
 * observer on detach. onStart applies the cancel flag and the window size.
 */
package com.dalsato.base.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.MainThread
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.dalsato.base.R
import com.dalsato.base.databinding.LayoutLoadingDialogFragmentBinding
import app.util.ResourceUtils

/**
 * 加载中的对话框
 */
class LoadingDialogFragment : DialogFragment() {

    companion object {
        const val KEY_LOADING_TEXT = "key_loading_text"
        /**
         * show and dismiss both default to this tag, so a pair of calls that omit the tag target
         * the same dialog.
         */
        val TAG: String = LoadingDialogFragment::class.java.name
        fun getDefaultTag(): String {
            return this.TAG
        }

        /**
         * 取消加载动画
         *
         * @param tag 对话框的tag标识，默认为类名：[getDefaultTag]
         */
        @MainThread
        fun dismiss(fm: FragmentManager, tag: String = getDefaultTag()) {
            (fm.findFragmentByTag(tag) as? LoadingDialogFragment?)
                ?.takeIf { it.isAdded }
                ?.also {
                    // Nothing happens when no fragment has the tag or it is not added; with
                    // several dialogs under one tag, only the one findFragmentByTag returns is
                    // removed.
                    fm.beginTransaction().remove(it).commitNowAllowingStateLoss()
                }
        }

        /**
         * 加载进度动画
         *
         * @param cancelable 是否可以手动点空白消失当前对话框
         * @param tag 对话框的tag标识，默认为类名：[getDefaultTag]
         */
        @MainThread
        fun show(
            fm: FragmentManager,
            text: String? = null,
            cancelable: Boolean = false,
            tag: String = getDefaultTag()
        ): LoadingDialogFragment {
            val f = LoadingDialogFragment()
            // A null text is stored as is and later read as an empty string.
            f.arguments = bundleOf(KEY_LOADING_TEXT to text)
            f.isCancelable = cancelable
            // Added synchronously, so the returned fragment is already in the manager; cancelable
            // defaults to false, so back presses and outside taps do not close it.
            fm.beginTransaction().add(f, tag).commitNowAllowingStateLoss()
            return f
        }
    }

    override fun getTheme(): Int {
        return R.style.CommonDialog
    }

    private var hostLifecycle: Lifecycle? = null
    private var hostObserver: LifecycleEventObserver? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Unlike the base class, there is no flag to opt out: any LifecycleOwner host is observed.
        if (context is LifecycleOwner) {
            hostObserver = object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    when (event) {
                        Lifecycle.Event.ON_DESTROY -> {
                            source.lifecycle.removeObserver(this)
                            dismissAllowingStateLoss()
                        }

                        else -> {}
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

    private lateinit var viewBinding: LayoutLoadingDialogFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = LayoutLoadingDialogFragmentBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onStart() {
        super.onStart()
        // Outside taps follow the same flag, so a cancelable dialog closes both on back and on a
        // tap outside.
        dialog?.setCancelable(isCancelable)
        dialog?.setCanceledOnTouchOutside(isCancelable)
        dialog?.window?.also { w ->
            val width = ResourceUtils.getDimensionPixelSize2(com.dalsato.res.R.dimen.dp_84)
            val height = ResourceUtils.getDimensionPixelSize2(com.dalsato.res.R.dimen.dp_84)
            w.attributes = w.attributes.apply {
                this.width = width
                this.height = height
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val text = arguments?.getString(KEY_LOADING_TEXT).orEmpty()
        viewBinding.loadingText.text = text
        // Missing or empty text hides the label view.
        viewBinding.loadingText.visibility = if (text.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
