/*
 * Shows the other host's avatar, name, account, viewer count and a title, plus one of two button
 * rows, chosen by the inPk argument. Callers attach the outcome callbacks with chained setters on
 * the instance that show returns. In invite mode, a CountDownTimer rewrites the refuse label every
 * second. If the invite is still open when the timer runs out, it is refused with overtime = true.
 * Accept, refuse and the timeout all go through finishInvite, which stops the timer and dismisses.
 * This way only one outcome is reported. onDestroyView also cancels the timer.
 */
package com.dalsato.biz.live.dialog

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import app.ext.ImageLoadOptions
import app.ext.loadImageWithOptions
import app.util.ResourceUtils
import com.dalsato.base.dialog.AbsBaseDialogFragment
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.biz.R
import com.dalsato.biz.databinding.DialogReceivePkBinding
import com.dalsato.biz.live.api.model.PrileTecInfo

/**
 * A PK card for the other host. With [KEY_IN_PK] it is the running PK (continue or close);
 * otherwise it is a received invite (accept or refuse), refused as overtime after 10 seconds.
 */
class ReceivePkDialogFragment : AbsBaseDialogFragment() {

    companion object {
        private const val KEY_PK_INFO = "pkInfo"
        private const val KEY_IN_PK = "inPk"
        const val RECEIVE_TIMEOUT_MILLIS = 10_000L

        /**
         * Only pkInfo and inPk go into the arguments. The callbacks are plain fields set through
         * the setters after this returns.
         */
        fun show(fragmentManager: FragmentManager, pkInfo: PrileTecInfo, inPk: Boolean): ReceivePkDialogFragment {
            val fragment = ReceivePkDialogFragment()
            fragment.arguments = bundleOf(KEY_PK_INFO to pkInfo, KEY_IN_PK to inPk)
            fragmentManager.beginTransaction()
                .add(fragment, ReceivePkDialogFragment::class.java.name)
                .commitAllowingStateLoss()
            return fragment
        }
    }

    private lateinit var binding: DialogReceivePkBinding
    private var onContinue: (() -> Unit)? = null
    private var onClose: (() -> Unit)? = null
    private var onAccept: (() -> Unit)? = null
    private var onRefuse: ((overtime: Boolean) -> Unit)? = null
    private var timer: CountDownTimer? = null

    /**
     * Each setter returns this fragment, so calls can be chained, e.g. show(...).setOnAccept {
     * }.setOnRefuse { }.
     */
    fun setOnContinue(block: () -> Unit) = apply { onContinue = block }
    fun setOnClose(block: () -> Unit) = apply { onClose = block }
    fun setOnAccept(block: () -> Unit) = apply { onAccept = block }
    fun setOnRefuse(block: (overtime: Boolean) -> Unit) = apply { onRefuse = block }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogReceivePkBinding.inflate(inflater, container, false)
        return binding.root
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pkInfo = arguments?.getParcelable<PrileTecInfo>(KEY_PK_INFO)
        // Missing arguments mean invite mode.
        val inPk = arguments?.getBoolean(KEY_IN_PK) ?: false
        binding.avatar.loadImageWithOptions(pkInfo?.avatarUrl, com.dalsato.res.R.drawable.icon_placeholder_black, ImageLoadOptions.M)
        binding.nameText.text = pkInfo?.nickName
        binding.accountIdText.text = pkInfo?.accountId
        // A null viewer count is shown as "0".
        binding.viewerCountText.text = (pkInfo?.viewerCount ?: 0).toString()
        binding.titleText.text = ResourceUtils.getString(if (inPk) R.string.text_title_pk_ing else R.string.text_title_pk_receive)
        binding.pkActionLayout.isVisible = inPk
        binding.receiveActionLayout.isVisible = !inPk
        // In PK mode no timer was started, so continue and close only dismiss and then call their
        // callback.
        binding.continueLayout.setOnClickListener(DebouncedClickListener { dismissAllowingStateLoss(); onContinue?.invoke() })
        binding.closeLayout.setOnClickListener(DebouncedClickListener { dismissAllowingStateLoss(); onClose?.invoke() })
        binding.acceptLayout.setOnClickListener(DebouncedClickListener { finishInvite(); onAccept?.invoke() })
        binding.refuseLayout.setOnClickListener(DebouncedClickListener { finishInvite(); onRefuse?.invoke(false) })
        if (!inPk) {
            // Ticks every second over the 10-second window; the first tick comes right after
            // start.
            timer = object : CountDownTimer(RECEIVE_TIMEOUT_MILLIS, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    // Rounds the remaining time up, so the label never reads 0s while time is
                    // left. For example, 9,980 ms gives (9980 + 999) / 1000 = 10, and 1,200 ms
                    // gives 2.
                    binding.refuseText.text = "${ResourceUtils.getString(R.string.text_refuse)}(${(millisUntilFinished + 999) / 1000}s)"
                }

                override fun onFinish() {
                    // Reports the timeout as overtime, which a manual refusal (false) never does.
                    finishInvite()
                    onRefuse?.invoke(true)
                }
            }.start()
        }
    }

    /**
     * Cancelling and clearing the timer stops a later onFinish from refusing again. Calling this
     * twice is harmless because the second call finds timer null.
     */
    private fun finishInvite() {
        timer?.cancel()
        timer = null
        dismissAllowingStateLoss()
    }

    /**
     * Stops the ticks from writing to refuseText, and stops onFinish from firing, once the view is
     * gone.
     */
    override fun onDestroyView() {
        timer?.cancel()
        super.onDestroyView()
    }
}
