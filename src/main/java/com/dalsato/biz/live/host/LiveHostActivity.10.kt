package com.dalsato.biz.live.host

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.chat.PrivateChatHelper.ChatNavigator
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalsato.account.model.SysConfigMap
import com.dalsato.account.model.UserInfo
import com.dalsato.base.dialog.SystemDialogFragment
import com.dalsato.base.ui.AbsBaseActivity
import com.dalsato.base.ui.KeyboardHelper
import com.dalsato.base.utils.ext.cancelIfActive
import com.dalsato.base.utils.ext.dpToPx
import com.dalsato.beauty.widget.FaceUnityView
import com.dalsato.biz.R
import com.dalsato.biz.databinding.LayoutLiveHostActivityBinding
import com.dalsato.biz.live.api.model.PrileTecInfo
import com.dalsato.biz.live.api.model.StatisticsDataResult
import com.dalsato.biz.live.api.model.VideoConfig
import com.dalsato.biz.live.dialog.BlackListDialogFragment
import com.dalsato.biz.live.dialog.ChooseFpsDialogFragment
import com.dalsato.biz.live.dialog.LiveOutPutStreamingDialogFragment
import com.dalsato.biz.live.dialog.LiveSettingDialogFragment
import com.dalsato.biz.live.dialog.SettingItem
import com.dalsato.biz.live.dialog.NetworkDialogFragment
import com.dalsato.biz.live.dialog.RoomNoticeFragment
import com.dalsato.biz.live.rtm.message.AbsLiveMessage
import com.dalsato.web.H5DialogFragment
import io.agora.rtc2.Constants
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.live.LiveActionListener
import app.live.LiveController
import live.RtcManager
import app.live.state.GameConfigState as LiveState
import app.common.LocaleInfo
import log.AppLog
import app.rtc.LiveActivityListener
import app.rtc.LiveMessageListener
import app.rtc.RtcEventListener
import app.account.AppViewModel
import app.account.UserSession as AccountManager
import video.VideoFps
import toast.ToastUtils
import app.util.ResourceUtils
import utils.TimeFormatter
import java.math.BigDecimal

@Route(path = "/biz/live/host")
class LiveHostActivity :
    AbsBaseActivity(),
    KeyboardHelper.KeyboardChangeListener,
    RtcEventListener,
    LiveMessageListener,
    LiveActivityListener,
    ChatNavigator//私信导航
    , LiveActionListener {

    // This value is passed to the settings dialog and updated by onChatSwitch.
    private var danMuEnabled = true//弹幕控制

    private lateinit var pkVideoConfig: VideoConfig//PK视频配置

    private lateinit var videoProfile: VideoFps

    val binding by lazy { LayoutLiveHostActivityBinding.inflate(layoutInflater) }

    private val handler: Handler = Handler(Looper.getMainLooper())

    // This flag is toggled by both the camera switch and the mirror item, and is reapplied in
    // stopMediaRelay.
    private var isMirrorEnabled: Boolean = false

    // This stays null until startReconnectChecker stores the uptime at which the disconnect began.
    private var disconnectTimeMillis: Long? = null

    private val reconnectChecker = ReconnectTask()

    /**
     * 是否正在预览
     */
    private var isPreviewing: Boolean = false

    private var isLive = false

    // This is the uptimeMillis base for the duration display. It is set in startLiveDurationTask.
    private var liveStartTime: Long = 0

    private var liveDurationJob: Job? = null

    companion object

    // Restarting always cancels the previous ticker first, so only one loop updates the text.
    // Elapsed time is measured from liveStartTime on every tick, so a late delay does not add up.
    // For example, a tick that fires at 3,020 ms still shows 3,020 ms.
    fun startLiveDurationTask() {
        cancelLiveDurationTask()
        setDurationText(0)
        liveStartTime = SystemClock.uptimeMillis()
        liveDurationJob = lifecycleScope.launch {
            // The first update comes one second after the text was reset to zero. The loop ends
            // when the job is cancelled or lifecycleScope is destroyed.
            delay(1000)
            while (true) {
                val liveDuration = SystemClock.uptimeMillis() - liveStartTime
                onLiveDurationUpdated(liveDuration)
                delay(1000)
            }
        }
    }

    fun setDurationText(durationMillis: Long) {
        binding.tvLiveDuration.text = TimeFormatter.formatDuration(durationMillis)
    }

    // The job is cleared after cancelling, so calling this again does nothing.
    fun cancelLiveDurationTask() {
        liveDurationJob?.let {
            it.cancelIfActive()
            this.liveDurationJob = null
        }
    }

    fun finishWithConfirm() {
        // Confirmation is only asked while live. On confirm, the live is stopped with code 2
        // before the activity finishes.
        if (isLive) {
            SystemDialogFragment.show(
                supportFragmentManager,
                ResourceUtils.getString(R.string.text_finish_live_message),
                confirmText = ResourceUtils.getString(R.string.text_finish_live_confirm),
                confirmTextColor = ResourceUtils.getColor(com.dalsato.res.R.color.color_c4),
                onConfirm = {
                    LiveController.stopLive(2)
                    finish()
                },
            )
        } else {
            finish()
        }
    }

    fun onLiveStateChanged(state: LiveState) {
    }

    fun showOutputStreamingDialog() {
        LiveOutPutStreamingDialogFragment.show(supportFragmentManager, videoProfile)
            .setOnActionListener { action ->
                if (action == "FPS") {
                    val fragment: ChooseFpsDialogFragment =
                        ChooseFpsDialogFragment.show(supportFragmentManager, videoProfile)
                    fragment.setOnFpsSelected(FpsSelectedCallback(this))
                } else if (action == "NETWORK") {
                    val dialog: NetworkDialogFragment = NetworkDialogFragment.show(supportFragmentManager)
                    dialog.setOnDismiss(NetworkDismissCallback(this))
                    dialog.setOnFpsSelected(NetworkFpsCallback(this))
                }
            }
    }

    fun showLiveSettingDialog() {
        // 视频直播时多出美颜、切换摄像头和镜像选项
        val items: Array<SettingItem> = if (getLiveType() == 2) {
            arrayOf(
                SettingItem.Beauty,
                SettingItem.RecommendedUser,
                SettingItem.Chat,
                SettingItem.EditNotice,
                SettingItem.Blacklist,
                SettingItem.SwitchCamera,
                SettingItem.SwitchMirror,
                SettingItem.ClearDanmu,
                SettingItem.CloseLive
            )
        } else {
            arrayOf(
                SettingItem.RecommendedUser,
                SettingItem.Chat,
                SettingItem.EditNotice,
                SettingItem.Blacklist,
                SettingItem.ClearDanmu,
                SettingItem.CloseLive
            )
        }
        LiveSettingDialogFragment.show(
            supportFragmentManager,
            AccountManager.getRoomId(),
            danMuEnabled,
            items = items
        ).setOnSettingListener(object : LiveSettingDialogFragment.OnSettingListener {
            override fun onItemClick(id: Int) {
                // Switching camera also flips the mirror flag and applies it to both the local and
                // the remote view. Toggling mirror after a switch then continues from the new
                // state.
                if (id == SettingItem.SwitchCamera.id) {
                    RtcManager.getRtcEngine().switchCamera()
                    isMirrorEnabled = !isMirrorEnabled
                    applyLocalMirror(isMirrorEnabled)
                    applyRemoteMirror(isMirrorEnabled)
                } else if (id == SettingItem.SwitchMirror.id) {
                    isMirrorEnabled = !isMirrorEnabled
                    applyLocalMirror(isMirrorEnabled)
                    applyRemoteMirror(isMirrorEnabled)
                }
            }

            override fun onEditNotice() {
                RoomNoticeFragment().show(supportFragmentManager, RoomNoticeFragment::class.java.name)
            }

            override fun onChatSwitch(enabled: Boolean) {
                danMuEnabled = enabled
                liveHostViewModel.setDanMuEnabled(enabled)
            }

            override fun onClearDanmu() {
                clearDanmu()
            }

            override fun onBeauty() {
                showBeautyPanel()
            }

            override fun onBlacklist() {
                BlackListDialogFragment().show(supportFragmentManager, BlackListDialogFragment::class.java.name)
            }

            override fun onRecommendedUser() {
                val map: SysConfigMap? = AppViewModel.sysConfigMap
                val recommendedUserUrl: String? = map?.recommendedUserUrl
                // A null or blank URL opens nothing and only shows a data error toast.
                if (!recommendedUserUrl.isNullOrBlank()) {
                    // Any earlier H5 dialog is closed before a new one is shown, so only one is
                    // ever open.
                    h5DialogFragment?.dismissAllowingStateLoss()
                    val userInfo: UserInfo? = AccountManager.getUserInfo()
                    val userInfo1: UserInfo? = AccountManager.getUserInfo()
                    val userInfo2: UserInfo? = AccountManager.getUserInfo()
                    // Each user field is read with a safe call. With no user info, string
                    // concatenation inserts the text "null" for that field.
                    val url: String = recommendedUserUrl +
                        "?userId=" + userInfo?.userId +
                        "&userType=" + userInfo1?.userType +
                        "&sodaId=" + userInfo2?.accountId +
                        "&lang=" + LocaleInfo.language2 +
                        "&isDialog=1"
                    h5DialogFragment = H5DialogFragment.newInstance(
                        url = url,
                        isDialogStyle = true,
                        cornerRadius = dpToPx(18f)
                    )
                    h5DialogFragment?.show(supportFragmentManager, H5DialogFragment::class.java.simpleName)
                } else {
                    ToastUtils.show(com.dalsato.res.R.string.toast_data_error)
                }
            }

            override fun onCloseLive() {
                requestCloseLive(true)
            }
        })
    }

    fun getFaceUnityView(): FaceUnityView {
        return binding.faceUnityView
    }

    fun startPreview() {
        // This guard makes repeated calls harmless. The preview and cameraViewModel are only
        // changed when the state actually flips.
        if (!isPreviewing) {
            isPreviewing = true
            AppLog.info("live_host", "startPreview")
            RtcManager.getRtcEngine().startPreview()
            cameraViewModel.setPreviewing(true)
        }
    }

    fun startReconnectChecker() {
        AppLog.warn("live_host", "startReconnectChecker")
        // This records when the disconnect began and runs reconnectChecker on the main thread one
        // second later.
        disconnectTimeMillis = SystemClock.uptimeMillis()
        handler.postDelayed(reconnectChecker, 1000)
        updateReconnectText(null)
    }

    fun showTodayProfit(bean: StatisticsDataResult) {
        // An empty string is skipped because BigDecimal("") throws NumberFormatException. Example:
        // "12.500" is shown as "12.5", and "100.00" is shown as "100" (toPlainString avoids
        // "1E+2").
        if (bean.todayProfit.length > 0) {
            val text: String =
                BigDecimal(bean.todayProfit).stripTrailingZeros().toPlainString()
            binding.tvTodayProfit.text = text
        }
    }

    fun stopMediaRelay() {
        // The current mirror setting is applied again before the relay stops.
        setMirrorMode(isMirrorEnabled)
        RtcManager.getRtcEngine().stopChannelMediaRelay()
    }

    override fun onLocalVideoStateChanged(source: Constants.VideoSourceType, state: Int, error: Int) {
        // Face autofocus is only enabled for state 2. Other states leave it unchanged.
        if (state == 2) {
            RtcManager.getRtcEngine().setCameraAutoFocusFaceModeEnabled(true)
        }
    }

    fun updatePkTips(pkInfo: PrileTecInfo?) {
        // The tips are hidden when there is no PK info or when statusEx is anything other than 0.
        binding.spPkTips.isVisible = pkInfo != null && pkInfo.statusEx == 0
    }

    fun stopPreview() {
        // This mirrors startPreview. Stopping twice reaches the engine only once.
        if (isPreviewing) {
            isPreviewing = false
            AppLog.info("live_host", "stopPreview")
            RtcManager.getRtcEngine().stopPreview()
            cameraViewModel.setPreviewing(false)
        }
    }

    override fun onLiveMessage(message: AbsLiveMessage) {
        handleLiveMessage(message)
    }
}

private class FpsSelectedCallback(val activity: LiveHostActivity) : ChooseFpsDialogFragment.OnFpsSelected {
    override fun onFps(fps: VideoFps) {
        activity.onVideoFpsSelected(fps)
    }
}

private class NetworkDismissCallback(val activity: LiveHostActivity) : NetworkDialogFragment.OnDismiss {
    override fun onDismiss() {
        activity.onNetworkDialogDismissed()
    }
}

/**
 * The fps may be null and is forwarded unchanged.
 */
private class NetworkFpsCallback(val activity: LiveHostActivity) : NetworkDialogFragment.OnFpsSelected {
    override fun onFps(fps: VideoFps?) {
        activity.onVideoFpsSelected(fps)
    }
}
