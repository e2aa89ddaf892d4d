/*
 * Runs a phone-number login screen that takes a country code, a phone number and a four-digit
 * verification code. onCreateView inflates the binding, and onViewCreated wires the listeners and
 * restores the last phone number. Edits to either input go through PhoneInputWatcherHelper into
 * scheduleInputStateUpdate, which debounces enabling of the login button. sendPhoneCode requests a
 * code and, on success, starts a 60-second countdown. mobileLogin validates the inputs and posts
 * the login result to the activity-scoped LoginViewModel. Both background jobs run in
 * viewLifecycleScope and are cancelled in onDestroyView.
 */
package com.dalsato.soda.biz.login

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import app.account.UserSession
import app.common.Persistent
import app.country.CountryCodes
import app.ext.setTextToEnd
import log.Logger
import app.result.Result
import app.toast.ToastUtils2
import app.util.ResourceUtils
import com.dalsato.base.ui.AbsChildFragment
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.ui.KeyboardHelper
import com.dalsato.base.utils.ext.cancelIfActive
import com.dalsato.base.utils.ext.getTextString
import com.dalsato.base.utils.ext.isTextNotBlank
import com.dalsato.base.utils.ext.isViewLifecycleStarted
import com.dalsato.base.utils.ext.viewLifecycleScope
import com.dalsato.soda.R
import com.dalsato.soda.biz.login.country.SelectCountryActivity
import com.dalsato.soda.databinding.LayoutMobileLoginFragmentBinding
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MobileLoginFragment : AbsChildFragment() {

    /**
     * Holds the dialing code without a leading "+". It is displayed with "+" prepended, and
     * prepended to the phone number at login. It stays empty until onViewCreated fills it.
     */
    private var countryCode = ""

    /**
     * Assigned in onCreateView, so any access before that throws.
     */
    private lateinit var binding: LayoutMobileLoginFragmentBinding
    /**
     * Scoped to the host activity, so the login result posted here can be observed outside this
     * fragment.
     */
    private val viewModel: LoginViewModel by activityViewModels()
    /**
     * Pending debounced input-state check, or null when none is scheduled.
     */
    private var delayJob: Job? = null
    /**
     * Running send-code countdown, or null when none is running.
     */
    private var timerJob: Job? = null

    /**
     * Re-evaluates button and clear-icon state whenever the screen comes back, for example after
     * returning from the country selector.
     */
    override fun onResume() {
        super.onResume()
        scheduleInputStateUpdate()
    }

    override fun onPause() {
        super.onPause()
        // Also cancels any pending input-state check, because hideKeyboard calls cancelDelayJob.
        hideKeyboard()
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pads the root by the status bar height so content starts below the bar.
        val topMargin = ImmersionBar.getStatusBarHeight(requireActivity())
        binding.root.setPadding(0, topMargin, 0, 0)
        binding.backImage.setOnClickListener(DebouncedClickListener {
            removeFragment(fragment = this)
        })
        binding.countryCodeLayout.setOnClickListener(DebouncedClickListener {
            openCountrySelector()
        })
        // The clear icon should show only while the phone field has focus and holds non-blank
        // text.
        val updateClearIconState = {
            setClearIconVisible(binding.phoneInput.hasFocus() && binding.phoneInput.isTextNotBlank())
        }
        val phoneInputHelper = PhoneInputWatcherHelper(binding, this)
        binding.phoneInput.setOnFocusChangeListener { _, _ ->
            updateClearIconState()
        }
        binding.phoneInput.doAfterTextChanged {
            updateClearIconState()
            phoneInputHelper.schedule()
        }
        // Returning false lets the EditText still handle the touch itself, including focus and
        // cursor placement.
        binding.phoneInput.setOnTouchListener { _, _ ->
            KeyboardHelper.showKeyboard(binding.phoneInput, true)
            false
        }
        // IME "next" moves the keyboard to the code field; returning true consumes the action.
        binding.phoneInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                KeyboardHelper.showKeyboard(binding.codeInput, true)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        setClearIconVisible(false)
        binding.clearImage.setOnClickListener(DebouncedClickListener {
            binding.phoneInput.setText("")
        })
        binding.codeInput.doAfterTextChanged {
            phoneInputHelper.schedule()
        }
        binding.codeInput.setOnTouchListener { _, _ ->
            KeyboardHelper.showKeyboard(binding.codeInput, true)
            false
        }
        // IME "go" on the code field submits the login directly.
        binding.codeInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                mobileLogin()
                return@setOnEditorActionListener true
            }

            return@setOnEditorActionListener false
        }
        binding.sendCodeText.setOnClickListener(DebouncedClickListener {
            sendPhoneCode()
        })
        binding.loginNextLayout.setOnClickListener(DebouncedClickListener {
            mobileLogin()
        })
        val loginCountryCode = Persistent.loginCountryCode
        val loginPhone = Persistent.loginPhone
        // A previously used login restores its country, otherwise the SIM's country is used
        val defaultCountry = if (!loginCountryCode.isNullOrEmpty() && !loginPhone.isNullOrEmpty()) {
            CountryCodes.getCurrentCountry()
        } else {
            CountryCodes.getCountryByMcc()
        }
        // Falls back to the literal "886" when the chosen country has no code.
        countryCode = defaultCountry.countryCode ?: "886"
        binding.phoneInput.setTextToEnd(loginPhone ?: "")
        binding.countryCodeText.text =
            "+$countryCode"
        binding.sendCodeText.setEnabled(true)
        binding.sendCodeText.text =
            ResourceUtils.getString2(R.string.text_send_code)
        // Both buttons start disabled; the debounced check in onResume enables them once both
        // fields are non-blank.
        setButtonsEnabled(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutMobileLoginFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * A visible clear icon gives the phone field zero padding; a hidden icon gives it a 16dp right
     * padding instead.
     */
    private fun setClearIconVisible(visible: Boolean) {
        if (visible) {
            binding.clearImage.visibility = View.VISIBLE
            binding.phoneInput.setPadding(
                0,
                0,
                0,
                0
            )
        } else {
            binding.clearImage.visibility = View.GONE
            val dp16 = ResourceUtils.getDimensionPixelOffset2(
                com.dalsato.res.R.dimen.dp_16
            )
            binding.phoneInput.setPadding(
                0,
                0,
                dp16,
                0
            )
        }
    }

    /**
     * Each call cancels the previous pending check, so only the last call in a burst runs.
     * Example: three keystrokes 30 ms apart produce a single evaluation 100 ms after the last one.
     */
    private fun scheduleInputStateUpdate(
        delayTimeMillis: Long = 100L
    ) {
        cancelDelayJob()
        delayJob = viewLifecycleScope.launch {
            delay(delayTimeMillis)
            val hasPhone = binding.phoneInput.isTextNotBlank()
            val hasCode = binding.codeInput.isTextNotBlank()
            setButtonsEnabled(hasPhone && hasCode)
            // The clear icon is touched only while the phone field is focused; after focus is
            // lost, the focus listener's result stands.
            if (binding.phoneInput.hasFocus()) {
                setClearIconVisible(hasPhone)
            }
        }
    }

    private fun hideKeyboard() {
        cancelDelayJob()
        if (binding.phoneInput.hasFocus()) {
            KeyboardHelper.hideKeyboard(binding.phoneInput, true)
        }
        if (binding.codeInput.hasFocus()) {
            KeyboardHelper.hideKeyboard(binding.codeInput, true)
        }
    }

    private fun cancelDelayJob() {
        // Nulling the field after cancelling marks that no check is pending.
        val job = delayJob
        if (null != job) {
            job.cancelIfActive()
            delayJob = null
        }
    }

    override fun onDestroyView() {
        // Jobs are cancelled before super, because both jobs write to binding views.
        cancelDelayJob()
        cancelSendPhoneCodeTimer()
        super.onDestroyView()
    }


    private fun openCountrySelector() {
        // Request code 257 must match the check in onActivityResult.
        startActivityForResult(
            android.content.Intent(
                requireActivity(),
                SelectCountryActivity::class.java
            ), 257
        )
    }

    @SuppressLint("SetTextI18n")
    private fun fillCountryResult(
        countryCode: String,
        countryName: String
    ) {
        Logger.log(
            "tag",
            "fillCountryResult: countryCode=$countryCode, countryName=$countryName"
        )
        this.countryCode = countryCode
        binding.countryCodeText.text = "+$countryCode"
    }

    @Suppress("DEPRECATION")
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: android.content.Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // The started-view guard keeps binding from being written when the view is not at least
        // started.
        if  (requestCode == 257
            && resultCode == Activity.RESULT_OK
            && null != data
            && isViewLifecycleStarted()
        ) {
            // A missing extra becomes "". A blank countryPhoneCode is then stored as is, and
            // sendPhoneCode rejects it with a toast.
            val countryName = data.getStringExtra(
                "countryName"
            ) ?: ""
            val countryPhoneCode = data.getStringExtra(
                "countryPhoneCode"
            ) ?: ""
            fillCountryResult(countryPhoneCode, countryName)
        }
    }

    /**
     * Rejects a blank phone number, and any code whose length is not exactly 4; for example, "123"
     * shows the code tip and returns.
     */
    private fun mobileLogin() {
        val phone = binding.phoneInput.getTextString(true)
        if (phone.isBlank()) {
            app.toast.ToastUtils2.showToastRes(R.string.text_input_phone_tips)
            return
        }
        val code = binding.codeInput.getTextString(true)
        if (code.length != 4) {
            app.toast.ToastUtils2.showToastRes(R.string.text_input_code_tips)
            return
        }
        viewLifecycleScope.launch {
            hideKeyboard()
            showCommonLoading(isCancelable = false)
            // Passes the dialing code, the bare number and their concatenation; for example, "44"
            // and "7700900123" give "447700900123".
            val loginResult = app.account.UserSession.loginByMobile(
                countryCode,
                phone,
                countryCode + phone,
                code
            )
            // This method does not hide the loading dialog; the result goes to the shared view
            // model for its observers.
            viewModel.postResult(loginResult)
        }
    }

    private fun setButtonsEnabled(enable: Boolean) {
        binding.loginNextLayout.isEnabled = enable
        binding.loginNextText.isEnabled = enable
    }

    /**
     * Cancelling first keeps two countdowns from writing to the same button.
     */
    private fun startSendPhoneCodeTimer() {
        cancelSendPhoneCodeTimer()
        timerJob = viewLifecycleScope.launch {
            binding.sendCodeText.setEnabled(false)
            binding.sendCodeText.text =
                ResourceUtils.getString2(R.string.text_send_code)
            var timer = 60
            // Shows 60, 59 … 1, one value per second, so the button stays disabled about 60
            // seconds before it is re-enabled.
            while (timer > 0) {
                binding.sendCodeText.text =
                    ResourceUtils.getFormattedString(
                        R.string.text_send_code_timer,
                        arrayOf(timer)
                    )
                delay(1000)
                timer -= 1
            }
            binding.sendCodeText.setEnabled(true)
            binding.sendCodeText.text =
                ResourceUtils.getString2(R.string.text_send_code)
        }
    }

    private fun cancelSendPhoneCodeTimer() {
        val job = timerJob
        if (null != job) {
            job.cancelIfActive()
            timerJob = null
        }
    }

    private fun sendPhoneCode() {
        // A blank code can come from an empty selector result, so it is checked before the phone
        // number.
        if (countryCode.isBlank()) {
            app.toast.ToastUtils2.showToastRes(R.string.text_select_country_code)
            return
        }
        val phone = binding.phoneInput.getTextString(true)
        if (phone.isBlank()) {
            app.toast.ToastUtils2.showToastRes(R.string.text_input_phone_tips)
            return
        }
        viewLifecycleScope.launch {
            showCommonLoading(isCancelable = false)
            val sendCodeResult = app.account.UserSession.sendVerificationCode(countryCode, phone)
            // Loading is hidden before branching, so it closes whichever way the request ends.
            hideLoading()
            if (sendCodeResult is Result.Success) {
                app.toast.ToastUtils2.showToastRes(R.string.text_send_code_successful)
                startSendPhoneCodeTimer()
            } else if (sendCodeResult is Result.Error) {
                app.toast.ToastUtils2.showToastIfNotBlank(sendCodeResult.errorMessage)
                // Puts the button back in its idle, clickable state so the user can retry.
                binding.sendCodeText.setEnabled(true)
                binding.sendCodeText.text =
                    ResourceUtils.getString2(R.string.text_send_code)
            }
        }
    }

    /**
     * Forwards text-change notifications from both inputs to the fragment's debounced
     * scheduleInputStateUpdate.
     */
    private class PhoneInputWatcherHelper(
        private val binding: LayoutMobileLoginFragmentBinding,
        private val fragment: MobileLoginFragment
    ) {
        fun schedule() {
            fragment.scheduleInputStateUpdate()
        }
    }
}
