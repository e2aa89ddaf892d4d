/*
 * Settings screen with a single delete-account item. A tap opens CancelAccountDialog. Its confirm
 * callback runs a coroutine that shows loading and calls UserSession.cancelAccount. On success it
 * clears the stored playback ids, stops audio and its notification, logs out and asks for login
 * again. After a new login it opens home in a fresh task; if login is cancelled, every activity is
 * finished. On error it hides loading and shows the message.
 */
package com.dalsato.biz.setting

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.account.LoginHelper
import app.account.UserSession
import app.audio.AudioNotificationManager
import app.audio.AudioPlayerController
import app.util.ResourceUtils
import app.result.LogoutReason
import app.result.Result
import app.common.Persistent
import app.toast.ToastUtils2
import com.hjq.bar.OnTitleBarListener
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.dalsato.base.ui.AbsBaseActivity
import com.dalsato.base.ui.BarConfig
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.biz.databinding.ActivityMoreSettingBinding
import com.dalsato.res.R
import com.hjq.bar.TitleBar
import kotlinx.coroutines.launch

@Route(path = "/biz/moreSetting")
class MoreSettingActivity : AbsBaseActivity() {

    val binding: ActivityMoreSettingBinding by lazy {
        ActivityMoreSettingBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        // The left title-bar button simply closes the screen.
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                finish()
            }
        })
        //注销账号
        binding.accountItem.tvTitle.text = ResourceUtils.getString2(R.string.deleteAccount)
        binding.accountItem.root.setThrottledClickListener {
            //弹窗二次确认
            val cancelDialog = CancelAccountDialog()
            // The work is launched in the activity's lifecycleScope, not the dialog's, because the
            // dialog is already dismissed when the callback runs.
            cancelDialog.confirmCallback = {
                lifecycleScope.launch {
                    // The when has a branch for each result type, and each branch calls
                    // hideLoading, so loading is hidden whichever result comes back.
                    showCommonLoading()
                    when (val result = UserSession.cancelAccount()) {
                        is Result.Success -> {
                            //清除播放记录
                            Persistent.setCurrentChapterId(-1)
                            Persistent.setCurrentAlbumId(-1)
                            // 停止播放
                            AudioPlayerController.stop(true)
                            // 取消播放通知
                            AudioNotificationManager.cancelNotification()
                            UserSession.logout(LogoutReason.DeleteAccount)
                            // Loading is hidden before the login prompt so the spinner does not
                            // stay over it.
                            hideLoading()
                            // The login prompt is shown with this activity's fragment manager.
                            // Success goes to openHome. Cancel finishes all activities, so the
                            // user is not left in the app while logged out.
                            LoginHelper.checkAndLogin(
                                fm = supportFragmentManager,
                                onLoginSuccess = {
                                    openHome()
                                },
                                onLoginCancel = {
                                    ActivityUtils.finishAllActivities()
                                }
                            )

                        }

                        is Result.Error -> {
                            hideLoading()
                            //display error message
                            ToastUtils2.showToastIfNotBlank(result.errorMessage)
                        }
                    }
                }
            }
            // The dialog's simple class name is used as its fragment tag.
            cancelDialog.show(supportFragmentManager, CancelAccountDialog::class.java.simpleName)
        }
    }

    override fun getBarConfig(): BarConfig {
        return BarConfig(
            ResourceUtils.getColor(R.color.color_f5f5f2),
            ResourceUtils.getColor(R.color.color_f5f5f2),
            BarConfig.DarkModeType.Light,
            BarConfig.DarkModeType.Light
        )
    }


    /**
     * NEW_TASK with CLEAR_TASK starts home in a new task and finishes the activities already in
     * it, including this one.
     */
    fun openHome() {
        // 跳转首页后销毁所有Activity
        ARouter.getInstance().build("/main/home")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .navigation()
    }

}
