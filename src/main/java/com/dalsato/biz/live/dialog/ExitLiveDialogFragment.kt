/*
 * Centred confirmation dialog for leaving a live room, offering cancel, close and minimize actions
 * plus an optional follow checkbox. show() stores only the showFollow flag in the arguments and
 * sets the close and minimize callbacks directly as fields on the instance. Each action logs an
 * exit_live_dialog_click event naming its button before it acts; close and minimize then pass the
 * checkbox state, or null when the follow row is hidden, to their callback and dismiss. An
 * impression event is logged when the view is created.
 */
package com.dalsato.biz.live.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.util.ResourceUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalsato.base.dialog.AbsBaseDialogFragment
import com.dalsato.base.dialog.MyComponentDialog
import com.dalsato.base.statistics.StatisticsCenter
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.biz.databinding.LayoutExitDialogFragmentBinding

class ExitLiveDialogFragment : AbsBaseDialogFragment() {

    companion object {
        fun show(
            fm: FragmentManager,
            showFollow: Boolean,
            onClose : ((isFollow : Boolean?) -> Unit) ?= null,
            onMinimize : ((isFollow : Boolean?) -> Unit) ?= null
        ): ExitLiveDialogFragment {
            val fragment = ExitLiveDialogFragment()
            fragment.arguments = bundleOf("showFollow" to showFollow)
            // Callbacks are plain fields on this instance and are not written into the arguments
            // bundle.
            fragment.closeCallback = onClose
            fragment.minimizeCallback = onMinimize
            fm.beginTransaction()
                .add(fragment, ExitLiveDialogFragment::class.java.name)
                .commitAllowingStateLoss()
            return fragment
        }
    }

    private lateinit var binding: LayoutExitDialogFragmentBinding
    /**
     * Lazily read once; false when no arguments are set or the key is absent.
     */
    private val showFollow by lazy {
        arguments?.getBoolean("showFollow") ?: false
    }

    /**
     * Invoked with the follow checkbox state, or with null when the follow row is hidden.
     */
    private var closeCallback : ((isFollow : Boolean?) -> Unit)? = null
    private var minimizeCallback : ((isFollow : Boolean?) -> Unit)? = null

    override fun getWindowAnimation(): Int {
        return com.dalsato.base.R.style.DialogWindowAnimationZoom
    }

    override fun getSecondaryWindowAnimation(): Int? {
        return com.dalsato.base.R.style.DialogWindowAnimationZoom_Secondary
    }

    override val defaultWindowParams: AbsBaseDialogFragment.WindowParams get() {
        return AbsBaseDialogFragment.WindowParams(
            width = ScreenUtils.getScreenWidth() - ResourceUtils.getDimensionPixelSize(com.dalsato.res.R.dimen.dp_80),
            height = WindowManager.LayoutParams.WRAP_CONTENT,
            gravity = Gravity.CENTER
        )
    }

    override fun getTheme(): Int {
        return com.dalsato.base.R.style.CommonDialog
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = MyComponentDialog(requireContext(), theme)
        // Logs the same cancel click event when the dialog is cancelled, such as by back press,
        // rather than dismissed.
        dialog.setOnCancelListener {
            StatisticsCenter.addEvent(
                "exit_live_dialog_click",
                mapOf("button" to "cancel"),
                true,
            )
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LayoutExitDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logged each time the view is created, so a recreated fragment logs another impression.
        StatisticsCenter.addEvent(
            "exit_live_dialog_impr",
            immediately = true,
        )
        binding.root.setOnClickListener(DebouncedClickListener {
            // Taps on the root act only while the dialog is cancelable, logging a cancel and
            // dismissing without invoking any callback.
            if (isCancelable) {
                StatisticsCenter.addEvent(
                    "exit_live_dialog_click",
                    mapOf("button" to "cancel"),
                    true,
                )
                dismissAllowingStateLoss()
            }
        })
        // Cancel logs and dismisses but never calls closeCallback or minimizeCallback.
        binding.cancelButton.setOnClickListener(DebouncedClickListener {
            StatisticsCenter.addEvent(
                "exit_live_dialog_click",
                mapOf("button" to "cancel"),
                true,
            )
            dismissAllowingStateLoss()
        })
        // The checkbox starts checked every time the view is built, so the follow choice defaults
        // to true.
        binding.followCheckBox.isChecked = true
        binding.llFollow.visibility = if (isShowFollow()) View.VISIBLE else View.GONE
        // Tapping anywhere on the follow row toggles the checkbox.
        binding.llFollow.setOnClickListener(DebouncedClickListener {
            binding.followCheckBox.isChecked = !binding.followCheckBox.isChecked
        })
        binding.closeButton.setOnClickListener(DebouncedClickListener {
            StatisticsCenter.addEvent(
                "exit_live_dialog_click",
                mapOf("button" to "close"),
                true,
            )
            // The callback runs before dismissal, while the checkbox state can still be read.
            closeCallback?.invoke(if (isShowFollow()) binding.followCheckBox.isChecked else null )
            dismissAllowingStateLoss()
        })
        binding.minimizeButton.setOnClickListener(DebouncedClickListener {
            StatisticsCenter.addEvent(
                "exit_live_dialog_click",
                mapOf("button" to "minimize"),
                true,
            )
            minimizeCallback?.invoke(if (isShowFollow())binding.followCheckBox.isChecked else null)
            dismissAllowingStateLoss()
        })
    }

    /**
     * Returns the lazily read showFollow flag, which decides both the follow row's visibility and
     * whether callbacks receive a Boolean or null.
     */
    private fun isShowFollow():Boolean{
        return showFollow
    }

}
