package com.dalsato.biz.live.host

import android.graphics.drawable.AnimationDrawable
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.TextureView
import android.view.View
import androidx.activity.viewModels
import app.chat.PrivateChatHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalsato.base.ui.AbsBaseActivity
import com.dalsato.base.ui.KeyboardHelper
import com.dalsato.base.utils.ext.setMargins
import com.dalsato.biz.chat.gift.GiftPlayer
import com.dalsato.biz.chat.vm.GiftViewModel
import com.dalsato.biz.databinding.LayoutLiveHostActivityBinding
import com.dalsato.biz.databinding.LayoutVoicePkBgBinding
import com.dalsato.biz.follow.FollowViewModel
import com.dalsato.biz.live.api.model.PrileTecInfo
import com.dalsato.biz.live.api.model.VideoConfig
import com.dalsato.biz.live.danmu.adapter.LiveDanMuAdapter
import com.dalsato.biz.live.dialog.ContributeDialogFragment
import com.dalsato.biz.live.dialog.EntranceQueue
import com.dalsato.biz.live.dialog.vm.OnlineAndBossViewModel
import com.dalsato.biz.live.cyvalia.CyvaLiaViewModel
import com.dalsato.biz.live.host.viewmodel.LiveHostViewModel
import com.dalsato.biz.live.pk.PkContributionAdapter
import com.dalsato.biz.live.rtm.message.Effects
import com.dalsato.biz.live.wish.model.GiftWallViewModel
import com.dalsato.biz.live.wish.model.WishListViewModel
import com.dalsato.res.R
import com.dalsato.web.H5DialogFragment
import rallevex.RalleVex
import app.rtc.LiveActivityListener
import app.rtc.LiveMessageListener
import app.rtc.RtcEventListener
import app.live.LiveActionListener
import app.live.LiveController
import app.live.LiveCore
import io.agora.rtc2.video.VideoCanvas
import io.agora.rtc2.video.VideoEncoderConfiguration
import java.util.LinkedHashMap
import le.EffectQueue
import kotlinx.coroutines.Job
import app.util.ResourceUtils
import app.util.TimeUtils
import app.ext.ImageLoadOptions
import app.ext.loadImageWithOptions
import log.Logger
import app.account.UserSession
import video.VideoFps

@Route(path = "/biz/live/host")
class LiveHostActivity : AbsBaseActivity(), KeyboardHelper.KeyboardChangeListener, RtcEventListener,
    LiveMessageListener, LiveActivityListener, PrivateChatHelper.ChatNavigator, LiveActionListener {
    companion object {
        const val TAG: String = "live_host"
    }
    private var isMirrorEnabled: Boolean = false

    private var h5Dialog: H5DialogFragment? = null

    private var pendingState = 0

    private var disconnectTimeMillis: Long? = null

    private var isLive: Boolean = false
    private var isInitialized: Boolean = false
    private var isLiveStarted2: Boolean = false
    private var isClosing: Boolean = false
    private var bottomOffset: Int = 0

    private var videoProfile: VideoFps = VideoFps.FPS_720
    private val effectQueue = EffectQueue<Effects>()
    private val giftPlayer: GiftPlayer = GiftPlayer()
    private var currentRoomIndex: Int = -1
    /**
     * Defaults to 1 when the extra or the intent is missing.
     */
    private val roomType by lazy { intent?.getIntExtra("roomType", 1) ?: 1 }
    private var isAudioEnabled = true
    private var isVideoEnabled = true
    private val pkInfoHolder = RalleVex()
    private val localTextureView by lazy { TextureView(this) }
    private val remoteTextureView by lazy { TextureView(this) }
    private val handler = Handler(Looper.getMainLooper())
    private var danMuEnabled = true
    private var isLiveStarted = false
    private var isCameraEnabled = false
    private var liveStartTime: Long = 0L
    private var liveDurationJob: Job? = null

    // While disconnected: after the min time shows a countdown, after the max time stops the live.
    private val reconnectChecker: Runnable = object : Runnable {
        override fun run() {
            val disconnectTime = disconnectTimeMillis
            val liveCore = LiveCore
            val minTime = liveCore.getReconnectMinTime()
            val maxTime = liveCore.getReconnectMaxTime()
            if (disconnectTime != null) {
                // Uses the uptime clock, so disconnectTimeMillis must be taken from
                // SystemClock.uptimeMillis() or the elapsed time is meaningless.
                val timeMillis = SystemClock.uptimeMillis() - disconnectTime
                // The max check comes first, so if the min time is not below the max time the
                // countdown is never shown and the live just stops.
                if (timeMillis >= maxTime) {
                    Logger.warn(TAG, "reconnect fail: stop live")
                    // No repost on this branch, so the checker ends here along with the activity.
                    LiveController.leaveLive(1)
                    finish()
                } else if (timeMillis >= minTime) {
                    // Shows the time left, not the time elapsed: with min 10000, max 30000 and
                    // 12000 elapsed, 18000 ms is formatted.
                    val time = TimeUtils.formatMillis(maxTime - timeMillis)
                    Logger.debug(TAG, "reconnect with tips: timeMillis=$timeMillis, time=$time")
                    updateReconnectTips(time)

                    // Re-checks every second while still disconnected.
                    handler.postDelayed(this, 1000)
                } else {
                    Logger.debug(TAG, "reconnect without tips: timeMillis=$timeMillis")
                    updateReconnectTips(null)
                    handler.postDelayed(this, 1000)
                }
            } else {
                handleNoDisconnect()
            }
        }
    }

    private fun isPkLayerVisible(): Boolean {
        return pkLayout.visibility == View.VISIBLE
    }
    var atUserMap: MutableMap<String, String> = LinkedHashMap()
    private val danMuAdapter by lazy {
        LiveDanMuAdapter(this@LiveHostActivity).apply {
            setBlankListener(DanMuBlankListener)
            setUserClickListener(DanMuUserClickListener(this@LiveHostActivity))
            setLongPressListener(DanMuLongPressListener(this@LiveHostActivity))
        }
    }

    private val onlineAndBossViewModel by viewModels<OnlineAndBossViewModel>()

    private val liveHostViewModel by viewModels<LiveHostViewModel>()
    private val giftViewModel by viewModels<GiftViewModel>()
    private val followViewModel by viewModels<FollowViewModel>()
    private val wishListViewModel by viewModels<WishListViewModel>()
    private val giftWallViewModel by viewModels<GiftWallViewModel>()
    private val cyvaLiaViewModel by viewModels<CyvaLiaViewModel>()

    private var videoConfig: VideoConfig = VideoConfig(
        frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_24.value,
        width = VideoFps.FPS_720.width,
        height = VideoFps.FPS_720.height,
    )
    /**
     * PK video uses a lower frame rate and resolution (15 fps, 540) than solo live (24 fps, 720).
     */
    private var pkVideoConfig: VideoConfig = VideoConfig(
        frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15.value,
        width = VideoFps.FPS_540.width,
        height = VideoFps.FPS_540.height,
    )

    private var leftAdapter: PkContributionAdapter? = null
    private var opponentPkAdapter: PkContributionAdapter? = null
    private var countDownTimer: CountDownTimer? = null
    private var contributeDialog: EntranceQueue? = null
    val binding by lazy { LayoutLiveHostActivityBinding.inflate(layoutInflater) }

    private fun applyPkInfo(pkInfo: PrileTecInfo) {
        if (pkInfo.roomType != 2) {
            val bgBinding = LayoutVoicePkBgBinding.inflate(layoutInflater)
            bgBinding.localCoverIcon.loadImageWithOptions(pkInfo.liveBgImage, R.drawable.icon_placeholder_black, ImageLoadOptions.XXL)
            (bgBinding.audioIcon.drawable as AnimationDrawable).start()
            localRemoteContainer2.removeAllViews()
            localRemoteContainer2.addView(bgBinding.root)
        } else {
            // A missing or non-numeric account id falls back to uid 0.
            val remoteUid = pkInfo.accountId?.toIntOrNull() ?: 0
            // Keeps the uid on the view so the bound remote user can be read back from it.
            remoteTextureView.setTag(com.dalsato.biz.R.id.tag_uid, remoteUid)
            LiveCore.rtcEngine.setupRemoteVideo(VideoCanvas(remoteTextureView, 1, remoteUid))
            // remoteTextureView is a single lazy instance and a view can have only one parent, so
            // the container is cleared before it is added again.
            localRemoteContainer2.removeAllViews()
            localRemoteContainer2.addView(remoteTextureView)
        }
    }

    private fun updateLayoutMargins() {
        // An open keyboard (non-zero bottomOffset) wins over the PK state. Without PK, only live
        // type 2 keeps the larger top margin.
        val resPkRule = if (getLiveType() == 2) {
            when {
                bottomOffset != 0 -> ResourceUtils.getDimenPx(R.dimen.dp_8)
                pkInfoHolder.getPkStatus() > 0 -> ResourceUtils.getDimenPx(R.dimen.dp_320)
                else -> ResourceUtils.getDimenPx(R.dimen.dp_280)
            }
        } else {
            when {
                bottomOffset != 0 -> ResourceUtils.getDimenPx(R.dimen.dp_8)
                pkInfoHolder.getPkStatus() > 0 -> ResourceUtils.getDimenPx(R.dimen.dp_320)
                else -> ResourceUtils.getDimenPx(R.dimen.dp_8)
            }
        }
        // With a 600 px keyboard the bottom margin is 600 plus dp_76, otherwise just dp_76.
        val bottomDimen = if (bottomOffset != 0) {
            bottomOffset + ResourceUtils.getDimenPx(R.dimen.dp_76)
        } else {
            ResourceUtils.getDimenPx(R.dimen.dp_76)
        }
        binding.danmuLayout.root.setMargins(top = resPkRule, bottom = bottomDimen)
        // Posted so the scroll runs after the new margins are laid out, keeping the newest message
        // in view.
        binding.danmuLayout.root.post { getDanMuRecyclerView().scrollToPosition(danMuAdapter.itemCount - 1) }
    }

    private fun showContributeDialog(isMe: Boolean) {
        val pkInfo = pkInfoHolder.getPkInfo() ?: return
        // Picks whose contributions to show: the current user, or the PK opponent from pkInfo.
        val targetId = if (isMe) {
            UserSession.getUserInfo()?.userId
        } else {
            pkInfo.userId
        } ?: ""
        // A missing record id is passed as 0.
        val recordId = pkInfo.pkRecordId ?: 0

        ContributeDialogFragment.newInstance(supportFragmentManager, recordId, targetId, isMe).setNumberCallback { userId: String -> onPageChanged(userId) }
    }

}
