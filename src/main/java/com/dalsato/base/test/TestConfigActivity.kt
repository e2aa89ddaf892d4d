/*
 * Shows a debug settings screen that displays the current API host and country choices read from
 * TestConfigCenter, lets the user change them through dialogs, and restarts the app to apply them.
 * Dialog results only update the labels and set configChanged. applyTestConfig reads that flag to
 * decide whether the logout action runs before ProcessRestarter restarts the process. Other rows
 * show a copyable device-info dialog, clear the audio cache and close the screen, or throw a
 * deliberate crash.
 */
package com.dalsato.base.test

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import androidx.lifecycle.lifecycleScope
import app.common.AppConfig
import app.toast.ToastUtils2
import app.util.ProcessRestarter
import app.util.ResourceUtils
import app.widget.SpannableBuilder
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.Utils
import com.dalsato.base.databinding.LayoutTestConfigActivityBinding
import com.dalsato.base.dialog.SystemDialogFragment
import com.dalsato.base.test.dialog.ApiHostDialogFragment
import com.dalsato.base.test.dialog.CountryTypeDialogFragment
import com.dalsato.base.ui.AbsBaseActivity
import com.dalsato.base.ui.ActivityMode
import com.dalsato.base.ui.DebouncedClickListener
import config.ApiHostType
import config.CountryType
import kotlinx.coroutines.launch

class TestConfigActivity : AbsBaseActivity() {

    companion object {
        /**
         * Starts the screen from the application context rather than from an activity, which is
         * why FLAG_ACTIVITY_NEW_TASK is added; starting an activity from a non-activity context
         * without it fails. TestConfigCenter calls this when it detects a shake.
         */
        fun launch() {
            val context = Utils.getApp().applicationContext
            val intent = Intent(context, TestConfigActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Inflated lazily on first access; setContentView in onCreate is that first access, so every
     * later use sees the same view tree.
     */
    val binding by lazy {
        LayoutTestConfigActivityBinding.inflate(layoutInflater)
    }

    override fun getAnimationMode(): ActivityMode =
        ActivityMode.Temp

    /**
     * Set to true by either selection dialog's result callback and never reset, so any confirmed
     * choice during this screen's lifetime makes apply run the logout action.
     */
    private var configChanged = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initClicks()
        // Runs after the listeners are set, so the labels show what TestConfigCenter has stored,
        // or its defaults, when the screen opens.
        loadSavedSelections()
    }

    private fun initClicks() {
        binding.backButton.setOnClickListener(DebouncedClickListener {
            onBackPressed()
        })
        binding.applyText.setOnClickListener(DebouncedClickListener {
            applyTestConfig()
        })
        binding.appInfoLayout.setOnClickListener(DebouncedClickListener {
            val deviceInfo = buildDeviceInfo()
            // The dialog's cancel button doubles as the copy action: pressing it copies the same
            // text shown as the message and confirms with a toast.
            SystemDialogFragment.show(
                fm = supportFragmentManager,
                title = ResourceUtils.getString(com.dalsato.res.R.string.text_test_config_app_info),
                message = deviceInfo,
                cancelText = ResourceUtils.getString(com.dalsato.res.R.string.text_copy_to_clipboard),
                cancelCallback = {
                    ClipboardUtils.copyText(deviceInfo)
                    ToastUtils2.showToastRes(com.dalsato.res.R.string.toast_copy_to_clipboard)
                },
                messageGravity = Gravity.START or Gravity.CENTER_VERTICAL,
            )
        })

        binding.apiHostLayout.setOnClickListener(DebouncedClickListener {
            val fragment = ApiHostDialogFragment.show(supportFragmentManager)
            // Attached right after show returns; on a result the screen only flags the change and
            // refreshes the label, and it stores nothing itself.
            fragment.resultCallback = {
                configChanged = true
                showApiHost(it)
            }
        })

        binding.countryTypeLayout.setOnClickListener(DebouncedClickListener {
            val fragment = CountryTypeDialogFragment.show(supportFragmentManager)
            fragment.resultCallback = {
                configChanged = true
                showCountry(it)
            }
        })
        binding.clearAudioCacheLayout.setOnClickListener(DebouncedClickListener {
            TestConfigCenter.clearAudioCache()
            ToastUtils2.showToastRes(com.dalsato.res.R.string.toast_operate_success)
            // Closes the screen right after clearing; unlike apply, this path does not restart the
            // process.
            finish()
        })
        binding.testCrashLayout.setOnClickListener(DebouncedClickListener {
            // Posted with a 300 ms delay on the root view, so the exception is thrown later from
            // the main looper rather than inside the click dispatch.
            binding.root.postDelayed({
                throw Exception("test crash and ignore me")
            }, 300)
        })
    }

    private fun applyTestConfig() {
        // Runs in lifecycleScope because runLogoutAction suspends. The toast is shown first, and
        // the non-cancelable loading dialog keeps the user on screen while logout runs. restartApp
        // is reached even when nothing changed, so pressing apply still restarts the process.
        lifecycleScope.launch {
            ToastUtils2.showLongToastRes(com.dalsato.res.R.string.text_test_config_apply_success)
            if (configChanged) {
                showCommonLoading(isCancelable = false)
                TestConfigCenter.runLogoutAction()
                hideLoading()
            }
            ProcessRestarter.restartApp(true)
        }
    }

    /**
     * Each line pairs a red label, whose span covers only the label text, with a value from
     * AppConfig, the screen metrics or the device id. For example, a 1080x2340 screen at 440 dpi
     * yields the value 1080x2340 : 440dpi. The last line has no trailing newline.
     */
    private fun buildDeviceInfo(): CharSequence {
        return SpannableBuilder().apply {
            append("构建类型:", ForegroundColorSpan(Color.RED), Spanned.SPAN_INCLUSIVE_EXCLUSIVE).append(" " + AppConfig.buildType).append("\n")
            append("构建时间:", ForegroundColorSpan(Color.RED), Spanned.SPAN_INCLUSIVE_EXCLUSIVE).append(" " + AppConfig.buildTime).append("\n")
            append("版本名称:", ForegroundColorSpan(Color.RED), Spanned.SPAN_INCLUSIVE_EXCLUSIVE).append(" " + AppConfig.versionName).append("\n")
            append("版本号:", ForegroundColorSpan(Color.RED), Spanned.SPAN_INCLUSIVE_EXCLUSIVE).append(" " + AppConfig.versionCode).append("\n")
            append("渠道号:", ForegroundColorSpan(Color.RED), Spanned.SPAN_INCLUSIVE_EXCLUSIVE).append(" " + AppConfig.channel).append("\n")
            append("分辨率: ", ForegroundColorSpan(Color.RED), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                .append(ScreenUtils.getScreenWidth().toString())
                .append("x")
                .append(ScreenUtils.getScreenHeight().toString())
                .append(" : ")
                .append(ScreenUtils.getScreenDensityDpi().toString())
                .append("dpi").append("\n")
            append("deviceId:", ForegroundColorSpan(Color.RED), Spanned.SPAN_INCLUSIVE_EXCLUSIVE).append(" " + TestConfigCenter.getDeviceId())
        }
    }

    /**
     * Both getters fall back to a default when nothing valid is stored, so the labels are never
     * left unset here.
     */
    private fun loadSavedSelections() {
        showApiHost(TestConfigCenter.getApiHostType())
        showCountry(TestConfigCenter.getCountryType())
    }

    private fun showApiHost(apiHostType: ApiHostType) {
        binding.apiHostText.setText(apiHostType.label)
    }

    private fun showCountry(countryType: CountryType) {
        binding.countryTypeText.setText(countryType.label)
    }
}
