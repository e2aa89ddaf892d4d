/*
 * Shows a settings screen whose rows open support, run an update check, show the terms and privacy
 * pages and, only for a logged-in user, offer logout and more settings. onCreate sets the
 * binding's root as the content view and then wires titles and click handlers. Logout runs in
 * lifecycleScope: it clears stored playback IDs, stops audio and ends the session behind a loading
 * dialog, then asks the user to log in again.
 */
package com.dalsato.biz.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.account.LoginHelper
import app.account.UserSession
import app.audio.AudioNotificationManager
import app.audio.AudioPlayerController
import app.common.AppConfig
import app.common.Persistent
import app.constants.WebNavigator
import app.util.ResourceUtils
import com.hjq.bar.OnTitleBarListener
import app.result.LogoutReason
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.dalsato.base.ui.AbsBaseActivity
import com.dalsato.base.ui.BarConfig
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.biz.databinding.ActivitySettingBinding
import com.dalsato.res.R
import com.dalsato.update.AppUpdateManager
import com.hjq.bar.TitleBar
import kotlinx.coroutines.launch

@Route(path = "/biz/setting")
class SettingActivity : AbsBaseActivity() {

    /**
     * Inflated lazily on first access, which happens in onCreate when the root is set as the
     * content view.
     */
    val binding by lazy {ActivitySettingBinding.inflate(layoutInflater)}

    private fun setupViews() {
        binding.questionItem.apply {
            tvTitle.text = ResourceUtils.getString(R.string.support)
            root.setThrottledClickListener {
                ARouter.getInstance().build("/biz/feedback").navigation()
            }
        }

        binding.checkVersionItem.apply {
            tvTitle.text = ResourceUtils.getString(R.string.checkUpdates)
            tvDesc.text = AppConfig.versionName
            root.setThrottledClickListener {
                AppUpdateManager.checkNewVersion(this@SettingActivity, true, true, true)
            }
        }

        binding.termsServiceItem.apply {
            tvTitle.text = ResourceUtils.getString(R.string.soda_usePolicy)
            root.setThrottledClickListener {
                WebNavigator.openUserAgreement()
            }
        }

        binding.privacyPolicyItem.apply {
            tvTitle.text = ResourceUtils.getString(R.string.soda_policy)
            root.setThrottledClickListener {
                WebNavigator.openPrivacyPolicy()
            }
        }

        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                finish()
            }
        })

        // Visibility is read once during setup, so it does not change if the login state changes
        // while this screen stays open.
        binding.tvLogout.visibility = if (UserSession.isLoggedIn()) View.VISIBLE else View.GONE
        binding.tvLogout.setThrottledClickListener {
            logout()
        }

        // Follows the same one-time login check as the logout button.
        binding.tvMoreSetting.visibility = if (UserSession.isLoggedIn()) View.VISIBLE else View.GONE
        binding.tvMoreSetting.setThrottledClickListener {
            ARouter.getInstance().build("/biz/moreSetting").navigation()
        }
    }

    override fun getBarConfig(): BarConfig {
        return BarConfig(
            statusBarColor = ResourceUtils.getColor(R.color.color_f5f5f2),
            navigationBarColor = ResourceUtils.getColor(R.color.color_f5f5f2),
            statusBarDarkMode = BarConfig.DarkModeType.Light,
            navigationBarDarkMode = BarConfig.DarkModeType.Light
        )
    }

    fun logout(){
        lifecycleScope.launch {
            // Not cancelable, so it stays on screen until hideLoading is called after the session
            // is ended.
            showCommonLoading(isCancelable = false)
            // 退出登录时清除播放记录
            Persistent.setCurrentChapterId(-1)
            Persistent.setCurrentAlbumId(-1)
            AudioPlayerController.stop(true)
            // 取消播放通知
            AudioNotificationManager.cancelNotification()
            UserSession.logout(LogoutReason.LogOut)
            hideLoading()


            // Asks for a new login at once: on success the app restarts at home, and on cancel
            // every activity is finished.
            LoginHelper.checkAndLogin(
                this@SettingActivity.supportFragmentManager,
                onLoginSuccess = {
                    navigateToHome()
                },
                onLoginCancel = {
                    ActivityUtils.finishAllActivities()
                }
            )
        }
    }

    private fun navigateToHome() {
        // NEW_TASK plus CLEAR_TASK drops the existing back stack, including this screen, so home
        // becomes the only activity.
        ARouter.getInstance().build("/main/home")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .navigation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Runs after setContentView so the handlers attach to the views that are actually shown.
        setupViews()
    }
}
