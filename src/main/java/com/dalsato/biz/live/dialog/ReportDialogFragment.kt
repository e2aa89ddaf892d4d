/*
 * A bottom report dialog for one user, whose id comes from the fragment arguments. Report shows a
 * success toast and tells the listener. Ban starts a status-change request in the activity's
 * coroutine scope. Both actions, and cancel, then dismiss the dialog. The status bar and padding
 * setup runs from onViewCreated, through setupClickListeners, once the binding has been inflated.
 */
package com.dalsato.biz.live.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import live.api.LiveApi
import com.dalsato.base.auge.bean.Repo
import com.dalsato.base.dialog.AbsBaseDialogFragment
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.biz.databinding.LayoutReportDialogFragmentBinding
import com.dalsato.res.R
import com.gyf.immersionbar.ImmersionBar
import http.getErrorMessage
import kotlinx.coroutines.launch
import app.net.retrofit.ServiceLocator
import app.toast.ToastUtils2
import app.live2.UserStatus
import app.util.ResourceUtils

class ReportDialogFragment : AbsBaseDialogFragment() {

    companion object {
        /**
         * The fragment is returned so that the caller can set listener. The commit allows state
         * loss, so it does not throw after onSaveInstanceState.
         */
        fun show(fragmentManager: FragmentManager, userId: String): ReportDialogFragment {
            val fragment = ReportDialogFragment().apply {
                arguments = bundleOf(
                    "userId" to userId
                )
            }

            fragmentManager.beginTransaction()
                .apply {
                    add(fragment, ReportDialogFragment::class.java.name)
                    commitAllowingStateLoss()
                }
            return fragment
        }
    }

    private lateinit var binding: LayoutReportDialogFragmentBinding

    /**
     * Falls back to an empty string when the arguments or the key are missing, so banUser would
     * then send an empty target id.
     */
    private val userId: String
        get() = arguments?.getString("userId") ?: ""

    private fun setupClickListeners() {
        setupStatusBar()

        // This path sends no request; it only gives the success toast, the callback and the
        // dismiss.
        binding.llReport.setOnClickListener(DebouncedClickListener {
            showSuccessToast()
            listener?.onSubmitted()
            dismissAllowingStateLoss()
        })

        binding.llBan.setOnClickListener(DebouncedClickListener {
            banUser()
            listener?.onBanned()
            dismissAllowingStateLoss()
        })

        binding.tvCancel.setOnClickListener(DebouncedClickListener {
            dismissAllowingStateLoss()
        })
    }

    private fun setupStatusBar() {
        // 设置状态栏透明
        ImmersionBar.with(this)
            .statusBarColorInt(Color.TRANSPARENT)
            .statusBarDarkFont(false)
            .navigationBarColorInt(Color.TRANSPARENT)
            .navigationBarDarkIcon(true)
            .fullScreen(true)
            .fitsSystemWindows(false)
            .init()

        // 顶部留 24dp，底部留导航栏高度（为 0 时留 24dp）
        val navigationBarHeight: Int = ImmersionBar.getNavigationBarHeight(requireActivity())

        // The top padding is always dp_24. The bottom padding is the navigation bar height, for
        // example 48px stays 48px, and a height of 0 falls back to dp_24.
        binding.root.setPadding(
            0,
            ResourceUtils.getDimensionPixelSize(R.dimen.dp_24),
            0,
            if (navigationBarHeight == 0) {
                ResourceUtils.getDimensionPixelSize(R.dimen.dp_24)
            } else {
                navigationBarHeight
            }
        )
    }

    fun banUser() {
        // The request uses the activity's scope, not the fragment's, because the dialog is
        // dismissed straight after banUser returns.
        requireActivity().lifecycleScope.launch {
            var response: Repo<*>? = null
            var error: Exception? = null
            try {
                response = mapOf(
                    "methodType" to UserStatus.Black.code,
                    "targetUserId" to userId
                ).let {
                    ServiceLocator.get(LiveApi::class.java).changeStatus(it)
                }
            } catch (e: Exception) {
                error = e
            }
            // A null response, whether from a thrown exception or a null return, or a failed
            // response, goes to the error branch. There the message comes from the response or the
            // caught exception, and a blank message is not shown.
            if (response != null && response.isSuccess) {
                ToastUtils2.showToastRes(R.string.toast_op_success)
            } else {
                ToastUtils2.showToastIfNotBlank(response.getErrorMessage(error))
            }
        }
    }

    fun showSuccessToast() {
        ToastUtils2.showToastRes(com.dalsato.res.R.string.toast_op_success)
    }

    /**
     * This is a plain field and is not saved in arguments, so a fragment recreated by the system
     * has a null listener until it is set again.
     */
    var listener: ActionListener? = null

    interface ActionListener {
        fun onSubmitted()
        fun onBanned()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutReportDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupClickListeners()
    }
}
