/*
 * Shows a test dialog for picking a country type from three checkboxes that behave as a single
 * choice. The choice starts from the type stored in TestConfigCenter, and updateCountryType keeps
 * the field and the checkboxes in step on each tap. Confirm saves the current type without any
 * check, dismisses the dialog, then passes the type to resultCallback. Cancel only dismisses, so
 * nothing is stored.
 */
package com.dalsato.base.test.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.util.ResourceUtils
import com.dalsato.base.R
import com.dalsato.base.databinding.LayoutCountryTypeDialogFragmentBinding
import com.dalsato.base.test.TestConfigCenter
import com.dalsato.base.ui.DebouncedClickListener
import config.CountryType

internal class CountryTypeDialogFragment : DialogFragment() {

    private lateinit var viewBinding: LayoutCountryTypeDialogFragmentBinding

    /**
     * Called only from confirm, after dismissal, with the type that was just saved.
     */
    var resultCallback: ((countryType: CountryType) -> Unit)? = null

    /**
     * Read once at construction and written back to TestConfigCenter only on confirm.
     */
    private var countryType = TestConfigCenter.getCountryType()

    /**
     * Clears all three boxes before checking the one that matches, so exactly one stays checked
     * after each tap.
     */
    private fun updateCountryType(type: CountryType) {
        countryType = type
        viewBinding.cbSystem.isChecked = false
        viewBinding.cbChina.isChecked = false
        viewBinding.cbOther.isChecked = false
        when (countryType) {
            CountryType.System -> {
                viewBinding.cbSystem.isChecked = true
            }
            CountryType.China -> {
                viewBinding.cbChina.isChecked = true
            }
            CountryType.Other -> {
                viewBinding.cbOther.isChecked = true
            }
        }
    }

    override fun getTheme(): Int = R.style.CommonDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = LayoutCountryTypeDialogFragmentBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // Mirrors the isCancelable value given to show onto the dialog, covering both the back
            // key and outside touches.
            it.setCancelable(isCancelable)
            it.setCanceledOnTouchOutside(isCancelable)
        }
        dialog?.window?.let {
            it.attributes = it.attributes.apply {
                width = ResourceUtils.getDimensionPixelOffset2(com.dalsato.res.R.dimen.dp_327)
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Syncs the checkboxes to the stored type before the listeners are attached, since
        // viewBinding exists only from here on.
        updateCountryType(countryType)
        viewBinding.cbSystem.setOnClickListener(DebouncedClickListener(onClickAction = {
            updateCountryType(CountryType.System)
        }))
        viewBinding.cbChina.setOnClickListener(DebouncedClickListener(onClickAction = {
            updateCountryType(CountryType.China)
        }))
        viewBinding.cbOther.setOnClickListener(DebouncedClickListener(onClickAction = {
            updateCountryType(CountryType.Other)
        }))
        viewBinding.tvCancel.setOnClickListener(DebouncedClickListener(onClickAction = {
            dismissAllowingStateLoss()
        }))
        viewBinding.tvConfirm.setOnClickListener(DebouncedClickListener(onClickAction = {
            TestConfigCenter.saveCountryType(countryType)
            dismissAllowingStateLoss()
            resultCallback?.invoke(countryType)
        }))
    }

    companion object {
        val TAG: String = CountryTypeDialogFragment::class.java.name

        /**
         * Adds the fragment at once under TAG, tolerating a saved state, and returns it so
         * resultCallback can be set on it.
         */
        fun show(fm: FragmentManager, cancelable: Boolean = true): CountryTypeDialogFragment {
            val dialog = CountryTypeDialogFragment()
            dialog.isCancelable = cancelable
            fm.beginTransaction().add(dialog, TAG).commitNowAllowingStateLoss()
            return dialog
        }
    }
}
