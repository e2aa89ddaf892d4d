package com.dalsato.biz.live.host

import app.account.UserSession
import android.view.MotionEvent
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.live.LiveActionListener
import app.rtc.LiveActivityListener
import app.rtc.RtcEventListener
import app.chat.PrivateChatHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalsato.base.ui.AbsBaseActivity
import com.dalsato.base.ui.KeyboardHelper
import com.dalsato.biz.R
import com.dalsato.biz.databinding.LayoutPrileTecBinding
import com.dalsato.biz.live.api.model.PrileTecInfo
import com.dalsato.biz.live.api.model.LiveRoomInfo
import com.dalsato.biz.live.api.model.VideoConfig
import com.dalsato.biz.live.dialog.LiveUserInfoDialogFragment
import com.dalsato.biz.live.host.viewmodel.LiveHostViewModel
import com.dalsato.biz.live.rtm.message.LiveClearDanmuMessage
import com.dalsato.biz.live.rtm.message.LiveRefreshMuteMessage
import com.dalsato.biz.live.rtm.message.LiveWelcomeMessage
import com.dalsato.biz.live.rtm.message.MessageSender
import com.dalsato.biz.live.rtm.message.MuteMessage
import com.dalsato.biz.live.rtm.message.TextI18N
import helper.LiveHostHelper
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.video.CameraCapturerConfiguration
import io.agora.rtc2.video.VideoCanvas
import io.agora.rtc2.video.VideoEncoderConfiguration
import kotlinx.coroutines.launch
import log.Logger
import manager.LiveManager
import http.getErrorMessage
import app.live.LiveController
import app.rtc.LiveMessageListener
import rtc.RtcManager
import app.toast.showToastIfNotBlank
import app.toast.showToastRes
import video.VideoFps

// This file is an excerpt of LiveHostActivity. It covers the video settings,
// camera and audio state, the user info dialog and message sending.
// Members used here but declared in other parts of the class:
//   private fun getLiveHostViewModel(): LiveHostViewModel
//   private fun clearRemoteVideo()
//   private fun releaseLive()
//   private fun setChatFocused(focused: Boolean)
//   private fun setChatInputVisible(isVisible: Boolean)
//   private fun updatePkUserInfo(info: UserInfo)
//   val binding: LayoutLiveHostActivityBinding
//   val faceUnityView: FaceUnityView
//   fun stopPreview2()
//   fun isPanelAllowed(isVisible: Boolean): Boolean
//   fun setRemoteAudioMuted(mute: Boolean)
//   fun applyVideoEncoderConfig(isMirrorEnabled: Boolean)
@Route(path = "/biz/live/host")
class LiveHostActivity : AbsBaseActivity(),
    KeyboardHelper.KeyboardChangeListener,
    RtcEventListener,
    LiveActivityListener,
    LiveActionListener,
    PrivateChatHelper.ChatNavigator,
    LiveMessageListener {
    private var isChatFocused = false
    private var isMirrorEnabled = false
    private var liveManagerInitialized = false
    private var videoProfile = VideoFps.FPS_720
    lateinit var videoConfig: VideoConfig
    lateinit var pkVideoConfig: VideoConfig
    private val hostHelper: LiveHostHelper

    val viewModel: LiveHostViewModel by viewModels()

    /**
     * The live type is read once, on first use, and cached; later changes to liveInfo do not
     * change what getLiveType() returns.
     */
    private val followViewModel = lazy {
        viewModel.liveInfo.value.liveType
    }

    fun getLiveType(): Int = followViewModel.value

    fun getLiveManager(): LiveManager = LiveManager.getInstance()

    fun initLiveManager() {
        // The flag is set before init(), so a second call is a no-op even if the first init()
        // threw.
        if (!liveManagerInitialized) {
            liveManagerInitialized = true
            getLiveManager().init()
        }
    }

    fun clearLocalVideo() {
        // Only live type 2 sets up local video here, and only live type 2 detaches it.
        if (getLiveType() == 2) {
            // A canvas without a view detaches the local video
            RtcManager.engine.setupLocalVideo(VideoCanvas(null, 1, 0))
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Touching outside the beauty panel closes it
        if (event.action == MotionEvent.ACTION_UP && faceUnityView.isVisible &&
            !KeyboardHelper.isTouchInView(faceUnityView, event)
        ) {
            // The event is still passed on below, so the touch that closes the panel also reaches
            // its target.
            isPanelAllowed(false)
        }
        return super.dispatchTouchEvent(event)
    }

    fun setPkVoiceMuted(mute: Boolean) {
        val pkBinding: LayoutPrileTecBinding = binding.pk
        pkBinding.ivVoice.setImageResource(if (mute) R.drawable.icon_close_voice else R.drawable.icon_open_voice)
        // The icon and the actual remote audio state are changed together so they stay in step.
        setRemoteAudioMuted(mute)
    }

    fun applyVideoConfig(roomInfo: LiveRoomInfo) {
        if (getLiveType() == 2) {
            // If the room has no hd or sd config for the current profile, this falls back to 24
            // fps at the 720 profile's size.
            videoConfig = when (videoProfile) {
                VideoFps.FPS_720 -> roomInfo.agoraVideoConfig?.pushConfigMap?.hd
                VideoFps.FPS_540 -> roomInfo.agoraVideoConfig?.pushConfigMap?.sd
            } ?: VideoConfig(
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_24.value,
                VideoFps.FPS_720.height,
                VideoFps.FPS_720.width
            )
            // The PK fallback is lighter than the main one: 15 fps at the 540 profile's size.
            pkVideoConfig = roomInfo.agoraVideoConfig?.pkConfig ?: VideoConfig(
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15.value,
                VideoFps.FPS_540.height,
                VideoFps.FPS_540.width
            )
            applyVideoEncoderConfig(isMirrorEnabled)
            // Capture always uses the local profile's size at 15 fps, whatever frame rate the
            // server config asks the encoder for.
            setCameraCaptureConfig(
                videoProfile.width,
                videoProfile.height,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15.value
            )
        }
    }

    override fun finish() {
        Logger.i("live_host", "finish")
        // Preview and both video views are torn down before the helper and the live session are
        // released; super.finish() stays last.
        stopPreview2()
        clearRemoteVideo()
        clearLocalVideo()
        isPanelAllowed(false)
        setChatInputVisible(false)
        hostHelper.release()
        releaseLive()
        LiveUserInfoDialogFragment.dismissDialog(supportFragmentManager)
        super.finish()
    }

    override fun showUserInfoDialog(userId: String?) {
        if (userId.isNullOrBlank()) {
            showToastRes(com.dalsato.res.R.string.toast_data_error)
            return
        }

        // A lookup starts only while chat is not focused. Focus is taken before the request and
        // stays on success, so repeat taps are ignored.
        if (!isChatFocused) {
            lifecycleScope.launch {
                setChatFocused(true)
                val repo = getLiveHostViewModel().getLiveUserInfo(userId)
                val userInfo = repo?.data
                if (userInfo != null) {
                    updatePkUserInfo(userInfo)

                } else {
                    //用户信息数据为空时，放开陪伴信息点击
                    setChatFocused(false)
                    showToastIfNotBlank(repo?.getErrorMessage())
                }
            }
        }
    }

    fun sendClearDanmuMessage() {
        lifecycleScope.launch {
            val repo = getLiveHostViewModel().clearDanmu()
            // A null response counts as a failure and shows the error toast.
            if (repo != null && repo.isSuccess()) {
                val clearDanmuMessage = LiveClearDanmuMessage(
                    MessageSender(
                        UserSession.userInfo?.accountId,
                        UserSession.userInfo?.userId,
                        UserSession.userInfo?.getNickNameEx(),
                        UserSession.userInfo?.platformRole,
                        UserSession.userInfo?.avatarUrl
                    )
                )
                LiveController.sendMessage(clearDanmuMessage)
            } else {
                showToastIfNotBlank(
                    repo.getErrorMessage()
                )
            }
        }
    }

    fun sendPkMuteMessage(
        mutePKInfo: PrileTecInfo,
        isMuteRemote: Boolean
    ) {
        val mutePKMessage = LiveRefreshMuteMessage(
            MessageSender(
                UserSession.userInfo?.accountId,
                UserSession.userInfo?.userId,
                UserSession.userInfo?.getNickNameEx(),
                UserSession.userInfo?.platformRole,
                UserSession.userInfo?.avatarUrl,
            ),
            MuteMessage(
                isMuteRemote.compareTo(false),
                viewModel.roomInfo?.roomName ?: "",
                mutePKInfo.accountId ?: ""
            )
        )
        LiveController.sendMessage(mutePKMessage)
    }

    fun sendWelcomeMessage(
        send2: MessageSender,
        welcome: TextI18N
    ) {
        val welcomeMessage = LiveWelcomeMessage(
            MessageSender(
                UserSession.userInfo?.accountId,
                UserSession.userInfo?.userId,
                UserSession.userInfo?.getNickNameEx(),
                UserSession.userInfo?.platformRole,
                UserSession.userInfo?.avatarUrl,
                viewModel.buildUserTags()
            ),
            send2,
            welcome
        )
        LiveController.sendMessage(welcomeMessage)
        // The message is also dispatched locally, so this screen handles the welcome too.
        LiveController.dispatchMessage(welcomeMessage)
    }

    fun setCameraCaptureConfig(width: Int, height: Int, fps: Int) {
        val configuration = CameraCapturerConfiguration(
            CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT,
            CameraCapturerConfiguration.CaptureFormat(width, height, fps)
        )
        // Keeps the capture at the size given here instead of adapting it to the encoder's aspect
        // ratio.
        configuration.followEncodeDimensionRatio = false
        RtcManager.engine.setCameraCapturerConfiguration(configuration)
    }

    override fun onAudioVolumeIndication(speakers: Array<IRtcEngineEventHandler.AudioVolumeInfo>?) {
        // uid 0 is the local user
        var localInfo: IRtcEngineEventHandler.AudioVolumeInfo? = null
        // If the list is null or has no local entry, the wave stops.
        if (speakers != null) {
            for (info in speakers) {
                if (info.uid == 0) {
                    localInfo = info
                    break
                }
            }
        }
        if (localInfo != null) {
            // Volume is on the 0–255 scale, so anything above 5 counts as speaking.
            if (localInfo.volume > 5) {
                binding.voiceWave.startWave()
            } else {
                binding.voiceWave.stopWave()
            }
        } else {
            binding.voiceWave.stopWave()
        }
    }

    companion object
}
