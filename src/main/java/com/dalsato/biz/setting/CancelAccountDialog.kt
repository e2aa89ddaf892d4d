/*
 * Asks the user to confirm account deletion. The confirm button stays disabled during a
 * five-second countdown shown in its label. Confirm dismisses the dialog and then runs
 * confirmCallback, which the caller sets before show; cancel only dismisses. The countdown
 * coroutine is kept in timerJob and cancelled in onDestroyView.
 */
package com.dalsato.biz.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.util.ResourceUtils
import com.dalsato.base.utils.ext.cancelIfActive
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.biz.databinding.LayoutCancelAccountDialogBinding
import com.dalsato.res.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 注销账号二次确认弹窗
 */
class CancelAccountDialog : DialogFragment() {


    /**
     * Set in onCreateView and read by the click listeners and the countdown coroutine.
     */
    private lateinit var binding: LayoutCancelAccountDialogBinding
    /**
     * Kept so cancelTimer can stop the countdown when the view goes away.
     */
    private var timerJob: Job? = null
    var confirmCallback: (() -> Unit)? = null

    override fun getTheme(): Int {
        return com.dalsato.base.R.style.CommonDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the DialogFragment adds the view to its dialog.
        binding = LayoutCancelAccountDialogBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        cancelTimer()
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, when the dialog window exists. A fixed pixel width from the dimen
        // replaces the theme's width.
        dialog?.window?.let { window ->
            val lp = window.attributes
            // 设置弹窗宽度：从 dimen 读取为固定像素值
            lp.width = ResourceUtils.getDimensionPixelSize(R.dimen.dp_280)
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = lp
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is not kept when the dialog is recreated; close it rather than show a confirm
        // that does nothing.
        if (savedInstanceState != null && confirmCallback == null) {
            dismissAllowingStateLoss()
            return
        }
        binding.tvCancel.setThrottledClickListener {
            dismissAllowingStateLoss()
        }
        // Stays disabled until startCountdown finishes, so confirm cannot be tapped early.
        binding.tvConfirm.isEnabled = false
        binding.tvConfirm.setThrottledClickListener {
            // The dialog is dismissed first and the callback runs after that.
            dismissAllowingStateLoss()
            confirmCallback?.invoke()
        }

        startCountdown()
    }

    /**
     * Trace: the label reads "(5)", "(4)" … "(1)", each for one second. After about five seconds
     * it shows the plain text and the button is enabled.
     */
    fun startCountdown() {
        timerJob = lifecycleScope.launch {
            var countdown = 5
            while (countdown > 0) {
                binding.tvConfirm.text = "${ResourceUtils.getString2(R.string.text_btn_confirm)}($countdown)"
                delay(1000)
                countdown--
            }
            binding.tvConfirm.text = ResourceUtils.getString2(R.string.text_btn_confirm)
            binding.tvConfirm.isEnabled = true
        }
    }

    fun cancelTimer() {
        timerJob?.let {
            it.cancelIfActive()
            // Clearing the reference makes a second cancelTimer call do nothing.
            timerJob = null
        }
    }
}
