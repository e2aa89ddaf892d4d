/*
 * Runs the host's side of a live room: a pre-live screen for entering a title (with a camera
 * preview for live type 2), then the live screen with danmu, banners, gifts, rankings and PK.
 * updateLiveTitle asks the view model to start, and roomState feeds handleStartLive, which sets
 * isLive, swaps the views and starts the data loads and the duration timer. Room messages reach
 * handleMessage through the listener callbacks. PK state flows from pkInfoHolder's LiveData into
 * handleLiveStateChange, while connection or heartbeat loss starts reconnectChecker, and finish
 * releases video, the PK helper and the live session.
 */
package com.dalsato.biz.live.host

import account.heart.HeartHelper
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.AppViewModel
import app.account.LoginHelper
import app.account.UserSession
import app.account.UserSession as AccountManager
import app.anim.playSvga
import app.anim.startAnim
import app.audio.AudioPlayerController
import app.banner2.DynamicBannerManager
import app.chat.PrivateChatHelper
import app.chat.PrivateChatHelper.ChatNavigator
import app.common.LocaleInfo
import app.common.Persistent
import app.ext.ImageLoadOptions
import app.ext.loadImageWithOptions
import app.ext.loadImageWithOptions as loadAvatar
import app.ext.setLengthLimit
import app.ext.setSequenceToEnd
import app.ext.setTextToEnd
import app.ext.toMentionText
import app.live.LiveActionListener
import app.live.LiveController
import app.live.LiveCore
import app.live.PkController
import app.live.danmu.AbsLiveDanMuItemEntity
import app.live.danmu.AbsLiveDanMuItemEntity as DanMuMessage
import app.live.danmu.NoticeDanMuItemEntity
import app.live.danmu.SpannedDanMuItemEntity as TextDanMuMessage
import app.live.rtm.GlobalMessageHub as RechargeDataHolder
import app.live.rtm.RtmCore
import app.live.state.GameConfigState
import app.live.state.GameConfigState as LiveState
import app.live.state.LiveHostViewState
import app.live2.BannerListBean
import app.live2.OnlineUserState
import app.live2.UserStatus
import app.live2.toGift
import app.rtc.LiveActivityListener
import app.rtc.LiveMessageListener
import app.rtc.RtcEventListener
import app.toast.ToastUtils2
import app.toast.showToastIfNotBlank
import app.toast.showToastIfNotBlank as toastAlert
import app.toast.showToastRes
import app.util.ResourceUtils
import app.util.TimeUtils
import app.widget.CustomView
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalsato.account.model.AccountInfos
import com.dalsato.account.model.GradeInfo
import com.dalsato.account.model.SysConfigMap
import com.dalsato.account.model.UserInfo
import com.dalsato.base.dialog.LoadingDialogFragment
import com.dalsato.base.dialog.SystemDialogFragment
import com.dalsato.base.statistics.StatisticsCenter
import com.dalsato.base.ui.AbsBaseActivity
import com.dalsato.base.ui.BarConfig
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.ui.KeyboardHelper
import com.dalsato.base.ui.banner.BannerView
import com.dalsato.base.utils.ext.awaitGlobalLayout
import com.dalsato.base.utils.ext.cancelIfActive
import com.dalsato.base.utils.ext.dpToPx
import com.dalsato.base.utils.ext.getTextString
import com.dalsato.base.utils.ext.setGone
import com.dalsato.base.utils.ext.setMargins
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.base.utils.ext.setVisible
import com.dalsato.beauty.widget.FaceUnityView
import app.effect.FrameObservers
import com.dalsato.biz.chat.ChatDialogFragment
import com.dalsato.biz.chat.gift.ChatGiftFragment
import com.dalsato.biz.chat.gift.GiftPlayer
import com.dalsato.biz.chat.gift.GiftWallFragment
import com.dalsato.biz.chat.vm.GiftViewModel
import com.dalsato.biz.databinding.LayoutLiveHostActivityBinding
import com.dalsato.biz.databinding.LayoutPrileTecBinding
import com.dalsato.biz.databinding.LayoutVoicePkBgBinding
import com.dalsato.biz.follow.FollowViewModel
import com.dalsato.biz.live.api.model.BannerResult
import com.dalsato.biz.live.api.model.ContributionUser
import com.dalsato.biz.live.api.model.GameConfig
import com.dalsato.biz.live.api.model.LiveRoomInfo
import com.dalsato.biz.live.api.model.PkResult
import com.dalsato.biz.live.api.model.PrileTecContribution
import com.dalsato.biz.live.api.model.PrileTecInfo
import com.dalsato.biz.live.api.model.Rank
import com.dalsato.biz.live.api.model.StatisticsDataResult
import com.dalsato.biz.live.api.model.UserOnline
import com.dalsato.biz.live.api.model.VideoConfig
import com.dalsato.biz.live.cyvalia.CyvaLiaFragment
import com.dalsato.biz.live.cyvalia.CyvaLiaViewModel
import com.dalsato.biz.live.danmu.adapter.LiveDanMuAdapter
import com.dalsato.biz.live.danmu.adapter.LiveDanMuItemDecoration
import com.dalsato.biz.live.dialog.BlackListDialogFragment
import com.dalsato.biz.live.dialog.ChooseFpsDialogFragment
import com.dalsato.biz.live.dialog.ContributeDialogFragment
import com.dalsato.biz.live.dialog.EntranceData
import com.dalsato.biz.live.dialog.EntranceQueue
import com.dalsato.biz.live.dialog.LiveOutPutStreamingDialogFragment
import com.dalsato.biz.live.dialog.LiveSettingDialogFragment
import com.dalsato.biz.live.dialog.LiveUserInfoDialogFragment
import com.dalsato.biz.live.dialog.NetworkDialogFragment
import com.dalsato.biz.live.dialog.OnlineAndBossDialogFragment
import com.dalsato.biz.live.dialog.RoomNoticeFragment
import com.dalsato.biz.live.dialog.SettingItem
import com.dalsato.biz.live.dialog.vm.OnlineAndBossViewModel
import com.dalsato.biz.live.host.viewmodel.LiveHostViewModel
import com.dalsato.biz.live.pk.PkContributionAdapter
import com.dalsato.biz.live.rtm.message.AbsLiveMessage
import com.dalsato.biz.live.rtm.message.BannerInfo
import com.dalsato.biz.live.rtm.message.Effects
import com.dalsato.biz.live.rtm.message.GameStateMessage
import com.dalsato.biz.live.rtm.message.LiveBannerMessage
import com.dalsato.biz.live.rtm.message.LiveBounceMessage
import com.dalsato.biz.live.rtm.message.LiveClearDanmuMessage
import com.dalsato.biz.live.rtm.message.LiveCloseChatMessage
import com.dalsato.biz.live.rtm.message.LiveEnterMessage
import com.dalsato.biz.live.rtm.message.LiveFollowMessage
import com.dalsato.biz.live.rtm.message.LiveGiftMessage
import com.dalsato.biz.live.rtm.message.LiveRefreshMuteMessage
import com.dalsato.biz.live.rtm.message.LiveTextMessage
import com.dalsato.biz.live.rtm.message.LiveWelcomeMessage
import com.dalsato.biz.live.rtm.message.LiveWishListChangeMessage
import com.dalsato.biz.live.rtm.message.MessageSender
import com.dalsato.biz.live.rtm.message.MuteMessage
import com.dalsato.biz.live.rtm.message.TextI18N
import com.dalsato.biz.live.widget.LiveToolbarView
import com.dalsato.biz.live.widget.PkStartView
import com.dalsato.biz.live.wish.fragment.WishListFragment
import com.dalsato.biz.live.wish.model.GiftWallViewModel
import com.dalsato.biz.live.wish.model.WishListData
import com.dalsato.biz.live.wish.model.WishListViewModel
import com.dalsato.biz.live.wish.widget.LiveUserRankView
import com.dalsato.biz.recharge.RechargeDialogFragment
import com.dalsato.res.R
import com.dalsato.res.R as ResR
import com.dalsato.web.H5Activity
import com.dalsato.web.H5DialogFragment
import com.dalsato.web.dialog.ActiveDialogFragment
import com.gyf.immersionbar.ImmersionBar
import com.tencent.qgame.animplayer.util.ScaleType
import http.errorMessage
import http.getErrorMessage
import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.video.CameraCapturerConfiguration
import io.agora.rtc2.video.ChannelMediaInfo
import io.agora.rtc2.video.ChannelMediaRelayConfiguration
import io.agora.rtc2.video.VideoCanvas
import io.agora.rtc2.video.VideoEncoderConfiguration
import java.math.BigDecimal
import java.util.LinkedHashMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import live.wish.WishTimerHelper
import log.AppLog
import log.Logger
import rallevex.RalleVex
import app.live.utils.TagUtils
import toast.ToastUtils
import video.VideoFps
import video.VideoFps as VideoProfile

@Route(path = "/biz/live/host")
class LiveHostActivity : AbsBaseActivity(), KeyboardHelper.KeyboardChangeListener, RtcEventListener,
    LiveMessageListener, LiveActivityListener, PrivateChatHelper.ChatNavigator, LiveActionListener {
    /**
     * Listener bodies for the chat input. initViews wires them in and passes the binding or the
     * activity as an explicit argument.
     */
    companion object {
        const val TAG: String = "live_host"

        /**
         * 聊天输入框焦点状态变化
         */
        private fun onEditFocusChanged(
            binding: LayoutLiveHostActivityBinding,
            view: View,
            hasFocus: Boolean,
        ) {
            // Losing focus hides the whole input layout. Gaining focus changes nothing here,
            // because the layout is only shown through setChatInputVisible.
            if (!hasFocus) {
                binding.inputLayout.root.visibility = View.GONE
            }
        }

        private fun onEnterKey(
            this_: LiveHostActivity,
            view: View,
            keyCode: Int,
            event: KeyEvent,
        ): Boolean {
            // Only the ACTION_UP of Enter sends, so one key press sends once. The ACTION_DOWN of
            // the same press falls through to return false.
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                //键盘回车发送消息
                this_.sendTextMessage()
                return true
            }
            // Returning false leaves every other key event to the EditText, so typing and deleting
            // work normally.
            return false
        }
    }

    /**
     * Flipped by both the SwitchCamera and SwitchMirror settings, then passed to
     * applyMirrorEnabled and applyVideoEncoderConfig together, so the local preview and the
     * encoded stream keep the same mirroring.
     */
    private var isMirrorEnabled: Boolean = false
    /**
     * The last rank or recommended-user web dialog. The recommended-user action and onOpenChat
     * dismiss it before opening something on top.
     */
    private var h5Dialog: H5DialogFragment? = null
    /**
     * Number of danmu lines added since the reminder was last hidden. appendDanmu adds 1,
     * appendDanmuList adds the list size, and hideMessageReminder resets it to 0. Both the
     * reminder's number and its jump position are taken from it.
     */
    private var pendingState = 0
    /**
     * Uptime in milliseconds at which the disconnect began, or null while connected. It is the
     * guard that keeps startReconnectChecker and onHeartbeatResult from starting a second check.
     */
    private var disconnectTimeMillis: Long? = null
    /**
     * False on the pre-live screen and true once handleStartLive receives room info. It chooses
     * between pre-live and live views, and finishWithConfirm asks for confirmation only when it is
     * true.
     */
    private var isLive: Boolean = false
    private var isInitialized: Boolean = false
    private var isLiveStarted2: Boolean = false
    private var isClosing: Boolean = false
    /**
     * Current keyboard height from onKeyboardChanged, or 0 once the keyboard is hidden. Any
     * nonzero value makes updateLayoutMargins use the small top margin and push the danmu bottom
     * margin up by this amount.
     */
    private var bottomOffset: Int = 0
    /**
     * Selects the hd push config (FPS_720) or the sd one (FPS_540) in applyVideoConfig, and gives
     * the camera capture size. It is changed by onVideoFpsSelected.
     */
    private var videoProfile: VideoFps = VideoFps.FPS_720
    /**
     * Mount effects waiting to play. The head of the deque is the one on screen, and it is removed
     * only when its animation ends.
     */
    private val effectQueue = java.util.ArrayDeque<Effects>()
    private val giftPlayer: GiftPlayer = GiftPlayer()
    /**
     * Live type from the "roomType" extra, read once on first use. A missing intent or extra gives
     * 1. Value 2 selects the camera path everywhere getLiveType is checked.
     */
    private val roomType by lazy { intent?.getIntExtra("roomType", 1) ?: 1 }
    private var isAudioEnabled = true
    /**
     * Holds PK state: pkInfo, pkStatus and the LiveData observed in observeViewModels.
     * getPkController and hostHelper return this same object, and finish releases it.
     */
    private val pkInfoHolder = RalleVex()
    /**
     * Created on first use and moved by refreshVideoContainer between localVideoContainer and
     * localRemoteContainer. Both containers are cleared before it is added, because a view can
     * have only one parent.
     */
    private val localTextureView by lazy { TextureView(this) }
    /**
     * Carries the opponent's uid in the tag_uid tag, so clearRemoteVideo knows which remote stream
     * to unbind.
     */
    private val remoteTextureView by lazy { TextureView(this) }
    /**
     * Main-thread handler that runs and re-posts reconnectChecker, so every reconnect check and
     * its UI updates happen on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var isLiveStarted = false
    /**
     * Set while playMountEffect has an animation running and cleared in that animation's end
     * callback. It keeps a second mount effect from starting on top of the first.
     */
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
                // uptimeMillis is monotonic, so the elapsed time is not affected by wall-clock
                // changes. For example, with a min of 10 s and a max of 60 s, 25 s elapsed shows a
                // 35 s countdown.
                val timeMillis = SystemClock.uptimeMillis() - disconnectTime
                if (timeMillis >= maxTime) {
                    Logger.warn(TAG, "reconnect fail: stop live")
                    // The maximum reconnect time has passed, so the live is left with argument 1,
                    // as in the FAILED branch of onConnectionStateChanged, and the screen closes
                    // without re-posting.
                    LiveController.leaveLive(1)
                    finish()
                } else if (timeMillis >= minTime) {
                    val time = TimeUtils.formatMillis(maxTime - timeMillis)
                    Logger.debug(TAG, "reconnect with tips: timeMillis=$timeMillis, time=$time")
                    showReconnectHint(time)

                    // Re-posting itself every second keeps the countdown ticking. The chain ends
                    // when cancelReconnectChecker removes the callback or the maximum-time branch
                    // runs.
                    handler.postDelayed(this, 1000)
                } else {
                    Logger.debug(TAG, "reconnect without tips: timeMillis=$timeMillis")
                    showReconnectHint(null)
                    handler.postDelayed(this, 1000)
                }
            } else {
                // A null start time means the check was cancelled between posts. The hint is
                // cleared and nothing is re-posted.
                showReconnectHint(null)
            }
        }
    }
    private fun isPkLayerVisible(): Boolean {
        return pkLayout.visibility == View.VISIBLE
    }
    private val danMuAdapter by lazy {
        LiveDanMuAdapter(this@LiveHostActivity).apply {
            textClickListener = { userId -> showUserInfoDialog(userId) }
            itemClickListener = { item -> handleMessageExtras(item) }
        }
    }
    private val onlineAndBossViewModel by viewModels<OnlineAndBossViewModel>()
    /**
     * This and viewModel (and giftViewModel and giftViewModel2) ask this activity's ViewModel
     * store for the same class. Each pair therefore resolves to one shared instance, and state set
     * through either name is seen by the other.
     */
    private val liveHostViewModel by viewModels<LiveHostViewModel>()
    private val giftViewModel by viewModels<GiftViewModel>()
    private val followViewModel by viewModels<FollowViewModel>()
    private val wishListViewModel by viewModels<WishListViewModel>()
    private val giftWallViewModel by viewModels<GiftWallViewModel>()
    private val cyvaLiaViewModel by viewModels<CyvaLiaViewModel>()
    /**
     * Default push settings of 24 fps at the FPS_720 size. applyVideoConfig replaces them with the
     * room's server config, and onVideoFpsSelected changes only the width and height.
     */
    private var videoConfig: VideoConfig = VideoConfig(
        fps = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_24.value,
        width = VideoFps.FPS_720.width,
        height = VideoFps.FPS_720.height,
    )
    /**
     * Encoder settings used instead of videoConfig while pkStatus is above 0. The defaults are 15
     * fps at the FPS_540 size, and applyVideoConfig replaces them with the room's PK config when
     * one exists.
     */
    private var pkVideoConfig: VideoConfig = VideoConfig(
        fps = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15.value,
        width = VideoFps.FPS_540.width,
        height = VideoFps.FPS_540.height,
    )
    /**
     * Seat adapters for the host's and the opponent's top contributors. They stay null until
     * setupContributionLists creates them, and updatePkContribution reaches them through safe
     * calls.
     */
    private var leftAdapter: PkContributionAdapter? = null
    private var opponentPkAdapter: PkContributionAdapter? = null
    /**
     * The single PK timer. startCountDown stops the previous one before creating a new one, so at
     * most one ticks at a time.
     */
    private var countDownTimer: CountDownTimer? = null
    val binding by lazy { LayoutLiveHostActivityBinding.inflate(layoutInflater) }
    /**
     * Fills the opponent half of the PK layout. For a voice PK (roomType other than 2) it shows
     * the opponent's background image with the animated audio icon. Otherwise it binds the
     * opponent's remote video to remoteTextureView.
     */
    private fun applyPkInfo(pkInfo: PrileTecInfo) {
        if (pkInfo.roomType != 2) {
            val bgBinding = LayoutVoicePkBgBinding.inflate(layoutInflater)
            bgBinding.localCoverIcon.loadImageWithOptions(pkInfo.liveBgImage, R.drawable.icon_placeholder_black, ImageLoadOptions.XXL)
            (bgBinding.audioIcon.drawable as AnimationDrawable).start()
            getLocalRemoteContainer2().removeAllViews()
            getLocalRemoteContainer2().addView(bgBinding.root)
        } else {
            // The opponent's account id doubles as the RTC uid. For example, "10234" becomes
            // 10234, while null or non-numeric text becomes 0.
            val remoteUid = pkInfo.accountId?.toIntOrNull() ?: 0
            remoteTextureView.setTag(com.dalsato.biz.R.id.tag_uid, remoteUid)
            LiveCore.rtcEngine.setupRemoteVideo(VideoCanvas(remoteTextureView, 1, remoteUid))
            getLocalRemoteContainer2().removeAllViews()
            getLocalRemoteContainer2().addView(remoteTextureView)
        }
    }
    /**
     * The danmu top margin depends on the keyboard and PK state. An open keyboard always gives
     * dp_8. A running PK gives dp_320, which clears the PK layout. Otherwise type 2 uses dp_280
     * and other types use dp_8.
     */
    private fun updateLayoutMargins() {
        val resPkRule = if (getLiveType() == 2) {
            when {
                bottomOffset != 0 -> ResourceUtils.getDimenPx(R.dimen.dp_8)
                pkInfoHolder.pkStatus > 0 -> ResourceUtils.getDimenPx(R.dimen.dp_320)
                else -> ResourceUtils.getDimenPx(R.dimen.dp_280)
            }
        } else {
            when {
                bottomOffset != 0 -> ResourceUtils.getDimenPx(R.dimen.dp_8)
                pkInfoHolder.pkStatus > 0 -> ResourceUtils.getDimenPx(R.dimen.dp_320)
                else -> ResourceUtils.getDimenPx(R.dimen.dp_8)
            }
        }
        // The bottom margin is dp_76 plus the keyboard height. For example, if dp_76 resolves to
        // 228 px and the keyboard is 800 px, the margin is 1028 px.
        val bottomDimen = if (bottomOffset != 0) {
            bottomOffset + ResourceUtils.getDimenPx(R.dimen.dp_76)
        } else {
            ResourceUtils.getDimenPx(R.dimen.dp_76)
        }
        binding.danMuLayout.root.setMargins(topMargin = resPkRule, bottomMargin = bottomDimen)
        // Posted so the scroll runs after the new margins have been laid out, keeping the newest
        // line in view.
        binding.danMuLayout.root.post { rcvDanMu.scrollToPosition(danMuAdapter.itemCount - 1) }
    }
    /**
     * Does nothing when no PK is active. isMe selects the host's own user id, and false selects
     * the opponent's pkInfo.userId. A missing id becomes an empty string, and a missing record id
     * becomes 0.
     */
    private fun showContributeDialog(isMe: Boolean) {
        val pkInfo = pkInfoHolder.pkInfo ?: return
        val targetId = if (isMe) {
            UserSession.getUserInfo()?.userId
        } else {
            pkInfo.userId
        } ?: ""
        val recordId = pkInfo.pkRecordId ?: 0

        ContributeDialogFragment.newInstance(supportFragmentManager, recordId, targetId, isMe).numberCallback = { userId: String -> onPageChanged(userId) }
    }

    val viewModel: LiveHostViewModel by viewModels()
    /**
     * 进场效果队列
     */
    private var contributeDialog: EntranceQueue? = null
    private var isVideoEnabled: Boolean = false
    /**
     * 显示进场效果
     *
     * @param enterResult 进场消息发送者
     * @param isFollow 是否是关注（true=关注，false=进场）
     */
    private fun showEntranceEffects(
        enterResult: MessageSender,
        isFollow: Boolean = false,
    ) {
        Logger.d("live_host", "showEntranceEffects start: sender=$enterResult")

        // The same queue serves both follow and enter notices. Only the suffix text differs.
        val actionSuffix = if (isFollow) ResourceUtils.getString2(com.dalsato.biz.R.string.text_live_follow) else ResourceUtils.getString2(com.dalsato.biz.R.string.enter_the_live_room)
        // Senders without userTags get no entrance banner. A missing account id or name becomes an
        // empty string, and a missing role becomes 0.
        enterResult.userTags?.let {
            Logger.d("live_host", "showEntranceEffects append: sender=$enterResult")
            val entranceQueue = contributeDialog ?: return
            val entranceData = EntranceData(
                accountId = enterResult.accountId ?: "",
                userTags = it,
                userName = enterResult.userName ?: "",
                platformRole = enterResult.platformRole ?: 0,
                content = actionSuffix,
            )
            entranceQueue.enqueue(entranceData)
        }
    }
    /**
     *
     * <p> 分发消息，添加弹幕
     *
     * @param message
     *
     */
    private fun dispatchMessage(
        message: AbsLiveMessage,
        isNotControlLineCount: Boolean = false,
    ) {
        // Nothing is converted while danmu is off. When toLiveItem returns null for a message, no
        // line is added.
        if (danMuEnabled) LiveController.toLiveItem(message)?.let { danMuItemEntity ->
            appendDanmu(danMuItemEntity, isNotControlLineCount)
        }
    }
    /**
     * 更新顶部送礼榜单显示
     */
    private fun updateRankFloatingView(ranks: List<Rank>?) {
        binding.run {
            // A null or empty list hides the floating rank and also clears its contents, so stale
            // ranks do not reappear when it is shown again.
            if (!ranks.isNullOrEmpty()) {
                rankFloatingView.isVisible = true
                rankFloatingView.setRank(ranks.toMutableList())
            } else {
                rankFloatingView.isVisible = false
                rankFloatingView.setRank(mutableListOf())
            }
        }
    }
    /**
     *
     * <p> 添加弹幕
     *
     * @param danMuItemEntity 弹幕实体类
     *
     */
    private fun appendDanmu(
        danMuItemEntity: AbsLiveDanMuItemEntity,
        isNotControlLineCount: Boolean = false,
    ) {
        // When chat is closed, lines are dropped here, not just hidden. pendingState is raised
        // before scrolling, so the unread count includes this line.
        if (!danMuEnabled) return
        pendingState++
        danMuAdapter.addItem(danMuItemEntity)
        scrollToLastMessage(isNotControlLineCount)
    }
    /**
     * 监听ViewModel数据变化
     */
    @SuppressLint("SetTextI18n")
    private fun observeViewModels() {
        // 注册LiveController监听
        LiveController.addRtcListener(this)
        // The same listeners are removed in onDestroy. From here on, onMessageReceived,
        // onMessageSent and the RTC callbacks reach this activity.
        LiveController.addMessageListener(this)
        // The start-live request's state (loading, room info or error) arrives here and drives the
        // switch to the live screen.
        viewModel.roomState.observe(
            this,
            { handleStartLive(it) },
        )
        // The result of setPublicScreen from the chat switch arrives here. Only a success
        // broadcasts the open or closed chat notice.
        viewModel.publicScreenResult.observe(
            this,
            { onRoomUpdated(it) },
        )
        viewModel.liveState.observe(
            this,
            { updateGameBanners(it) },
        )
        viewModel.bannerLiveData.observe(
            this,
            { showBanners(it) },
        )
        viewModel.messagesLiveData.observe(
            this,
            { onHistoryMessagesLoaded(it) },
        )
        onlineAndBossViewModel.onlineListState.observe(
            this,
            { onOnlineDataChanged(it) },
        )
        // Any recharge event re-requests today's statistics, which come back through
        // statisticsLiveData into showTodayProfit.
        RechargeDataHolder.rechargeData.observe(this) {
            // 监听充值事件
            viewModel.getStaticData()
        }
        viewModel.statisticsLiveData.observe(
            this,
            { it?.let { bean -> showTodayProfit(bean) } },
        )
        viewModel.rankLiveData.observe(this, { updateRankFloatingView(it) })
        // The user info dialog hands the chosen host here to open its gift wall or fan club.
        giftWallViewModel.userInfoLiveData.observe(this) { showGiftWall(it) }
        // Each emission opens the fragment again in fl_fragment_container with the latest user
        // info.
        cyvaLiaViewModel.userInfo.observe(this) {
            CyvaLiaFragment.newInstance(supportFragmentManager, com.dalsato.biz.R.id.fl_fragment_container, it)
        }
        // Heartbeat results feed the same reconnect check that RTC connection states use.
        HeartHelper.heartLiveData.observe(
            this,
            { onHeartbeatResult(it) },
        )
        RechargeDataHolder.intData.observe(this) { updateUnreadCount(it) }
        // The loading dialog is dismissed for every result. A toast appears only for changes the
        // user made: a success string on follow, otherwise the server's message when it is not
        // blank.
        followViewModel.followState.observe(this) { state ->
            LoadingDialogFragment.dismiss(supportFragmentManager)
            if (state.byUser) {
                if (state.isFollow) {
                    ToastUtils2.showToastRes(com.dalsato.biz.R.string.follow_success)
                } else {
                    ToastUtils2.showToastIfNotBlank(state.message)
                }
            }
        }
        wishListViewModel.getUiState().observe(this) { state ->
            if (state.isLoading) return@observe
            val response = state.wishListData
            // Each finished response is handed to the timer helper. Its callback calls
            // loadWishList, whose result comes back through this same observer.
            WishTimerHelper.startRefreshWishListTimer(this, response) {
                wishListViewModel.loadWishList(UserSession.getUserId())
            }
            updateWishFloatingView(response)
        }
        // Initialized before its LiveData are observed, so the observers attach to ready state.
        pkInfoHolder.init()
        // 监听PK信息变化
        pkInfoHolder.pkLiveData.observe(
            this,
            { refreshPkInfo(it) },
        )

        // 监听贡献值变化
        pkInfoHolder.pkContributionLiveData.observe(
            this,
            { updatePkContribution(it) },
        )

        // 监听PK结果变化
        pkInfoHolder.pkResultLiveData.observe(
            this,
            { updatePkResult(it) },
        )

        // 监听RTM重连事件，重新拉取PK信息
        RtmCore.reconnectEvent.observe(this) {
            // After an RTM reconnect, PK status is fetched again, because messages may have been
            // missed while offline.
            pkInfoHolder.refreshPkStatus()
        }
    }
    private fun showUserCard(userInfo: UserInfo) {
        // The card only opens after a successful login. A failed or declined login returns without
        // doing anything. The user info dialog is the card: it offers the gift wall and the private
        // chat itself.
        LoginHelper.checkAndLogin(
            supportFragmentManager,
            "liveroom",
            onAlreadyLoggedIn = { showUserInfoDialog(userInfo) },
            onLoginSuccess = { showUserInfoDialog(userInfo) },
        )
    }
    /**
     * 显示礼物墙面板
     */
    private fun showGiftWall(userInfo: UserInfo) {
        // Uses fl_fragment_container1, a different container from the one used by the wish list,
        // CyvaLia and online panels.
        GiftWallFragment.show(
            fragmentManager = supportFragmentManager,
            containerId = com.dalsato.biz.R.id.fl_fragment_container1,
            userInfo = userInfo,
            currentUserId = UserSession.currentUserId(),
        )
    }
    /**
     * 更新未读提醒UI（显示数字或 "99+"）
     *
     * @param count 未读数量
     */
    private fun updateUnreadReminder(count: Int) {
        binding.danMuLayout.run {
            // A count of 0 leaves the reminder as it is. Values above 99 are capped: 150 shows
            // "99+", while 42 shows "42".
            if (count > 0) {
                tvMessageReminder.setVisible()
                val displayText = if (count > 99) {
                    "99+"
                } else {
                    count.toString()
                }
                tvMessageReminder.text = ResourceUtils.getStringFormat(com.dalsato.res.R.string.unread_new_message, displayText)
            }
        }
    }
    private fun appendDanmuList(
        list: List<AbsLiveDanMuItemEntity>,
        isNotControlLineCount: Boolean = false,
    ) {
        // The whole batch counts toward pendingState, so a batch of 20 history lines adds 20.
        if (!danMuEnabled) return
        pendingState += list.size
        danMuAdapter.addItems(list)
        scrollToLastMessage(isNotControlLineCount)
    }
    private fun showBanners(bannerResult: BannerResult?) {
        // A null result gives a null list, which hides the banner and removes its click handler
        // below.
        val banners = bannerResult?.banners?.map { BannerListBean(it.imageUrl, it.url, it.title) }
        binding.run {
            (bannerLayout.activityBanner as BannerView<BannerListBean>).run {
                setupBanners(banners)
                if (banners.isNullOrEmpty()) {
                    isVisible = false
                    onBannerItemClick = null
                } else {
                    isVisible = true
                    onBannerItemClick = { pos, item ->
                        if (item.jumpUrl.isNullOrBlank().not()) {
                            val intent = Intent(this@LiveHostActivity, H5Activity::class.java).apply {
                                putExtra("url", item.jumpUrl)
                                putExtra("title", item.title)
                            }
                            this@LiveHostActivity.startActivity(intent)
                        }
                    }
                }
            }
        }
    }
    /**
     * The order matters. Margins are recomputed against the current pkStatus, the chat input is
     * hidden, the old timer is stopped, and the mute state from muteEx is applied locally and
     * broadcast. Then the result marks are cleared and the start animation is played; its end
     * starts the countdown. Finally the local video moves into the PK container and the opponent
     * side is filled.
     */
    private fun showPkLayout(pkInfo: PrileTecInfo) {
        Logger.d("pk_host", "showPkLayout pkInfo=$pkInfo")
        updateLayoutMargins()
        setChatInputVisible(false)
        isVideoEnabled = true
        updatePanelViews()
        // 停止旧的倒计时器
        stopPkTimer()
        // 根据PK信息的muteEx设置麦克风状态
        isRemoteMuted = pkInfo.muteEx
        setPkVoiceMuted(pkInfo.muteEx)
        sendPkMuteMessage(pkInfo, pkInfo.muteEx)
        setPkResult(-1)
        showPkStartAnimation(pkInfo)
        refreshVideoContainer()
        applyPkInfo(pkInfo)
    }
    /**
     * Also resets the progress bar to 0 against 0, so a new PK starts from an empty bar.
     */
    private fun stopPkTimer() {
        countDownTimer?.cancel()
        countDownTimer = null
        binding.pkLayout.pkprogressview.setProgress(0L, 0L)
    }

    private fun handleUserSelected(userId: String) {
        onPageChanged(userId)
    }
    /**
     * Wires the card's actions. @ inserts a mention (its grade is fetched if absent), chat opens
     * the chat dialog, block flips by haveBlack, follow and unfollow go through followViewModel
     * (unfollow only after confirming), and dismiss re-enables opening another card.
     */
    private fun showUserInfoDialog(user: UserInfo) {
        val fragment = LiveUserInfoDialogFragment.show(
            supportFragmentManager, user, UserSession.getCurrentUserId()
        )

        fragment.onAtListener = { info ->
            notifyFragments()
            setGrade(
                info.nickNameEx, info.userId, info.selfSpecialEffectsVO?.gradeInfo?.gradeNumber
            )
        }

        fragment.onChatListener = { info ->
            notifyFragments()
            ChatDialogFragment.showDialog(
                supportFragmentManager, bundleOf(
                    "target_uid" to info.userId,
                    "is_dialog" to true
                )
            )
        }

        // Blocks or unblocks the user the dialog was opened for, choosing UnBlack when haveBlack
        // is true and Black otherwise.
        fragment.onBlockListener = { info ->
            val tag = if (info.haveBlack == true) UserStatus.UnBlack else UserStatus.Black
            liveHostViewModel.changeUserStatus(user.userId, tag)
        }

        // State 1 follows at once. Unfollowing sends 0, but only from the confirm dialog below.
        fragment.onFollowListener = { info ->
            followViewModel.setFollowState(1, info.userId)
        }

        fragment.onUnfollowListener = { info ->
            val nickName = info.nickName
            SystemDialogFragment.showMessage(
                supportFragmentManager,
                ResourceUtils.formatString(com.dalsato.biz.R.string.follow_notice, nickName ?: ""),
                confirmText = ResourceUtils.getString(com.dalsato.biz.R.string.confirm),
                messageColor = ResourceUtils.getColor(com.dalsato.res.R.color.color_c4),
                confirmCallback = { followViewModel.setFollowState(0, info.userId) }
            )
        }

        // Resets the flag that showUserInfoDialog(userId) sets, so another card can be opened.
        fragment.onDismissListener = {
            isChatFocused = false
        }
    }
    private fun keepSystemMessagesOnly() {
        // Keeps only lines whose type is 500 or 700 and drops the rest. The list is replaced in
        // one call and scrolled to its new last line.
        val normalItems = danMuAdapter.getCurrentList().filter {
            it.type == 500 || it.type == 700
        }
        danMuAdapter.setItems(normalItems)
        rcvDanMu.scrollToPosition(normalItems.size - 1)
    }
    private fun handleMessageExtras(info: AbsLiveDanMuItemEntity) {
        // Each extra becomes an @mention, with the key as the name and the value as the user id.
        // No grade is passed, so setGrade fetches it.
        info.extra?.forEach {
            setGrade(it.key, it.value)
        }
    }
    private fun showWishListDialog() {
        // Opens only after wish list data has loaded once. Until then a tap does nothing.
        if (wishListViewModel.getWishListData() != null) {
            val fragment = WishListFragment.newInstance(
                supportFragmentManager,
                com.dalsato.biz.R.id.fl_fragment_container,
                UserSession.getCurrentUser()?.userId ?: "",
                UserSession.getCurrentUser()?.nickNameEx ?: ""
            )

            fragment.listener = object : WishListFragment.WishListListener {
                // After saving, the wish list is re-pointed at the host and a
                // LiveWishListChangeMessage is broadcast. Rooms receiving it reload the wish list
                // in handleMessage.
                override fun onSaved() {
                    wishListViewModel.setAnchorUserId(UserSession.getCurrentUserId())

                    val accountId = UserSession.getCurrentUser()?.accountId
                    val userId = UserSession.getCurrentUser()?.userId
                    val nickName = UserSession.getCurrentUser()?.nickNameEx
                    val avatarUrl = UserSession.getCurrentUser()?.avatarUrl
                    val platformRole = UserSession.getCurrentUser()?.platformRole
                    val tags = liveHostViewModel.buildUserTags()
                    val sender = MessageSender(
                        accountId,
                        userId,
                        nickName,
                        platformRole,
                        avatarUrl,
                        tags
                    )
                    val message = LiveWishListChangeMessage(sender)
                    LiveController.sendMessage(message)
                }
            }
        }
    }
    private fun onScreenClick() {
        // While the beauty panel is open, a screen tap only closes it and does not toggle the
        // other panels.
        if (binding.faceUnityView.isVisible) {
            isPanelAllowed(false)
            return
        }
        if (isLiveStarted && getLiveType() == 2) {
            isPanelShown = !isPanelShown
            updatePanelViews()
        }
    }
    private fun updatePkContribution(contribution: PrileTecContribution) {
        val pkInfo = pkInfoHolder.pkInfo
        if (pkInfo == null) {
            Logger.warn("pk_host", "updatePkContribution fail: pkInfo is null")
            return
        }
        Logger.info("pk_host", "updatePkContribution contribution=$contribution")
        // The host's side is keyed by its own account id and the opponent's by pkInfo.accountId. A
        // missing entry counts as 0, so the bar can start from 0 against a positive value.
        contribution.contributionMap?.let { map ->
            val leftValue = map[UserSession.getCurrentUser()?.accountId] ?: 0
            val rightValue = map[pkInfo.accountId] ?: 0
            binding.pkLayout.pkprogressview.setProgress(leftValue.toLong(), rightValue.toLong())
        }

        contribution.vipSeats?.let { stuff ->
            val selfContributions =
                stuff[UserSession.getCurrentUser()?.accountId]?.toMutableList() ?: ArrayList()
            val opponentContributions =
                stuff[pkInfo.accountId]?.toMutableList() ?: ArrayList()
            // Pad each side to three seats
            if (selfContributions.size < 3) {
                for (i in selfContributions.size until 3) {
                    selfContributions.add(ContributionUser())
                }
            }
            leftAdapter?.replaceItems(selfContributions.toList())

            if (opponentContributions.size < 3) {
                for (i in opponentContributions.size until 3) {
                    opponentContributions.add(ContributionUser())
                }
            }
            opponentPkAdapter?.replaceItems(opponentContributions)
        }
    }
    /**
     * Tips are updated first, so a waiting invite (statusEx 0) shows its hint even though
     * handleLiveStateChange does nothing for that state.
     */
    private fun refreshPkInfo(pkInfo: PrileTecInfo?) {
        updatePkTips(pkInfo)
        handleLiveStateChange(pkInfo)
    }
    /**
     * Runs for second*1000 ms with a tick every second. onTick floors millisUntilFinished to whole
     * seconds, so the first tick of a timer started with N+1 seconds reads N. This is why
     * runPkCountDown adds 1.
     */
    private fun startCountDown(
        second: Int, onEach: ((Int) -> Unit)? = null, onCompletion: (() -> Unit)? = null
    ) {
        stopPkTimer()
        countDownTimer = object : CountDownTimer(second * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                onEach?.invoke((millisUntilFinished / 1000).toInt())
            }

            override fun onFinish() {
                onCompletion?.invoke()
            }
        }.start()
    }
    private fun updatePkResult(result: PkResult) {
        val pkInfo = pkInfoHolder.pkInfo
        val contributionMap = result.contributionMap
        if (pkInfo != null && contributionMap != null) {
            // The host's own contribution is compared with the opponent's. setPkResult shows 1 as
            // the host winning and 2 as the opponent winning, and any other value hides both
            // marks.
            val receiverValue = contributionMap[UserSession.getCurrentUser()?.accountId] ?: 0
            val senderValue = contributionMap[pkInfo.accountId] ?: 0
            setPkResult(PkController.compare(
                receiverValue, senderValue
            ))
        }
    }
    /**
     * The local notice is added straight to the adapter, not through appendDanmu. It shows even
     * when chat has just been closed, and it does not raise pendingState. The broadcast carries
     * the same text and the closed flag, which is the opposite of danMuEnabled.
     */
    private fun sendChatToggleMessage() {
        danMuAdapter.addItem(
            NoticeDanMuItemEntity(
                content = ResourceUtils.getString(
                    if (danMuEnabled) com.dalsato.biz.R.string.text_open_chat else com.dalsato.biz.R.string.text_close_chat
                )
            )
        )
        val sender = MessageSender(
            UserSession.getCurrentUser()?.accountId,
            UserSession.getCurrentUser()?.userId,
            UserSession.getCurrentUser()?.nickNameEx,
            UserSession.getCurrentUser()?.platformRole,
            UserSession.getCurrentUser()?.avatarUrl
        )
        val msg = ResourceUtils.getString(
            if (danMuEnabled) com.dalsato.biz.R.string.text_open_chat else com.dalsato.biz.R.string.text_close_chat
        )
        LiveController.sendMessage(LiveCloseChatMessage(
            sender, msg, !danMuEnabled
        ))
    }
    private fun updateUnreadCount(count: Int) {
        binding.toolbarView.unReadMessageCount = count
    }

    /**
     * Room history is appended only once, even if messagesLiveData emits again.
     */
    private var isHistoryLoaded = false
    private var isDanMuEnabled = true
    private fun restoreLiveIfHidden() {
        // isPanelAllowed(false) returns true only if the beauty panel was open. In that case back
        // just closes the panel. Otherwise back goes to finishWithConfirm.
        if (!isPanelAllowed(false)) {
            finishWithConfirm()
        }
    }
    private fun showRankDialog(rank: Rank) {
        // The rank's own URL is preferred, and the system-config rank URL is the fallback. Both
        // missing or blank cancels with a warning.
        val rankUrl = rank.url ?: AppViewModel.sysConfig?.rankInfo?.rankUrl
        if (rankUrl == null || rankUrl.isBlank()) {
            Logger.warn("live_host", "onRankClick cancel: rankUrl is empty")
            return
        }
        // The host's user id is appended as chatNumber, along with the rank type and a status bar
        // height of 0.
        val url = "${rankUrl}?chatNumber=${UserSession.getUserInfo()?.userId}&rankType=${rank.type}&statusBarHeight=0"
        h5Dialog = H5DialogFragment.newInstance(url = url, roomRadius = dpToPx(18.0f))
        h5Dialog?.show(supportFragmentManager, H5DialogFragment::class.java.simpleName)
    }
    @SuppressLint("SetTextI18n")
    private fun showPkStartAnimation(pkInfo: PrileTecInfo) {
        val b = binding.pkLayout
        b.ivPk.isVisible = true
        b.tvPktime.text = "00:00"
        b.pkprogressview.setProgress(0L, 0L)
        b.pkprogressview.setOnLeftClick { showContributeDialog(true) }
        b.pkprogressview.setOnRightClick { showContributeDialog(false) }

        b.recyclerLeft.setOnClickListener {
            showContributeDialog(true)
        }
        b.recyclerRight.setOnClickListener {
            showContributeDialog(false)
        }

        val animView = PkStartView(b.root.context).apply {
            setPlayerInfo(
                UserSession.getUserInfo()?.avatarUrl,
                UserSession.getUserInfo()?.nickNameEx,
                pkInfo.avatarUrl,
                pkInfo.nickName
            )
            onPlayEnd = { startPkCountDownTimer(pkInfo) }
            Logger.info("pk_host", "pk animation start, pkInfo=${pkInfo.pkRecordId}")
        }
        animView.play()
        CustomView.instance?.also {
            it.addView("PkStartView", animView, false)
        }
    }
    private fun onBannerReceived(bannerInfo: BannerInfo) {
        // A room number that is not numeric parses to null.
        val roomNumber = bannerInfo.roomNumber?.toIntOrNull()
        // Only banners for this room are handled
        if (roomNumber == viewModel.roomInfo?.roomNumber) {
            // Only banners with global 0 become a danmu line. All banners for this room refresh
            // the online list.
            if (bannerInfo.global == 0) {
                val text = bannerInfo.textI18NBullet?.text
                val accountInfos = AccountInfos(
                    bannerInfo.accountInfo?.accountId,
                    bannerInfo.accountInfo?.accountIdIcon,
                    bannerInfo.accountInfo?.accountIdType,
                    bannerInfo.accountInfo?.gender
                )
                val gradeInfo = GradeInfo(
                    bannerInfo.gradeInfo?.gradeId,
                    bannerInfo.gradeInfo?.gradeName,
                    bannerInfo.gradeInfo?.bannerImage,
                    bannerInfo.gradeInfo?.gradeIcon,
                    bannerInfo.gradeInfo?.gradeNumber
                )
                if (danMuEnabled) {
                    val adapter = danMuAdapter
                    // The banner text is HTML and is rendered to a Spanned with the sender's
                    // account and grade tags.
                    val spanned: Spanned = Html.fromHtml(text)
                    val tags = TagUtils.buildUserTags(
                        ArrayList(),
                        accountInfos = accountInfos,
                        gradeInfo = gradeInfo
                    )
                    adapter.addItem(TextDanMuMessage(spanned, tags))
                    // Added straight to the adapter, so pendingState is not raised and the list
                    // always jumps to the newest line.
                    rcvDanMu.scrollToPosition(danMuAdapter.itemCount - 1)
                }
            }
            onlineAndBossViewModel.loadOnlineList()
        }
    }
    private fun getBackgroundImageUrl(): String {
        var backgroundImage = UserSession.getUserInfo()?.backgroundImage
        // Fall back to the cover image when no background image is set
        if (backgroundImage.isNullOrBlank()) {
            backgroundImage = UserSession.getUserInfo()?.coverImage
        }
        Logger.info("live_host", "background image url: $backgroundImage")
        // An empty string is returned when neither a background nor a cover image is set.
        return backgroundImage ?: ""
    }
    private fun onHistoryMessagesLoaded(messages: List<DanMuMessage>?) {
        if (messages != null && !isHistoryLoaded) {
            isHistoryLoaded = true
            appendDanmuList(messages, true)
        }
    }
    private fun onOnlineDataChanged(onlineData: OnlineUserState) {
        val users = onlineData.online?.users
        // The online count is always updated, defaulting to 0. An empty user list clears the
        // ranking without hiding the view.
        val onlineCount = onlineData.online?.num ?: 0
        binding.rankView.setOnlineCount(onlineCount)
        if (!users.isNullOrEmpty()) {
            binding.rankView.setVisible()
            binding.rankView.setRankUsers(users)
        } else {
            binding.rankView.setRankUsers(null)
        }
    }
    private fun startPkCountDownTimer(pkInfo: PrileTecInfo) {
        val serverTime = pkInfo.serverTime ?: 0L
        val startTime = pkInfo.startTime ?: 0L
        // Seconds elapsed since the PK started, by the server's clock. For example, serverTime -
        // startTime = 125000 ms gives 125. If either time is missing or 0, duration is 0 and the
        // full PK time runs.
        val duration =
            if (serverTime > 0 && startTime > 0) ((serverTime - startTime) / 1000).toInt() else 0
        Logger.info(
            "pk_host",
            "startPkCountDownTimer: pkInfo=${pkInfo.pkRecordId}, serverTime=$serverTime, startTime=$startTime, duration=$duration"
        )
        val pkTime = PkController.pkConfigValue?.pkTime ?: 300
        val punishTime = PkController.pkConfigValue?.punishTime ?: 120
        // Resume the phase that matches the time elapsed since the PK started
        if (duration in 0..pkTime) {
            // With pkTime 300 and duration 125, the fight phase continues for 175 s. At exactly
            // duration == pkTime this branch wins and runs a 0 s countdown.
            runPkCountDown(pkInfo, pkTime - duration)
        } else if (duration in pkTime..(pkTime + punishTime)) {
            // With pkTime 300, punishTime 120 and duration 350, the punishment phase runs 300 +
            // 120 - 350 + 1 = 71 s.
            runPunishmentCountDown(pkInfo, pkTime + punishTime - duration + 1)
        } else {
            // A negative duration, or one past both phases, ends the PK. Clearing pkLiveData
            // reaches refreshPkInfo(null), which removes the PK layout if it is showing.
            Logger.warn("pk_host", "pk duration=$duration invalid, pkInfo=${pkInfo.pkRecordId}")

            pkInfoHolder.finishPk(pkInfo)
            pkInfoHolder.pkLiveData.value = null
            ToastUtils.show(ResourceUtils.getString(R.string.text_pk_notice7))
        }
    }
    private fun runPkCountDown(pkInfo: PrileTecInfo, remainingTime: Int) {
        Logger.info("pk_host", "pkCountDown: remainingTime=$remainingTime, pkInfo=${pkInfo.pkRecordId}")
        val b = binding.pkLayout
        b.ivPk.isVisible = true

        // With 10 s or fewer left, the tick at exactly 10 never comes, so the final countdown is
        // shown right away.
        if (remainingTime <= 10) {
            updatePkCountDown(remainingTime)
        }
        startCountDown(remainingTime + 1,
            onEach = { remaining ->
                if (remaining == 10) {
                    updatePkCountDown()
                }
                b.tvPktime.text = TimeUtils.formatSeconds(remaining)
            }
        )
    }
    /**
     * The PK icon is hidden for this phase.
     */
    private fun runPunishmentCountDown(pkInfo: PrileTecInfo, remainingTime: Int) {
        Logger.info("pk_host", "punishmentCountDown: remainingTime=$remainingTime, pkInfo=${pkInfo.pkRecordId}")
        val b = binding.pkLayout
        b.ivPk.isVisible = false

        // The winner comes from the server's result for this PK record, through pkResultLiveData.
        // A missing record id is passed as 0.
        pkInfoHolder.refreshPkResult(pkInfo.pkRecordId ?: 0)

        // The time text is pinned to "00:00" on every tick, and no completion action is given.
        startCountDown(remainingTime, onEach = {
            b.tvPktime.text = "00:00"
        })
    }
    private fun updatePkCountDown(time : Int = 10) {
        Logger.info(
            "pk_host",
            "startPkCountDown time=$time"
        )
        binding.pkLayout.pkCountDownView.startCountDown(time)
    }
    private fun getInputEditText(): EditText = binding.inputLayout.etInput

    private var isPanelShown = false
    private val ralleVex = RalleVex()
    private fun handleLiveStateChange(pkInfo: PrileTecInfo?) {
        // statusEx 1 is a running PK. The PK root is set INVISIBLE (laid out but hidden) before
        // the layout and media relay start. statusEx 3 runs the full punishment time plus one
        // second. Other states change nothing here.
        if (pkInfo != null && pkInfo.statusEx == 1) {
            pkVideoRoot.visibility = View.INVISIBLE
            showPkLayout(pkInfo)
            startMediaRelay(pkInfo)
        }
        // pk惩罚阶段
        else if (pkInfo != null && pkInfo.statusEx == 3) {
            val seconds = PkController.pkConfigValue?.punishTime ?: 120
            runPunishmentCountDown(pkInfo, seconds + 1)
        } else if (pkInfo == null && pkVideoRoot.visibility == View.VISIBLE) {
            pkVideoRoot.visibility = View.GONE
            hidePkLayout()
            stopMediaRelay()
        }
    }
    /**
     * Resolves to the chat input layout's root. setChatInputVisible and the keyboard callbacks
     * show, hide and shift the input through this name.
     */
    private val pkLayout: RelativeLayout
        get() = binding.inputLayout.root
    private fun initLiveRoom() {
        LiveController.addRtcListener(this)
        LiveController.addMessageListener(this)
        initViews()
        initRtcVideo()
        refreshCyvaLia()
        ralleVex.init()
        observeViewModels()
    }
    /**
     * Cover image shown for voice live outside PK. refreshVideoContainer caches its URL in the
     * tag_image_url tag.
     */
    private val localCoverView: ImageView
        get() = binding.ivLocalCover
    // The screen opens before the live; handleStartLive switches it live once a room exists.
    private fun initLiveState() {
        isLive = false
    }
    /**
     * Pre-live views are shown while isLive is false and live views while it is true. Each call
     * also empties the danmu list and hides the reminder. handleStartLive calls this before
     * history is appended, so the live list starts clean.
     */
    private fun updateLiveStateViews() {
        with(binding) {
            bottomLive.isVisible = !isLive
            rlName.isVisible = isLive
            rlAvatar.isVisible = isLive
            rlLiveName.isVisible = !isLive
            rankView.isVisible = isLive
            rankFloatingView.isVisible = isLive
            wishFloatingView.isVisible = isLive
            llProfit.isVisible = isLive
            llLiveDuration.isVisible = isLive
            danMuLayout.root.isVisible = isLive
            danMuAdapter.setItems(null)
            hideMessageReminder()
            toolbarView.isVisible = isLive
            flClose.isVisible = !isLive
        }
    }
    private val localRemoteContainer: FrameLayout
        get() = binding.pkLayout.localRemoteContainer
    private fun updatePanelViews() {
        with(binding) {
            // isInvisible keeps the top panel's space in the layout, while the bottom panel and
            // danmu collapse. Those two show only when the panels are toggled on and the room is
            // live.
            topPanel.isInvisible = !isPanelShown
            bottomPanel.isVisible = isPanelShown && isLive
            danMuLayout.root.isVisible = isPanelShown && isLive
        }
    }
    private val localVideoContainer: FrameLayout
        get() = binding.localVideoContainer
    /**
     * 移除远端视频
     */
    private fun clearRemoteVideo() {
        getLocalRemoteContainer2().removeAllViews()
        // Unbinds the remote stream only if a uid was tagged, and clears the tag first, so a
        // second call only empties the container.
        val uid = remoteTextureView.getTag(R.id.tag_uid) as? Int
        if (uid != null) {
            remoteTextureView.setTag(R.id.tag_uid, null)
            LiveCore.rtcEngine.setupRemoteVideo(VideoCanvas(null, 1, uid))
        }
    }
    /**
     * 滚动到最新弹幕；未强制滚动且不在底部时显示新消息提示
     */
    private fun scrollToLastMessage(force: Boolean = false) {
        lifecycleScope.launch {
            // Waits for the next global layout, so the newly added line is laid out before the
            // visible range is read.
            rcvDanMu.awaitGlobalLayout()
            val lastVisiblePosition =
                (rcvDanMu.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            // The list counts as at the bottom when the last visible line is the one before the
            // newest. For example, with 20 items and position 18 visible, it scrolls to 19. If
            // position 12 is visible, the reminder shows pendingState instead. force skips this
            // check.
            if (!force && lastVisiblePosition != danMuAdapter.itemCount - 2) {
                updateUnreadReminder(pendingState)
            } else {
                hideMessageReminder()
                rcvDanMu.scrollToPosition(danMuAdapter.itemCount - 1)
            }
        }
    }
    private val pkVideoRoot: ViewGroup
        get() = binding.pkLayout.root
    private fun updateWishFloatingView(wishListData: WishListData?) {
        with(binding) {
            // Shown only while live. A null wish list is passed through to update as is.
            wishFloatingView.isVisible = isLive
            wishFloatingView.update(UserSession.getUserInfo(), wishListData)
        }
    }
    private val rcvDanMu: RecyclerView
        get() = binding.danMuLayout.rcvDanMu

    // User name -> user id of the users mentioned in the input, plus "gradeNumber"
    private var atUserMap: MutableMap<String, String> = mutableMapOf()
    private fun sendTextMessage() {
        lifecycleScope.launch {
            // Blank input sends nothing. The input is cleared before the request, so the same text
            // cannot be sent twice while it is in flight.
            val content = getInputEditText().text?.toString()

            if (content.isNullOrEmpty()) { return@launch }
            getInputEditText().setTextToEnd("")

            val repo = liveHostViewModel.sendLiveMessage(content)
            // The text returned by the server is what gets sent, not the typed text. A null result
            // shows the error message, and the input stays cleared.
            val sozMessage = repo?.data?.message ?: let {
                Logger.warn("live_host", "sendLiveMessage cancel: safetyMessage is null")
                toastAlert(repo.errorMessage())
                return@launch
            }
            // 这里把本次弹幕里艾特过的用户收集起来
            val cacheUser = atUserMap.filter { entry ->
                sozMessage.contains("@${entry.key}") || entry.key == "gradeNumber"
            }
            val message = LiveTextMessage(
                MessageSender(
                    UserSession.currentUser()?.accountId,
                    UserSession.currentUser()?.userId,
                    UserSession.currentUser()?.nickNameEx,
                    UserSession.currentUser()?.platformRole,
                    UserSession.currentUser()?.avatarUrl,
                    liveHostViewModel.buildUserTags(),
                ),
                sozMessage,
                cacheUser,
            )
            // Cleared after use, so mentions from this message do not carry over to the next one.
            atUserMap.clear()
            LiveController.sendMessage(message)
            LiveController.dispatchMessage(message)
        }
    }
    private fun getLocalRemoteContainer2(): FrameLayout {
        return binding.pkLayout.localRemoteContainer2
    }
    private fun setAtUser(userName: String, userId: String, gradeNumber: String?) {
        // Mentions already in the input are removed from the text, and map entries whose "@name"
        // the user has deleted are removed from the map. For example, with "hi @Ann " and Bob
        // chosen, the text becomes "hi  " followed by Bob's mention and a space. Ann stays in the
        // map.
        if (userName.isEmpty()) return
        var oldContent = getInputEditText().text.toString()
        val toMentionText = SpannableStringBuilder()
        val removeKeys = mutableSetOf<String>()
        for (key in atUserMap.keys) {
            if (oldContent.contains("@${key}")) {
                oldContent = oldContent.replace("@${key}", "")
            } else {
                removeKeys.add(key)
            }
        }
        for (key in removeKeys) {
            atUserMap.keys.remove(key)
        }
        // The new grade replaces any earlier one, and "0" is used when none is known.
        atUserMap["gradeNumber"] = gradeNumber ?: "0"
        atUserMap[userName] = userId
        toMentionText.append(oldContent)
        toMentionText.append(userName.toMentionText())
        toMentionText.append(" ")
        getInputEditText().setSequenceToEnd(toMentionText)
        // The input and keyboard appear after a 300 ms pause in lifecycleScope, so the step is
        // dropped if the activity is destroyed first.
        lifecycleScope.launch {
            delay(300)
            setChatInputVisible(true)
        }
    }
    private fun handleGiftMessage(message: LiveGiftMessage) {
        // The gift is queued for animation, and the online list and wish list anchor are
        // refreshed.
        message.gift?.let { giftPlayer.enqueue(it.toGift()) }
        onlineAndBossViewModel.loadOnlineList()
        wishListViewModel.setAnchorUserId(UserSession.currentUserId())
    }
    private fun setGiftFragmentVisible(visible: Boolean) {
        if (visible) {
            // Showing raises the fragment's max lifecycle to RESUMED. Hiding caps it at STARTED,
            // so the fragment pauses while hidden. commitNowAllowingStateLoss applies both at once
            // and also works after state is saved.
            val fragment = binding.giftLayout.giftFragment.getFragment<ChatGiftFragment>()
            supportFragmentManager
                .beginTransaction()
                .show(fragment)
                .setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
                .commitNowAllowingStateLoss()
            binding.giftLayout.giftFragment.visibility = View.VISIBLE
        } else {
            val fragment = binding.giftLayout.giftFragment.getFragment<ChatGiftFragment>()
            supportFragmentManager
                .beginTransaction()
                .hide(fragment)
                .setMaxLifecycle(fragment, Lifecycle.State.STARTED)
                .commitNowAllowingStateLoss()
            binding.giftLayout.giftFragment.visibility = View.GONE
        }
    }
    private var isChatFocused = false

    /**
     * Last value given to setPkResult, returned by getLiveRoomIndex.
     */
    private var currentRoomIndex = 0
    /**
     * Every message is passed to dispatchMessage before any type-specific handling, so types with
     * no branch below are still displayed.
     */
    private fun handleMessage(message: AbsLiveMessage) {
        dispatchMessage(message)

        when (message) {
            is LiveEnterMessage -> {

                onlineAndBossViewModel.loadOnlineList()
                val sender = message.sender
                // A mount effect is queued only when isMountEffectValid() holds. It is appended
                // before effectQueue.peek() is read, and playMountEffect is skipped when that returns
                // null.
                sender?.effects?.takeIf { it.isMountEffectValid() }?.let { effects ->
                    effectQueue.addLast(effects)
                    effectQueue.peek()?.let { playMountEffect(it) }
                }
                sender?.userTags?.let {
                    showEntranceEffects(sender)
                }
                // pickWelcomeMessage may return null, and then no welcome is sent.
                val welcome = viewModel.pickWelcomeMessage()
                if (sender != null && welcome != null) {
                    sendWelcomeMessage(sender, welcome)
                }
            }

            is LiveFollowMessage -> {
                val sender = message.sender

                sender?.userTags?.let {
                    showEntranceEffects(sender,true)
                }
            }

            is LiveGiftMessage -> {
                handleGiftMessage(message)
            }

            is LiveBannerMessage -> {
                DynamicBannerManager.handleLiveBanner(message.message)
                onBannerReceived(message.message)
            }

            is GameStateMessage -> {
                // A game state change reloads the game config, which comes back through liveState
                // into updateGameBanners.
                val roomNumberValue = viewModel.roomInfo?.roomNumberValue
                if (roomNumberValue != null) {
                    viewModel.getGameConfig(roomNumberValue)
                }

            }

            is LiveBounceMessage -> {
                // The bounce message opens a result dialog with its text and its time converted to
                // Double.
                ActiveDialogFragment.newInstance(
                    supportFragmentManager,
                    ResourceUtils.getString(R.string.text_turn_result),
                    message.message.textI18N?.text ?: "",
                    message.message.time.toDouble()
                )
            }
            is LiveWishListChangeMessage -> {
                // 心愿单变更消息
                wishListViewModel.loadWishList(UserSession.getUserId())
            }

            is LiveClearDanmuMessage -> {
                keepSystemMessagesOnly()
            }

        }
    }
    private fun setGrade(userName: String, userId: String, gradeNumber: Int? = null) {
        // Without a grade, the user's info is fetched first, so the mention is inserted after the
        // request returns. A failed request uses grade 0.
        if (gradeNumber == null) {
            lifecycleScope.launch {
                val response = viewModel.getLiveUserInfo(userId)
                val userInfo = response?.data
                val gradeNo = userInfo?.selfSpecialEffectsVO?.gradeInfo?.gradeNumber ?: 0
                setAtUser(userName, userId, gradeNo.toString())
            }
        } else {
            setAtUser(userName, userId, gradeNumber.toString())
        }
    }
    /**
     * refreshVideoContainer picks its layout from pkStatus, so it returns the local video to
     * localVideoContainer only once pkStatus is no longer above 0. Remote audio is unmuted before
     * that.
     */
    private fun hidePkLayout(){
        AppLog.d("pk_host","hidePkLayout")
        updateLayoutMargins()
        stopPkTimer()
        clearRemoteVideo()
        isLiveStarted = false
        setPkVoiceMuted(false)
        refreshVideoContainer()
    }
    private fun setChatInputVisible(isChatInputVisible: Boolean) {
        // Showing and hiding the input also opens and closes the soft keyboard on the input field.
        if (isChatInputVisible) {
            pkLayout.visibility = View.VISIBLE
            KeyboardHelper.showKeyboard(getInputEditText(),true)
        } else {
            pkLayout.visibility = View.GONE
            KeyboardHelper.hideKeyboard(getInputEditText(),true)
        }
    }
    @SuppressLint("SetTextI18n")
    private fun refreshCyvaLia() {
        viewModel.getConversation()
        cyvaLiaViewModel.getCyvaLia(UserSession.getUserId())
    }
    // ==================== 礼物 Fragment ====================
    private fun setupGiftFragment() {
        setGiftFragmentVisible(false)
        val giftFragment = binding.giftLayout.giftFragment.getFragment<ChatGiftFragment>()
        giftFragment.setScene(ChatGiftFragment.Scene.LiveHost)
        val rid = viewModel.roomInfo?.roomNumberValue?.toString().orEmpty()
        giftFragment.setRoomId(rid)
        giftFragment.setGiftCallback(null)
    }
    // ==================== 贡献值列表 ====================
    private fun setupContributionLists() {
        // The chat-number view is hidden.
        with(binding.pkLayout) {
            flChatNum.visibility = View.GONE

            run {
                val rcv = recyclerLeft
                rcv.layoutManager = LinearLayoutManager(root.context, RecyclerView.HORIZONTAL, false)
                // Each side starts with three empty seats, so the layout keeps its width before
                // any contribution arrives.
                val list = ArrayList<ContributionUser>().apply {
                    repeat(3) {
                        add(ContributionUser())
                    }
                }
                leftAdapter = PkContributionAdapter(true, list).apply {
                    setClickListener {
                        showContributeDialog(true)
                    }
                }
                rcv.adapter = leftAdapter
            }

            run {
                val rcv = recyclerRight
                rcv.layoutManager = LinearLayoutManager(root.context, RecyclerView.HORIZONTAL, false)
                val list = ArrayList<ContributionUser>().apply {
                    repeat(3) { add(ContributionUser()) }
                }
                opponentPkAdapter = PkContributionAdapter(false, list).apply {
                    setClickListener {
                        showContributeDialog(false)
                    }
                }
                rcv.adapter = opponentPkAdapter
            }

        }
    }
    // ==================== RTC 相关 ====================
    private fun initRtcVideo() {
        // Only live type 2 sets up the camera. The order is: apply the session mode, bind the
        // beauty view, register the frame observer, attach the local canvas, set mirroring and
        // encoder, set the capture format at 15 fps, then start the preview.
        if (getLiveType() == 2) {
            isAudioEnabled = false
            val liveCore = LiveCore
            liveCore.sessionHelper.applyMode()
            getFaceUnityView().bindSessionHelper(liveCore.sessionHelper)
            liveCore.rtcEngine.registerVideoFrameObserver(FrameObservers.getVideoFrameObserver())
            liveCore.rtcEngine.setupLocalVideo(VideoCanvas(localTextureView, Constants.RENDER_MODE_HIDDEN, Constants.VIDEO_MIRROR_MODE_AUTO))
            applyMirrorEnabled(isMirrorEnabled)
            applyVideoEncoderConfig(isMirrorEnabled)

            setCameraCaptureConfig(videoProfile.width, videoProfile.height, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15.value)

            startPreview()
        }
    }
    // ==================== PK 相关 ====================
    private var ralleVexObserving = false
    private fun setPkResult(result: Int) {
        currentRoomIndex = result
        AppLog.d("pk_host","setPkResult result=$result")
        val r = binding.pkLayout
        // 1 puts the win icon and highlight color on the host's side and the lose icon on the
        // opponent's. 2 swaps them, and any other value hides all four views.
        if (result == 1) {
            r.ivVictory.visibility = View.VISIBLE
            r.ivVictory.setImageResource(PkController.winIconRes)
            r.vVictory.visibility = View.VISIBLE
            r.vVictory.setBackgroundColor(ResourceUtils.getColor(com.dalsato.res.R.color.color_ffd565))
            r.ivFail.visibility = View.VISIBLE
            r.ivFail.setImageResource(PkController.loseIconRes)
            r.vFail.visibility = View.VISIBLE
            r.vFail.setBackgroundColor(ResourceUtils.getColor(com.dalsato.res.R.color.color_a4a4a4))
        } else if (result == 2) {
            r.ivVictory.visibility = View.VISIBLE
            r.ivVictory.setImageResource(PkController.loseIconRes)
            r.vVictory.visibility = View.VISIBLE
            r.vVictory.setBackgroundColor(ResourceUtils.getColor(com.dalsato.res.R.color.color_a4a4a4))
            r.ivFail.visibility = View.VISIBLE
            r.ivFail.setImageResource(PkController.winIconRes)
            r.vFail.visibility = View.VISIBLE
            r.vFail.setBackgroundColor(ResourceUtils.getColor(com.dalsato.res.R.color.color_ffd565))
        } else {
            r.ivVictory.visibility = View.GONE
            r.vVictory.visibility = View.GONE
            r.ivFail.visibility = View.GONE
            r.vFail.visibility = View.GONE
        }
    }

    private lateinit var bindingLazy:Lazy<LayoutLiveHostActivityBinding>
    private lateinit var followViewModel2:Lazy<FollowViewModel>
    /**
     * Returns pkInfoHolder. The toolbar's PK button reads the current PK and opens dialogs through
     * it.
     */
    fun getPkController():RalleVex{
        return pkInfoHolder
    }
    @SuppressLint("SetTextI18n")
    private fun initViews(){
        val currentBinding = binding

        binding.root.keepScreenOn = true
        val statusHeight = ImmersionBar.getStatusBarHeight(currentBinding.root.context)
        // The entrance queue sits dp_120 below the status bar.
        contributeDialog = EntranceQueue(this, (ResourceUtils.getDimensionPixelSize(com.dalsato.res.R.dimen.dp_120) + statusHeight).toFloat())

        currentBinding.giftLayout.vapView.setScaleType(ScaleType.FIT_CENTER)

        // The live title is limited to 20 characters and is prefilled with the last saved title.
        currentBinding.etLiveName.setLengthLimit(20, true)
        currentBinding.etLiveName.setTextToEnd(Persistent.getVoiceLiveTitle())
        // isLive is reset before updateLiveStateViews below, so the pre-live layout is shown
        // first.
        initLiveState()

        currentBinding.tvName.text = UserSession.getUserInfo()?.nickNameEx
        currentBinding.cvAvatar.loadAvatar(UserSession.getUserInfo()?.avatarUrl, options = ImageLoadOptions.M)

        setupGiftFragment()

        currentBinding.inputLayout.etInput.hint = ResourceUtils.getString(R.string.text_live_message)

        currentBinding.radarView.startAnimation()

        setChatInputVisible(false)
        updateLiveStateViews()
        currentBinding.backgroundShadow.isVisible = getLiveType() == 1
        currentBinding.flBeautyStart.isVisible = getLiveType() == 2
        currentBinding.flMore.isVisible = getLiveType() == 2
        currentBinding.flBeautyStart.setOnClickListener(DebouncedClickListener {
            isPanelAllowed(true)
        })
        currentBinding.flMore.setThrottledClickListener {
            showOutputStreamingDialog()
        }
        currentBinding.flLiveStart.setOnClickListener(DebouncedClickListener {
            updateLiveTitle()
        })
        currentBinding.toolbarView.onToolbarItemClickListener = object : LiveToolbarView.ToolbarItemClickListener {
            override fun onMessageClick(toolbarView: LiveToolbarView) {
                ChatDialogFragment.showDefaultDialog(this@LiveHostActivity.supportFragmentManager)
            }
            override fun onPkClick(toolbarView: LiveToolbarView) {

                // 当前pk信息是否是待接受状态
                val currentPkInfo = getPkController().pkInfo
                // A PK invite waiting for an answer blocks the button, which then only logs. An
                // existing PK opens the invite dialog, and no PK opens the list.
                if (currentPkInfo !=null && currentPkInfo.statusEx == 0){
                    Logger.warn("live_host", "pk is waiting for accept, pkInfo=${currentPkInfo}")
                }else{
                    if (currentPkInfo != null ) {
                        getPkController().showPkInviteDialog(this@LiveHostActivity, currentPkInfo)
                    } else {
                        getPkController().showPkList(this@LiveHostActivity)
                    }
                }
            }

            override fun onMoreClick(toolbarView: LiveToolbarView) {
                showLiveSettingDialog()
            }

            override fun onGiftClick(toolbarView: LiveToolbarView) {
                this@LiveHostActivity.setGiftFragmentVisible(true)
            }

            override fun onChatClick(toolbarView: LiveToolbarView) {
                this@LiveHostActivity.setChatInputVisible(true)
            }

            override fun onMicClick(toolbarView: LiveToolbarView) {
                // A null localAudioEnabled counts as off, so a tap turns audio on.
                if (LiveController.localAudioEnabled == true) {
                    LiveController.setLocalAudioEnabled(false)
                } else {
                    LiveController.setLocalAudioEnabled(true)
                }
                binding.toolbarView.updateVisibility()
            }
        }

        currentBinding.rankView.onRankItemClickListener = object : LiveUserRankView.OnRankItemClickListener {
            override fun onUserClick(user: UserOnline) {
                // Tapping a user opens the same online-list panel as the more button.
                onMoreClick()
            }

            override fun onMoreClick() {
                // Does nothing until room info exists, that is, before going live.
                liveHostViewModel.roomInfo?.let {
                    StatisticsCenter.addEvent("live_online_click", mapOf("room_type" to "voiceLive", "room_number" to it.roomNumberValue.toString(), "host" to "1"))
                    OnlineAndBossDialogFragment.show(this@LiveHostActivity.supportFragmentManager, R.id.fl_fragment_container)
                }
            }
        }

        // A tap on empty screen space closes the beauty panel if open and hides the title
        // keyboard.
        binding.root.setOnClickListener(DebouncedClickListener {
            onScreenClick()
            KeyboardHelper.hideKeyboard(binding.etLiveName, false)
        })

        currentBinding.rlName.setOnClickListener(DebouncedClickListener {
            showUserInfoDialog(UserSession.getUserId())
        })
        currentBinding.inputLayout.etInput.setOnFocusChangeListener { view, b -> onEditFocusChanged(currentBinding, view, b) }
        currentBinding.inputLayout.etInput.setOnKeyListener { view, i, keyEvent -> onEnterKey(this@LiveHostActivity, view, i, keyEvent) }
        currentBinding.inputLayout.tvSend.setOnClickListener(DebouncedClickListener {
            // The send button sends only while danmu is on. Otherwise it just shows the close-chat
            // toast.
            if(danMuEnabled) {
                sendTextMessage()
            } else {
                ToastUtils2.showToastRes(R.string.text_close_chat_notice)
            }
        })

        // 弹幕绑定
        updateLayoutMargins()
        rcvDanMu.layoutManager = LinearLayoutManager(currentBinding.root.context)
        rcvDanMu.addItemDecoration(LiveDanMuItemDecoration())
        rcvDanMu.adapter = danMuAdapter
        currentBinding.danMuLayout.tvMessageReminder.setThrottledClickListener {
            // The reminder jumps to the item count minus pendingState. For example, 30 items and 2
            // pending entries give position 28. When pendingState exceeds the item count, the result is
            // negative and no scroll happens, but the reminder is still hidden.
            var position =  danMuAdapter.itemCount - pendingState
            if (position >=0) {
                rcvDanMu.smoothScrollToPosition(position)
            }
            hideMessageReminder()
        }
        rcvDanMu.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Reaching the bottom, where the list can scroll no further down, hides the
                // reminder and resets pendingState.
                if(!recyclerView.canScrollVertically(1)) {
                    hideMessageReminder()
                }
            }
        })

        // The beauty panel is hidden before the close handling; the beauty-start button shows it.
        currentBinding.flClose.setThrottledClickListener {
            isPanelAllowed(false)
            finishWithConfirm()
        }
        currentBinding.rankFloatingView.onFloatingItemClick = { _, rank ->
            showRankDialog(rank)
        }
        currentBinding.wishFloatingView.setOnFloatingItemClick { _, _ ->
            showWishListDialog()
        }

        // Clicks are throttled to one per 500 ms, so rapid taps do not flip the remote mute
        // several times.
        currentBinding.pkLayout.shapeVoice.setThrottledClickListener(500L) {
            toggleRemoteMute()
        }

    }
    private fun getLiveRoomIndex():Int {
        return currentRoomIndex
    }
    private fun showPkInfo(pkInfo:PrileTecInfo) {
        startPkCountDownTimer(pkInfo)
    }

    /**
     * Set from muteEx when a PK starts and flipped by toggleRemoteMute. It drives the server flag,
     * the remote audio and the voice icon together.
     */
    private var isRemoteMuted = false
    fun showH5Dialog(
        title: String?,
        link: String?,
        radius: Float?,
        ratio: Float?,
        halfScreen: Boolean = true,
    ) {
        // A blank link opens nothing.
        if (link.isNullOrBlank()) return
        H5DialogFragment.newInstance(
            title,
            link,
            true,
            halfScreen,
            radius,
            ratio,
            this.viewModel.roomInfo?.roomName,
            this.viewModel.roomInfo?.roomNumberValue,
        ).apply {
            // The page can call back "recharge", which opens the recharge dialog and closes this
            // one. "result" and other values do nothing.
            onBackFunction = { fun_, _ ->
                if (fun_ == "recharge") {
                    RechargeDialogFragment.newInstance(supportFragmentManager)
                    dismissAllowingStateLoss()
                } else if (fun_ == "result") {
                }
            }
            show(
                supportFragmentManager,
                H5DialogFragment::class.java.name,
            )
        }
    }
    fun onHeartbeatResult(result: Boolean) {
        // A success while disconnected cancels the check. A failure while connected starts it.
        // Repeated results in the same state are ignored.
        if (result && disconnectTimeMillis != null) {
            cancelReconnectChecker()
        } else if (!result && disconnectTimeMillis == null) {
            Logger.w(
                "live_host",
                "heart fail, start reconnect check",
            )
            startReconnectChecker()
        }
    }
    fun handleStartLive(
        viewState: LiveHostViewState,
    ) {
        // The loading dialog follows the request state on every emission, including the one that
        // carries room info.
        if (viewState.isLoading) {
            LoadingDialogFragment.show(supportFragmentManager)
        } else {
            LoadingDialogFragment.dismiss(supportFragmentManager)
        }
        // Room info means the live has started. isLive is set before updateLiveStateViews, the
        // video container is placed before the room's video config is applied, and any stale
        // reconnect state is cleared before the timer starts.
        viewState.roomInfo?.let { roomInfo ->
            Logger.i("live_host", "startLive roomInfo=${roomInfo.toDisplayString()}")
            this.isLive = true

            updateLiveStateViews()
            this.binding.toolbarView.updateVisibility()
            refreshVideoContainer()
            applyVideoConfig(roomInfo)
            cancelReconnectChecker()
            startLiveDurationTask()
            this.viewModel.getGameConfig(roomInfo.roomNumberValue)
            this.viewModel.getActiveBanner(1)
            this.viewModel.getStaticData()
            this.viewModel.fetchRank()

            // When returning to an existing live, the history held by LiveController is appended
            // and scrolled to the bottom. Otherwise the room's messages are fetched and arrive
            // through onHistoryMessagesLoaded.
            if (viewState.isReturnLive) {
                this.appendDanmuList(LiveController.history, true)
            } else {
                this.viewModel.getRoomMessages(UserSession.userId)
            }

            setupGiftFragment()

            onlineAndBossViewModel.liveRoomInfo = viewState.roomInfo
            onlineAndBossViewModel.userInfo = UserSession.userInfo
            onlineAndBossViewModel.loadOnlineList()

            wishListViewModel.loadWishList(UserSession.accountId)
            updateWishFloatingView(null)
            // Returning here means an error message is toasted only when no room info came back.
            return
        }

        viewState.errorMsg?.let { errMsg ->
            ToastUtils2.showToastIfNotBlank(errMsg)
        }
    }
    /**
     * 处理坐骑特效显示
     */
    fun playMountEffect(b: Effects) {
        binding.giftLayout.apply {
            // Only one mount effect plays at a time. The svgaView is also given to giftPlayer, so
            // an effect that finds it busy stays queued until a running effect ends or a later
            // enter message peeks again.
            if (isCameraEnabled || svgaView.isAnimating) {
                return
            }
            isCameraEnabled = true

            //显示坐骑使用
            if (!b.mountMp4Url.isNullOrBlank()) {
                // An MP4 URL plays through the vap view. Otherwise the SVGA effect is used. Both
                // end callbacks clear the flag, remove the finished effect and start the next
                // head.
                vapView.startAnim(b.mountMp4Url, onEnd = {
                    isCameraEnabled = false
                    effectQueue.remove(b)//移除当前播放的特效
                    //播放下一个特效
                    effectQueue.peek()?.let {
                        playMountEffect(it)
                    }
                })
            } else {
                svgaView.playSvga(b.mountEffects, onFinish = {
                    isCameraEnabled = false
                    effectQueue.remove(b)//移除当前播放的特效
                    //播放下一个特效
                    effectQueue.peek()?.let {
                        playMountEffect(it)
                    }
                })
            }
        }
    }
    /**
     *  显示/隐藏banner
     */
    fun updateGameBanners(configState: GameConfigState) {
        if (configState.isLoading) {
            return
        }
        // Loading states are skipped. The game list comes from the config's vos, and a null or
        // empty list hides the banner and removes its click handler.
        val banners = configState.config?.vos
        (binding.bannerLayout.gameBanner as BannerView<GameConfig>).let { bannerView ->
            bannerView.setupBanners(banners)
            val showBanner = !banners.isNullOrEmpty()
            if (showBanner) {
                bannerView.visibility = View.VISIBLE
                bannerView.onBannerItemClick = { _, item ->
                    val gameUrl = item.getGameLink()
                    if (gameUrl != null) {
                        // Turntable items open with an 18 dp corner radius and a 1.5 ratio. Other
                        // items pass null, leaving both to the dialog.
                        val radius = if (item.getTurntable()) dpToPx(18f) else null
                        val ratio = if (item.getTurntable()) 1.5f else null
                        showH5Dialog(
                            item.title ?: "",
                            gameUrl,
                            radius,
                            ratio,
                        )
                    }
                }
            } else {
                bannerView.visibility = View.GONE
                bannerView.onBannerItemClick = null
            }
        }
    }
    /**
     * 取消重连任务
     */
    fun cancelReconnectChecker() {
        Logger.i("live_host", "cancelReconnectChecker")
        // Clearing the start time also makes any reconnectChecker run already on the queue end at
        // its null branch.
        this.disconnectTimeMillis = null
        handler.removeCallbacks(reconnectChecker)
        showReconnectHint(null)
    }
    /**
     * 键盘弹出时,上移布局
     */
    override fun onKeyboardChanged(
        bottomHeight: Int,
        keyboardHeight: Int,
        navigationBarHeight: Int
    ) {
        // The input layout moves up by the keyboard height, and the danmu margins are recomputed
        // with the new offset.
        pkLayout.translationY = (-keyboardHeight).toFloat()
        this.bottomOffset = keyboardHeight
        updateLayoutMargins()
    }
    /**
     * 开始跨频道媒体流转发
     */
    fun startMediaRelay(pkInfo: PrileTecInfo) {
        // The relay source is this room's channel with the PK token and uid 0. The destination
        // channel is named by the opponent's account id and uses the target token with the host's
        // account id as uid. A non-numeric account id gives uid 0.
        val configuration = ChannelMediaRelayConfiguration()
        val srcChannelName = viewModel.roomInfo?.roomName ?: ""
        val srcToken = pkInfo.rtcToken ?: ""
        configuration.setSrcChannelInfo(ChannelMediaInfo(srcChannelName, srcToken, 0))
        val destChannelName = pkInfo.accountId ?: ""
        val destToken = pkInfo.targetRtcToken ?: ""
        val uid = UserSession.userInfo?.accountId?.toIntOrNull() ?: 0
        configuration.setDestChannelInfo(destChannelName, ChannelMediaInfo(destChannelName, destToken, uid))
        // The encoder is reapplied first, so the PK video config is used while pkStatus is above
        // 0.
        applyVideoEncoderConfig(isMirrorEnabled)
        LiveCore.rtcEngine.startOrUpdateChannelMediaRelay(configuration)
    }
    /**
     * 切换PK对方声音的静音状态
     */
    fun toggleRemoteMute() {
        // Does nothing without an active PK. The server is told asynchronously (1 for muted, 0 for
        // unmuted), then local remote audio and the icon follow. setPkVoiceMuted also mutes all
        // remote streams.
        val pkInfo = pkInfoHolder.pkInfo ?: return
        isRemoteMuted = !isRemoteMuted
        Logger.i("pk_host", "changeRemoteMuteState remoteMute=$isRemoteMuted, pkInfo=${pkInfo.pkRecordId}")
        PkController.updatePkMuteAsync(pkInfo.pkRecordId ?: 0, if (isRemoteMuted) 1 else 0)
        LiveController.setRemoteAudioEnabled(!isRemoteMuted)
        setPkVoiceMuted(isRemoteMuted)
        if (isRemoteMuted) {
            ToastUtils2.showToastIfNotBlank(ResourceUtils.getString(R.string.text_audio_close_notice))
        } else {
            ToastUtils2.showToastIfNotBlank(ResourceUtils.getString(R.string.text_audio_open_notice))
        }
    }
    override fun getBarConfig(): BarConfig? {
        // Dark status and navigation bars over the window background color.
        val backgroundColor = ResourceUtils.getColor(ResR.color.windowBackground)
        return BarConfig(
            0,
            backgroundColor,
            BarConfig.DarkModeType.Dark,
            BarConfig.DarkModeType.Dark,
            false,
            false,
        )
    }
    /**
     * 键盘收起时,恢复布局
     */
    override fun onKeyboardHidden() {
        pkLayout.translationY = 0f
        // Restores the input's position, hides it, and resets the margins that onKeyboardChanged
        // raised.
        setChatInputVisible(false)
        this.bottomOffset = 0
        updateLayoutMargins()
    }
    /**
     * 更新直播标题
     */
    fun updateLiveTitle() {
        val liveName = binding.etLiveName.getTextString(true)
        // A blank title only toasts. Otherwise the start request goes out, and its result arrives
        // through roomState.
        if (liveName.isNotBlank()) {
            viewModel.startLive(getLiveType(), liveName)
        } else {
            ToastUtils2.showToastRes(R.string.toast_live_title_is_empty)
        }
    }
    fun onRoomUpdated(isSuccess: Boolean) {
        if (isSuccess) {
            sendChatToggleMessage()
        }
    }

    /**
     * Gates every danmu addition in dispatchMessage, appendDanmu and appendDanmuList, and the send
     * button. The chat switch in settings changes it before the server call.
     */
    private var danMuEnabled = true//弹幕控制
    /**
     * 是否正在预览
     */
    private var isPreviewing: Boolean = false
    fun startLiveDurationTask() {
        // Any earlier timer is cancelled first, and 0 is shown at once. Then the elapsed uptime
        // since start is shown every second until cancelled or the lifecycle ends.
        cancelLiveDurationTask()
        setDurationText(0)
        liveStartTime = SystemClock.uptimeMillis()
        liveDurationJob = lifecycleScope.launch {
            delay(1000)
            while (true) {
                val liveDuration = SystemClock.uptimeMillis() - liveStartTime
                setDurationText(liveDuration)
                delay(1000)
            }
        }
    }
    fun onVideoFpsSelected(fps: VideoFps) {
        // Only the size changes and the frame rate is kept. While a PK runs, the encoder uses
        // pkVideoConfig, so the new size takes effect after the PK ends.
        videoProfile = fps
        videoConfig = videoConfig.copy(width = fps.width, height = fps.height)
        applyVideoEncoderConfig(isMirrorEnabled)
    }
    fun setDurationText(durationMillis: Long) {
        binding.tvLiveDuration.text = TimeUtils.formatMillis(durationMillis)
    }
    fun cancelLiveDurationTask() {
        liveDurationJob?.let {
            it.cancelIfActive()
            this.liveDurationJob = null
        }
    }
    fun finishWithConfirm() {
        // While live, the host must confirm, and confirming leaves the live with argument 2 before
        // finishing. Before going live, the screen just closes.
        if (isLive) {
            SystemDialogFragment.show(
                supportFragmentManager,
                message = ResourceUtils.getString(R.string.text_finish_live_message),
                confirmText = ResourceUtils.getString(R.string.text_finish_live_confirm),
                confirmTextColor = ResourceUtils.getColor(com.dalsato.res.R.color.color_c4),
                confirmCallback = {
                    LiveController.leaveLive(2)
                    finish()
                },
            )
        } else {
            finish()
        }
    }
    fun onLiveStateChanged(state: LiveState) {
    }
    // Back from the network check returns to the output settings it was opened from.
    fun onNetworkDialogDismissed() {
        showOutputStreamingDialog()
    }
    fun showOutputStreamingDialog() {
        // "FPS" opens the frame-size chooser, and "NETWORK" opens the network dialog. When that
        // dialog closes, this output dialog reopens through onNetworkDialogDismissed.
        LiveOutPutStreamingDialogFragment.show(supportFragmentManager, videoProfile)
            .setOnItemSelectedAction { action ->
                if (action == "FPS") {
                    val fragment: ChooseFpsDialogFragment =
                        ChooseFpsDialogFragment.show(supportFragmentManager, videoProfile)
                    fragment.onFpsSelected = FpsSelectedCallback(this)::onFps
                } else if (action == "NETWORK") {
                    val dialog: NetworkDialogFragment = NetworkDialogFragment.show(supportFragmentManager)
                    dialog.onDismiss = NetworkDismissCallback(this)::onDismiss
                    dialog.onFpsSelected = NetworkFpsCallback(this)::onFps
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
                // Switching cameras also flips the mirror flag and reapplies mirroring to both
                // preview and encoder. The mirror item flips it alone.
                if (id == SettingItem.SwitchCamera.id) {
                    LiveCore.rtcEngine.switchCamera()
                    isMirrorEnabled = !isMirrorEnabled
                    applyMirrorEnabled(isMirrorEnabled)
                    applyVideoEncoderConfig(isMirrorEnabled)
                } else if (id == SettingItem.SwitchMirror.id) {
                    isMirrorEnabled = !isMirrorEnabled
                    applyMirrorEnabled(isMirrorEnabled)
                    applyVideoEncoderConfig(isMirrorEnabled)
                }
            }

            override fun onEditNotice() {
                RoomNoticeFragment().show(supportFragmentManager, RoomNoticeFragment::class.java.name)
            }

            // danMuEnabled changes right away. The server result comes back through
            // publicScreenResult, and only a success broadcasts the notice.
            override fun onChatSwitch(enabled: Boolean) {
                danMuEnabled = enabled
                liveHostViewModel.setPublicScreen(enabled)
            }

            override fun onClearDanmu() {
                sendClearDanmuMessage()
            }

            override fun onBeauty() {
                isPanelAllowed(true)
            }

            override fun onBlacklist() {
                BlackListDialogFragment().show(supportFragmentManager, BlackListDialogFragment::class.java.name)
            }

            override fun onRecommendedUser() {
                // The recommended-user page gets the user id, user type, account id as sodaId, the
                // language, and isDialog=1. A missing URL shows a data error toast instead.
                val map: SysConfigMap? = AppViewModel.sysConfigMap
                val recommendedUserUrl: String? = map?.recommendedUserUrl
                if (!recommendedUserUrl.isNullOrBlank()) {
                    h5Dialog?.dismissAllowingStateLoss()
                    val userInfo: UserInfo? = AccountManager.getUserInfo()
                    val userInfo1: UserInfo? = AccountManager.getUserInfo()
                    val userInfo2: UserInfo? = AccountManager.getUserInfo()
                    val url: String = recommendedUserUrl +
                        "?userId=" + userInfo?.userId +
                        "&userType=" + userInfo1?.userType +
                        "&sodaId=" + userInfo2?.accountId +
                        "&lang=" + LocaleInfo.language2 +
                        "&isDialog=1"
                    h5Dialog = H5DialogFragment.newInstance(
                        url = url,
                        halfScreen = true,
                        roomRadius = dpToPx(18f)
                    )
                    h5Dialog?.show(supportFragmentManager, H5DialogFragment::class.java.simpleName)
                } else {
                    ToastUtils.show(com.dalsato.res.R.string.toast_data_error)
                }
            }

            override fun onCloseLive() {
                finishWithConfirm()
            }
        })
    }
    fun getFaceUnityView(): FaceUnityView {
        return binding.faceUnityView
    }
    fun startPreview() {
        // isPreviewing is set before the engine call, so a repeated call does not start the
        // preview twice.
        if (!isPreviewing) {
            isPreviewing = true
            AppLog.info("live_host", "startPreview")
            LiveCore.rtcEngine.startPreview()
            isPreviewing = true
        }
    }
    /**
     * The hint starts empty. reconnectChecker shows the countdown only after the minimum time.
     */
    fun startReconnectChecker() {
        AppLog.warn("live_host", "startReconnectChecker")
        // This records when the disconnect began and runs reconnectChecker on the main thread one
        // second later. A check that is already pending is left running.
        if (disconnectTimeMillis != null) return
        disconnectTimeMillis = SystemClock.uptimeMillis()
        handler.postDelayed(reconnectChecker, 1000)
        showReconnectHint(null)
    }
    fun showTodayProfit(bean: StatisticsDataResult) {
        // An empty string leaves the old value. stripTrailingZeros with toPlainString shows
        // "12.500" as "12.5" and "100.00" as "100", not "1E+2".
        if (bean.todayProfit.length > 0) {
            val text: String =
                BigDecimal(bean.todayProfit).stripTrailingZeros().toPlainString()
            binding.tvProfit.text = text
        }
    }
    fun stopMediaRelay() {
        // The encoder is reapplied before the relay stops, and applyVideoEncoderConfig picks the
        // config from the pkStatus current at this call.
        applyVideoEncoderConfig(isMirrorEnabled)
        LiveCore.rtcEngine.stopChannelMediaRelay()
    }
    override fun onLocalVideoStateChanged(source: Constants.VideoSourceType, state: Int, error: Int) {
        // State value 2 turns on the camera's face autofocus.
        if (state == 2) {
            LiveCore.rtcEngine.setCameraAutoFocusFaceModeEnabled(true)
        }
    }
    fun updatePkTips(pkInfo: PrileTecInfo?) {
        // The tip is visible only while a PK invite is waiting (statusEx 0), and a null PK hides
        // it.
        binding.spPkTips.isVisible = pkInfo != null && pkInfo.statusEx == 0
    }
    fun stopPreview() {
        if (isPreviewing) {
            isPreviewing = false
            AppLog.info("live_host", "stopPreview")
            LiveCore.rtcEngine.stopPreview()
            isPreviewing = false
        }
    }
    /**
     * Messages the host sends go through the same handleMessage path as received ones, so they
     * also become danmu.
     */
    override fun onMessageSent(message: AbsLiveMessage) {
        handleMessage(message)
    }

    private var liveManagerInitialized = false
    private val hostHelper: RalleVex
        get() = pkInfoHolder
    fun getLiveType(): Int = roomType
    fun getLiveManager(): LiveController = LiveController
    fun initLiveManager() {
        // The flag is set before registerCallbacks(), so a second call is a no-op even if the first
        // threw.
        if (!liveManagerInitialized) {
            liveManagerInitialized = true
            getLiveManager().registerCallbacks()
        }
    }
    fun clearLocalVideo() {
        if (getLiveType() == 2) {
            // A canvas without a view detaches the local video
            LiveCore.rtcEngine.setupLocalVideo(VideoCanvas(null, 1, 0))
        }
    }
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Touching outside the beauty panel closes it
        if (event.action == MotionEvent.ACTION_UP && binding.faceUnityView.isVisible &&
            !KeyboardHelper.isTouchWithin(binding.faceUnityView, event)
        ) {
            isPanelAllowed(false)
        }
        // The event is still passed on, so the touch that closes the panel also reaches its
        // target.
        return super.dispatchTouchEvent(event)
    }
    fun setPkVoiceMuted(mute: Boolean) {
        val pkBinding: LayoutPrileTecBinding = binding.pkLayout
        // The icon and the muting of all remote audio streams change together.
        pkBinding.ivVoice.setImageResource(if (mute) R.drawable.icon_close_voice else R.drawable.icon_open_voice)
        setRemoteAudioMuted(mute)
    }
    fun applyVideoConfig(roomInfo: LiveRoomInfo) {
        // Only live type 2 has video settings. The hd or sd push config is picked by videoProfile,
        // PK settings come from the room's pkConfig, and fixed defaults apply when the server
        // sends none. Encoder and camera capture are then applied.
        if (getLiveType() == 2) {
            videoConfig = when (videoProfile) {
                VideoFps.FPS_720 -> roomInfo.agoraVideoConfig?.pushConfigMap?.hd
                VideoFps.FPS_540 -> roomInfo.agoraVideoConfig?.pushConfigMap?.sd
            } ?: VideoConfig(
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_24.value,
                VideoFps.FPS_720.height,
                VideoFps.FPS_720.width
            )
            pkVideoConfig = roomInfo.agoraVideoConfig?.pkConfig ?: VideoConfig(
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15.value,
                VideoFps.FPS_540.height,
                VideoFps.FPS_540.width
            )
            applyVideoEncoderConfig(isMirrorEnabled)
            setCameraCaptureConfig(
                videoProfile.width,
                videoProfile.height,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15.value
            )
        }
    }
    /**
     * Teardown order: stop the preview, unbind the remote and local canvases, close the beauty
     * panel and input, release the PK helper, leave the live, dismiss an open user card, then
     * finish.
     */
    override fun finish() {
        Logger.i("live_host", "finish")
        stopPreview()
        clearRemoteVideo()
        clearLocalVideo()
        isPanelAllowed(false)
        setChatInputVisible(false)
        hostHelper.release()
        LiveController.leaveLive()
        LiveUserInfoDialogFragment.dismissExisting(supportFragmentManager)
        super.finish()
    }
    fun showUserInfoDialog(userId: String?) {
        // A blank id shows a data error toast and opens nothing.
        if (userId.isNullOrBlank()) {
            showToastRes(com.dalsato.res.R.string.toast_data_error)
            return
        }

        // isChatFocused blocks repeated taps while the info loads and while the card is open.
        // Dismissing the card or a failed load clears it.
        if (!isChatFocused) {
            lifecycleScope.launch {
                isChatFocused = true
                val repo = liveHostViewModel.getLiveUserInfo(userId)
                val userInfo = repo?.data
                if (userInfo != null) {
                    showUserInfoDialog(userInfo)

                } else {
                    //用户信息数据为空时，放开陪伴信息点击
                    isChatFocused = false
                    showToastIfNotBlank(repo?.getErrorMessage())
                }
            }
        }
    }
    fun sendClearDanmuMessage() {
        lifecycleScope.launch {
            // The server clear comes first, and only a success broadcasts the clear message.
            // Receivers handle it in handleMessage by keeping only the type 500 and 700 lines.
            val repo = liveHostViewModel.clearDanmu()
            if (repo != null && repo.isSuccess()) {
                val clearDanmuMessage = LiveClearDanmuMessage(
                    MessageSender(
                        UserSession.userInfo?.accountId,
                        UserSession.userInfo?.userId,
                        UserSession.userInfo?.nickNameEx,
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
                UserSession.userInfo?.nickNameEx,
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
        // The host is the sender, and the entering user is carried as the target, with the welcome
        // text picked by the view model.
        val welcomeMessage = LiveWelcomeMessage(
            MessageSender(
                UserSession.userInfo?.accountId,
                UserSession.userInfo?.userId,
                UserSession.userInfo?.nickNameEx,
                UserSession.userInfo?.platformRole,
                UserSession.userInfo?.avatarUrl,
                viewModel.buildUserTags()
            ),
            send2,
            welcome
        )
        LiveController.sendMessage(welcomeMessage)
        LiveController.dispatchMessage(welcomeMessage)
    }
    fun setCameraCaptureConfig(width: Int, height: Int, fps: Int) {
        // Capture always uses the front camera at the given size and frame rate.
        val configuration = CameraCapturerConfiguration(
            CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT,
            CameraCapturerConfiguration.CaptureFormat(width, height, fps)
        )
        // The capture format is not adjusted to the encoder's aspect ratio.
        configuration.followEncodeDimensionRatio = false
        LiveCore.rtcEngine.setCameraCapturerConfiguration(configuration)
    }
    override fun onAudioVolumeIndication(speakers: Array<IRtcEngineEventHandler.AudioVolumeInfo>?) {
        // uid 0 is the local user
        var localInfo: IRtcEngineEventHandler.AudioVolumeInfo? = null
        if (speakers != null) {
            for (info in speakers) {
                if (info.uid == 0) {
                    localInfo = info
                    break
                }
            }
        }
        if (localInfo != null) {
            // Local volume above 5 runs the radar animation. Lower volume, or no local entry in
            // the report, resets it.
            if (localInfo.volume > 5) {
                binding.radarView.startAnimation()
            } else {
                binding.radarView.reset()
            }
        } else {
            binding.radarView.reset()
        }
    }

  private val giftViewModel2 by viewModels<GiftViewModel>()
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The binding becomes the content view before any setup reads its views.
    setContentView(binding.root)
    AudioPlayerController.stop(true)
    // The callback is always enabled, so every back press goes through restoreLiveIfHidden instead
    // of closing the activity directly.
    onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
      override fun handleOnBackPressed() {
        this@LiveHostActivity.restoreLiveIfHidden()
      }
    })
    KeyboardHelper.registerActivityListener(this, this)
    // The gift player shares svgaView and vapView with playMountEffect.
    giftPlayer.attach(this)
    giftPlayer.setGiftAnimationView(
      GiftPlayer.GiftAnimationView(
        binding.giftLayout.animContainer,
        binding.giftLayout.svgaView,
        binding.giftLayout.animAnchor,
        binding.giftLayout.vapView
      )
    )
    // Views are set up before the RTC video attaches to localTextureView and before the observers,
    // whose callbacks write into these views.
    initViews()
    initRtcVideo()
    observeViewModels()
    refreshCyvaLia()
  }
  override fun onDestroy() {
    Logger.info("live_host", "onDestroy")
    // Listener removal matches the registration in observeViewModels. The reconnect callback and
    // PK timer are stopped so they cannot run after destroy. liveDurationJob ends with
    // lifecycleScope.
    LiveController.removeRtcListener(this)
    LiveController.removeMessageListener(this)
    binding.root.setKeepScreenOn(false)
    handler.removeCallbacks(reconnectChecker)
    countDownTimer?.cancel()
    countDownTimer = null
    super.onDestroy()
  }
  override fun onPause() {
    super.onPause()
    // For live type 2 the camera preview pauses while the screen is in the background and resumes
    // in onResume.
    if (getLiveType() == 2) {
      stopPreview()
    }
  }
  override fun onResume() {
    super.onResume()
    if (getLiveType() == 2) {
      startPreview()
    }
  }
  override fun onStart() {
    super.onStart()
    // Set only between onStart and onStop, so private chat navigation reaches this screen only
    // while it is visible.
    PrivateChatHelper.navigator = this
  }
  override fun onStop() {
    super.onStop()
    PrivateChatHelper.navigator = null
  }
  fun isOverlayEnabled(): Boolean = false
  override fun onAudioMuted(withAnimation: Boolean) {
    Logger.info("live_host", "finishLivePage")
    finish()
    // Without animation, the closing transition is suppressed.
    if (!withAnimation) overridePendingTransition(0, 0)
  }
  override fun onFirstLocalVideoFrame(type: Constants.VideoSourceType, w: Int, h: Int, elapsed: Int) {
    super.onFirstLocalVideoFrame(type, w, h, elapsed)
  }
  override fun onChannelMediaRelayStateChanged(sourceState: Int, position: Int) {
    super.onChannelMediaRelayStateChanged(sourceState, position)
    // The PK layout, laid out INVISIBLE when the PK starts, shows once the relay to the opponent runs.
    if (sourceState == Constants.RELAY_STATE_RUNNING) pkVideoRoot.visibility = View.VISIBLE
  }
  override fun onOpenChat(targetUserId: String) {
    // The web dialog is closed first so the chat dialog is not opened beneath it.
    h5Dialog?.dismissAllowingStateLoss()
    ChatDialogFragment.showDialog(
      supportFragmentManager,
      bundleOf(
        "target_uid" to targetUserId,
        "is_dialog" to true
      )
    )
  }
  override fun onMessageReceived(message: AbsLiveMessage) {
    handleMessage(message)
  }
  // Only the local user's (uid 0) uplink quality drives the network indicator.
  override fun onRemoteVideoStateChanged(uid: Int, txQuality: Int, rxQuality: Int) {
    if (uid == 0) {
      // txQuality 4 selects the second icon, color and text, and 5 or 6 the third. Any other value
      // uses the first.
      when (txQuality) {
        4 -> {
          binding.ivWifiState.setImageResource(R.drawable.ic_wifi_state2)
          binding.tvWifiState.setTextColor(ResourceUtils.getColor(com.dalsato.res.R.color.confirm_fff157))
          binding.tvWifiState.text = ResourceUtils.getString2(R.string.live_network_state2)
        }
        5, 6 -> {
          binding.ivWifiState.setImageResource(R.drawable.ic_wifi_state3)
          binding.tvWifiState.setTextColor(ResourceUtils.getColor(com.dalsato.res.R.color.color_f94692))
          binding.tvWifiState.text = ResourceUtils.getString2(R.string.live_network_state3)
        }
        else -> {
          binding.ivWifiState.setImageResource(R.drawable.ic_wifi_state1)
          binding.tvWifiState.setTextColor(ResourceUtils.getColor(com.dalsato.res.R.color.color_00ffd1))
          binding.tvWifiState.text = ResourceUtils.getString2(R.string.live_network_state1)
        }
      }
    }
  }
  // Places the local video or the voice background into the local or remote container
  // depending on whether a PK is running.
  fun refreshVideoContainer() {
    // During a PK with live type 2, the local video moves into the PK container only if it is not
    // already there. For voice, the background is rebuilt only when its URL differs from the
    // cached tag_image_url. The other view's tag is cleared, so switching back loads again.
    if (pkInfoHolder.pkStatus > 0) {
      if (getLiveType() == 2) {
        localCoverView.visibility = View.GONE
        if (localTextureView.parent != localRemoteContainer) {
          localVideoContainer.removeAllViews()
          localRemoteContainer.removeAllViews()
          localRemoteContainer.addView(localTextureView)
        }
      } else {
        localCoverView.visibility = View.GONE
        localCoverView.setTag(R.id.tag_image_url, null)
        getBackgroundImageUrl().takeIf {
          it != localRemoteContainer.getTag(R.id.tag_image_url) as? String
        }?.also { url ->
          localRemoteContainer.setTag(R.id.tag_image_url, url)
          LayoutVoicePkBgBinding.inflate(layoutInflater).also {
            it.localCoverIcon.loadImageWithOptions(
              url,
              com.dalsato.res.R.drawable.icon_placeholder_black,
              ImageLoadOptions.XXL
            )
            (it.audioIcon.drawable as AnimationDrawable).start()
            localRemoteContainer.removeAllViews()
            localRemoteContainer.addView(it.root)
          }
        }
      }
    } else {
      if (getLiveType() == 2) {
        localCoverView.visibility = View.GONE
        if (localTextureView.parent != localVideoContainer) {
          localVideoContainer.removeAllViews()
          localRemoteContainer.removeAllViews()
          localVideoContainer.addView(localTextureView)
        }
      } else {
        // Outside PK in voice mode, the cover image shows in the main area, and it reloads only
        // when the URL changes.
        localCoverView.visibility = View.VISIBLE
        localRemoteContainer.setTag(R.id.tag_image_url, null)
        getBackgroundImageUrl().takeIf {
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
    // Mutes or unmutes every remote audio stream, not only the PK opponent's.
    LiveCore.rtcEngine.muteAllRemoteAudioStreams(mute)
  }
  fun applyVideoEncoderConfig(isMirrorEnabled: Boolean) {
    // PK settings replace the normal ones while pkStatus is above 0, and the picture is fixed to
    // portrait.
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
      // The frame rate given to the constructor is overwritten here, so config.fps is what the
      // encoder uses. When quality must drop, the frame rate is kept.
      it.frameRate = config.fps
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
    // Only the local render view is mirrored here. The encoder's mirroring is set separately in
    // applyVideoEncoderConfig.
    LiveCore.rtcEngine.setLocalRenderMode(
      Constants.RENDER_MODE_HIDDEN,
      if (isMirrorEnabled) Constants.VIDEO_MIRROR_MODE_ENABLED else Constants.VIDEO_MIRROR_MODE_DISABLED
    )
  }
  // Returns true when the beauty panel's visibility actually changed.
  fun isPanelAllowed(isVisible: Boolean): Boolean {
    return when {
      // Showing also opens the panel's first page, and a request matching the current state
      // returns false.
      isVisible && binding.faceUnityView.visibility != View.VISIBLE -> {
        binding.faceUnityView.visibility = View.VISIBLE
        binding.faceUnityView.showPanel(0)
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
    // Null or empty text hides the hint. Otherwise the remaining time is shown inside the
    // reconnect string.
    if (text.isNullOrEmpty()) {
      binding.tvReconnect.visibility = View.GONE
      binding.tvReconnect.text = ""
    } else {
      binding.tvReconnect.visibility = View.VISIBLE
      binding.tvReconnect.text = ResourceUtils.formatString(R.string.text_live_reconnect, text)
    }
  }
  fun hideMessageReminder() {
    binding.danMuLayout.tvMessageReminder.setGone()
    // Resetting the count means the next reminder counts only lines added after this point.
    pendingState = 0
  }
  override fun onConnectionStateChanged(state: Int, reason: Int) {
    // Connected cancels the check, and reconnecting starts it (ignored if already running).
    // Failure shows an error, leaves with argument 1 and finishes. Other states are ignored.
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
        LiveController.leaveLive(1)
        finish()
      }
    }
  }
}

/**
 * Wraps the activity, so its onFps method reference can be handed to ChooseFpsDialogFragment as
 * the selection callback.
 */
private class FpsSelectedCallback(val activity: LiveHostActivity) {
    fun onFps(fps: VideoFps) {
        activity.onVideoFpsSelected(fps)
    }
}

/**
 * Its onDismiss reference is given to NetworkDialogFragment, so closing that dialog reopens the
 * output-streaming settings.
 */
private class NetworkDismissCallback(val activity: LiveHostActivity) {
    fun onDismiss() {
        activity.onNetworkDialogDismissed()
    }
}

/**
 * The fps is forwarded unchanged.
 */
private class NetworkFpsCallback(val activity: LiveHostActivity) {
    fun onFps(fps: VideoFps) {
        activity.onVideoFpsSelected(fps)
    }
}
