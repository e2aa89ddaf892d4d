package com.dalsato.biz.live.host

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalsato.base.ui.AbsBaseActivity
import com.dalsato.base.ui.KeyboardHelper
import com.dalsato.base.utils.ext.setGone
import com.dalsato.biz.R
import com.dalsato.biz.chat.ChatDialogFragment
import com.dalsato.biz.chat.gift.GiftPlayer
import com.dalsato.biz.databinding.LayoutLiveHostActivityBinding
import com.dalsato.biz.databinding.LayoutVoicePkBgBinding
import com.dalsato.biz.live.api.model.VideoConfig
import com.dalsato.biz.live.pk.PkContributionAdapter
import com.dalsato.biz.live.rtm.message.AbsLiveMessage
import com.dalsato.web.H5DialogFragment
import io.agora.rtc2.Constants
import io.agora.rtc2.video.VideoEncoderConfiguration
import app.audio.AudioPlayerController
import app.chat.PrivateChatHelper
import app.ext.ImageLoadOptions
import app.ext.loadImageWithOptions
import app.live.LiveActionListener
import app.live.LiveController
import app.live.LiveCore
import app.rtc.LiveActivityListener
import app.rtc.LiveMessageListener
import app.rtc.RtcEventListener
import app.toast.ToastUtils2
import app.util.ResourceUtils
import log.Logger

@Route(path = "/biz/live/host")
class LiveHostActivity : AbsBaseActivity(), KeyboardHelper.KeyboardChangeListener, RtcEventListener,
  LiveActivityListener, LiveMessageListener, PrivateChatHelper.ChatNavigator, LiveActionListener {

  companion object Unused {}

  val binding by lazy { LayoutLiveHostActivityBinding.inflate(layoutInflater) }
  private val dialogLazy = lazy { H5DialogFragment() }
  private val handler = Handler(Looper.getMainLooper())
  private var isVideoEnabled = false
  private var isAudioEnabled = false
  private var isInitialized = false
  private var isMirrorEnabled = false
  private var pendingState = 0
  private var disconnectTimeMillis: Long? = null
  private val giftViewModel2 = ViewModelManager.getGiftViewModelLazy(this)
  private val giftViewModel by giftViewModel2
  private val giftWallViewModel by ViewModelManager.getGiftWallViewModelLazy(this)
  private val followViewModel by ViewModelManager.getFollowViewModelLazy(this)

  private var h5Dialog: H5DialogFragment? = null
  private val giftPlayer = GiftPlayer()
  private var opponentPkAdapter: PkContributionAdapter? = null
  private var videoConfig: VideoConfig = LiveCore.videoConfig
  private var pkVideoConfig: VideoConfig = LiveCore.pkVideoConfig
  private val pkInfoHolder = GlobalRtmReceiver.pkInfoHolder
  /**
   * Mentions always include the system identity entry.
   */
  private var atUserMap: Map<String, String> = hashMapOf(SystemIdentity.SYSTEM_UID to SystemIdentity.SYSTEM_NICKNAME)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)
    AudioPlayerController.stop(true)
    onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
      override fun handleOnBackPressed() {
        this@LiveHostActivity.handleBackPressed()
      }
    })
    KeyboardHelper.register(this)
    giftPlayer.attach(this)
    giftPlayer.setGiftAnimationView(
      GiftPlayer.GiftAnimationView(
        binding.giftLayout.flAnim,
        binding.giftLayout.svgaView,
        binding.giftLayout.animAnchor,
        binding.giftLayout.vapView
      )
    )
    initViews()
    initRtcVideo()
    observeViewModels()
    refreshCyvaLia()
  }

  override fun onDestroy() {
    Logger.info("live_host", "onDestroy")
    setupListeners()
    binding.root.setKeepScreenOn(false)
    super.onDestroy()
  }

  override fun onPause() {
    super.onPause()
    // The preview runs only for live type 2 and only while the page is in the foreground. onResume
    // restarts it.
    if (liveType == 2) {
      stopPreview2()
    }
  }

  override fun onResume() {
    super.onResume()
    if (liveType == 2) {
      startPreview2()
    }
  }

  override fun onStart() {
    super.onStart()
    // The chat navigator is registered only while the page is started, so chat requests never
    // reach a stopped page.
    PrivateChatHelper.navigator = this
  }

  override fun onStop() {
    super.onStop()
    PrivateChatHelper.navigator = null
  }

  override fun isOverlayEnabled(): Boolean = false

  override fun onAudioMuted(withAnimation: Boolean) {
    Logger.info("live_host", "finishLivePage")
    finish()
    // Called after finish(), this suppresses the exit animation when no animation is wanted.
    if (!withAnimation) overridePendingTransition(0, 0)
  }

  override fun onFirstLocalVideoFrame(type: Constants.VideoSourceType, w: Int, h: Int, elapsed: Int) {
    super.onFirstLocalVideoFrame(type, w, h, elapsed)
  }

  override fun onChannelMediaRelayStateChanged(sourceState: Int, position: Int) {
    super.onChannelMediaRelayStateChanged(sourceState, position)
  }

  override fun onOpenChat(targetUserId: String) {
    // The H5 dialog is closed first so the chat dialog is not left beneath it.
    h5Dialog?.dismissAllowingStateLoss()
    ChatDialogFragment.showDialog(
      supportFragmentManager,
      bundleOf(
        "target_uid" to targetUserId,
        "is_dialog" to true
      )
    )
  }

  override fun onMessageSent(message: AbsLiveMessage) {
    handleMessage(message)
  }

  // Only the local user's (uid 0) uplink quality drives the network indicator.
  override fun onRemoteVideoStateChanged(uid: Int, txQuality: Int, rxQuality: Int) {
    if (uid == 0) {
      when (txQuality) {
        4 -> {
          binding.wifiStateIcon.setImageResource(R.drawable.ic_wifi_state2)
          binding.wifiStateText.setTextColor(ResourceUtils.getColor(com.dalsato.res.R.color.confirm_fff157))
          binding.wifiStateText.text = ResourceUtils.getString2(R.string.live_network_state2)
        }
        5, 6 -> {
          binding.wifiStateIcon.setImageResource(R.drawable.ic_wifi_state3)
          binding.wifiStateText.setTextColor(ResourceUtils.getColor(com.dalsato.res.R.color.color_f94692))
          binding.wifiStateText.text = ResourceUtils.getString2(R.string.live_network_state3)
        }
        else -> {
          binding.wifiStateIcon.setImageResource(R.drawable.ic_wifi_state1)
          binding.wifiStateText.setTextColor(ResourceUtils.getColor(com.dalsato.res.R.color.color_00ffd1))
          binding.wifiStateText.text = ResourceUtils.getString2(R.string.live_network_state1)
        }
      }
    }
  }

  // Places the local video or the voice background into the local or remote container
  // depending on whether a PK is running.
  fun refreshVideoContainer() {
    if (pkInfoHolder.pkStatus > 0) {
      if (liveType == 2) {
        localCoverView.visibility = View.GONE
        // Re-parent the texture view only when it sits elsewhere, so repeated calls leave the same
        // view untouched. Both containers are cleared first because Android refuses to add a view
        // that still has a parent.
        if (remoteTextureView2.parent != remoteContainer) {
          localVideoContainer.removeAllViews()
          remoteContainer.removeAllViews()
          remoteContainer.addView(remoteTextureView2)
        }
      } else {
        localCoverView.visibility = View.GONE
        // Clearing the cover's URL tag makes the cover reload its image once the PK ends, even if
        // the URL is unchanged.
        localCoverView.setTag(R.id.tag_image_url, null)
        // The container's tag holds the URL it currently shows, so the background is only inflated
        // again when the URL differs. A null URL skips the update.
        backgroundImageUrl.takeIf {
          it != remoteContainer.getTag(R.id.tag_image_url) as? String
        }?.also { url ->
          remoteContainer.setTag(R.id.tag_image_url, url)
          LayoutVoicePkBgBinding.inflate(layoutInflater).also {
            it.localCoverIcon.loadImageWithOptions(
              url,
              com.dalsato.res.R.drawable.icon_placeholder_black,
              ImageLoadOptions.XXL
            )
            (it.audioIcon.drawable as AnimationDrawable).start()
            remoteContainer.removeAllViews()
            remoteContainer.addView(it.root)
          }
        }
      }
    } else {
      if (liveType == 2) {
        localCoverView.visibility = View.GONE
        if (remoteTextureView2.parent != localVideoContainer) {
          localVideoContainer.removeAllViews()
          remoteContainer.removeAllViews()
          localVideoContainer.addView(remoteTextureView2)
        }
      } else {
        localCoverView.visibility = View.VISIBLE
        // Dropping the PK container's tag forces a fresh background inflate when the next PK
        // starts.
        remoteContainer.setTag(R.id.tag_image_url, null)
        backgroundImageUrl.takeIf {
          it != localCoverView.getTag(R.id.tag_image_url) as? String
        }?.also { url ->
          localCoverView.setTag(R.id.tag_image_url, url)
          localCoverView.loadImageWithOptions(
            url,
            com.dalsato.res.R.drawable.icon_placeholder_black,
            ImageLoadOptions.XXL
          )
        }
      }
    }
  }

  fun setRemoteAudioMuted(mute: Boolean) {
    LiveCore.rtcEngine.muteAllRemoteAudioStreams(mute)
  }

  fun applyVideoEncoderConfig(isMirrorEnabled: Boolean) {
    // The PK profile applies only while a PK is running (pkStatus > 0), so call this again
    // whenever the PK state changes.
    val config = if (pkInfoHolder.pkStatus > 0) {
      pkVideoConfig
    } else {
      videoConfig
    }
    VideoEncoderConfiguration(
      config.height,
      config.width,
      VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_24,
      0,
      VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
    ).also {
      // Replaces the 24 fps given to the constructor with the configured frame rate.
      it.frameRate = config.fps
      // Under poor bandwidth the encoder keeps the frame rate and gives up image quality instead.
      it.degradationPrefer = VideoEncoderConfiguration.DEGRADATION_PREFERENCE.MAINTAIN_FRAMERATE
      it.mirrorMode = if (isMirrorEnabled) {
        VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_ENABLED
      } else {
        VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_DISABLED
      }
      LiveCore.rtcEngine.setVideoEncoderConfiguration(it)
    }
  }

  fun applyMirrorEnabled(isMirrorEnabled: Boolean) {
    LiveCore.rtcEngine.setLocalRenderMode(
      Constants.RENDER_MODE_HIDDEN,
      if (isMirrorEnabled) Constants.VIDEO_MIRROR_MODE_ENABLED else Constants.VIDEO_MIRROR_MODE_DISABLED
    )
  }

  // Returns true when the beauty panel's visibility actually changed.
  fun isPanelAllowed(isVisible: Boolean): Boolean {
    return when {
      // Opening the panel always resets it to the first tab. Calls that would not change
      // visibility return false and do nothing.
      isVisible && binding.faceUnityView.visibility != View.VISIBLE -> {
        binding.faceUnityView.visibility = View.VISIBLE
        binding.faceUnityView.selectTab(0)
        true
      }
      !isVisible && binding.faceUnityView.visibility == View.VISIBLE -> {
        binding.faceUnityView.visibility = View.GONE
        true
      }
      else -> false
    }
  }

  fun showReconnectHint(text: String?) {
    // Text is cleared along with hiding, so a blank hint never shows old content.
    if (text.isNullOrEmpty()) {
      binding.tvReconnect.visibility = View.GONE
      binding.tvReconnect.text = ""
    } else {
      binding.tvReconnect.visibility = View.VISIBLE
      binding.tvReconnect.text = ResourceUtils.getFormattedString(R.string.text_live_reconnect, text)
    }
  }

  fun hideMessageReminder() {
    binding.danmuLayout.tvMessageReminder.setGone()
    // The reminder and its pending state are reset together.
    pendingState = 0
  }

  override fun onConnectionStateChanged(state: Int, reason: Int) {
    // Other connection states are ignored. A successful reconnect cancels the pending check.
    when (state) {
      Constants.CONNECTION_STATE_CONNECTED -> {
        cancelReconnectChecker()
      }
      Constants.CONNECTION_STATE_RECONNECTING -> {
        Logger.warn("live_host", "connect fail, start reconnect check")
        startReconnectChecker()
      }
      Constants.CONNECTION_STATE_FAILED -> {
        Logger.warn("live_host", "onJoinChannelFail")
        ToastUtils2.showToastIfNotBlank(ResourceUtils.getString2(com.dalsato.res.R.string.toast_system_error))
        // The live is left before the page closes.
        LiveController.leaveLive(1)
        finish()
      }
    }
  }

}
