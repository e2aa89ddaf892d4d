/*
 * Shows a test dialog for choosing the API host type through three checkboxes that behave as a
 * single choice, plus a text field for a custom host. The selection starts from the type stored in
 * TestConfigCenter, and updateHostType keeps the field and the checkboxes in step as the user
 * taps. Confirm saves both the type and the trimmed host text to TestConfigCenter, dismisses the
 * dialog, then reports the type through resultCallback. show adds the fragment at once and returns
 * it, so the caller can attach resultCallback before any confirm click.
 */
package com.dalsato.base.test.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.toast.ToastUtils2
import app.util.ResourceUtils
import com.dalsato.base.R
import com.dalsato.base.databinding.LayoutApiHostDialogFragmentBinding
import com.dalsato.base.test.TestConfigCenter
import com.dalsato.base.ui.DebouncedClickListener
import config.ApiHostType

internal class ApiHostDialogFragment : DialogFragment() {

    private lateinit var viewBinding: LayoutApiHostDialogFragmentBinding

    /**
     * Runs only after a successful confirm, once the dialog is dismissed, with the type just
     * saved; it is not called on cancel or when the custom-host check fails.
     */
    var resultCallback: ((hostType: ApiHostType) -> Unit)? = null

    /**
     * Read once when the fragment is constructed, so the dialog opens on the stored type; it then
     * follows the user's taps and is written back only on confirm.
     */
    private var hostType = TestConfigCenter.getApiHostType()

    /**
     * Unchecks all three boxes before checking one, so two are never left checked; any other enum
     * value leaves all three unchecked. This needs viewBinding to be inflated, which is why the
     * first call comes from onViewCreated.
     */
    private fun updateHostType(apiHostType: ApiHostType) {
        hostType = apiHostType
        viewBinding.cbDebug.isChecked = false
        viewBinding.cbRelease.isChecked = false
        viewBinding.cbCustom.isChecked = false
        when (hostType) {
            ApiHostType.Debug -> {
                viewBinding.cbDebug.isChecked = true
            }
            ApiHostType.Release -> {
                viewBinding.cbRelease.isChecked = true
            }
            ApiHostType.Custom -> {
                viewBinding.cbCustom.isChecked = true
            }
            else -> {}
        }
    }

    override fun getTheme(): Int = R.style.CommonDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = LayoutApiHostDialogFragmentBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // Uses the isCancelable value set by show, so passing false there blocks both the back
            // key and outside-touch dismissal.
            it.setCancelable(isCancelable)
            it.setCanceledOnTouchOutside(isCancelable)
        }
        dialog?.window?.let {
            it.attributes = it.attributes.apply {
                // Fixes the width to the dp_327 dimension, while the height wraps the content.
                width = ResourceUtils.getDimensionPixelOffset2(com.dalsato.res.R.dimen.dp_327)
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateHostType(hostType)
        viewBinding.cbDebug.setOnClickListener(DebouncedClickListener(onClickAction = {
            updateHostType(ApiHostType.Debug)
        }))
        viewBinding.cbRelease.setOnClickListener(DebouncedClickListener(onClickAction = {
            updateHostType(ApiHostType.Release)
        }))
        viewBinding.cbCustom.setOnClickListener(DebouncedClickListener(onClickAction = {
            updateHostType(ApiHostType.Custom)
        }))
        // Fills in the stored custom host, or an empty field if none is stored, whichever type is
        // selected.
        viewBinding.etHost.setText(TestConfigCenter.getCustomApiHost() ?: "")
        viewBinding.ivClear.setOnClickListener(DebouncedClickListener(onClickAction = {
            viewBinding.etHost.setText("")
            viewBinding.etHost.setSelection(0)
        }))
        viewBinding.tvCancel.setOnClickListener(DebouncedClickListener(onClickAction = {
            dismissAllowingStateLoss()
        }))
        // Custom checked with a field of only spaces shows a toast and keeps the dialog open;
        // Debug or Release with an empty field passes.
        viewBinding.tvConfirm.setOnClickListener(DebouncedClickListener(onClickAction = {
            // A custom host type needs a non-empty host before it can be saved
            if (viewBinding.cbCustom.isChecked && viewBinding.etHost.text.isNullOrBlank()) {
                ToastUtils2.showToastRes(com.dalsato.res.R.string.text_api_custom_host_empty)
            } else {
                TestConfigCenter.saveApiHostType(hostType)
                // The host text is saved on every confirm, even for Debug or Release, with
                // whitespace trimmed, e.g. " abc " becomes "abc".
                TestConfigCenter.saveCustomApiHost(viewBinding.etHost.text?.trim()?.toString() ?: "")
                dismissAllowingStateLoss()
                resultCallback?.invoke(hostType)
            }
        }))
    }

    companion object {
        val TAG: String = ApiHostDialogFragment::class.java.name

        fun show(fm: FragmentManager, cancelable: Boolean = true): ApiHostDialogFragment {
            val dialog = ApiHostDialogFragment()
            dialog.isCancelable = cancelable
            // Adds the fragment immediately under TAG without throwing if the manager's state is
            // already saved; the returned instance is the one being shown.
            fm.beginTransaction().add(dialog, TAG).commitNowAllowingStateLoss()
            return dialog
        }
    }
}
