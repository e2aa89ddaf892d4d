package com.dalsato.biz.live.host

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalsato.base.ui.AbsBaseActivity
import com.dalsato.base.ui.KeyboardHelper
import com.dalsato.biz.R
import com.dalsato.biz.chat.gift.ChatGiftFragment
import com.dalsato.biz.live.api.model.ContributionUser
import com.dalsato.biz.live.pk.PkContributionAdapter
import com.dalsato.biz.live.rtm.message.AbsLiveMessage
import com.dalsato.biz.live.rtm.message.Effects
import com.dalsato.biz.live.rtm.message.GameStateMessage
import com.dalsato.biz.live.rtm.message.LiveBannerMessage
import com.dalsato.biz.live.rtm.message.LiveBounceMessage
import com.dalsato.biz.live.rtm.message.LiveClearDanmuMessage
import com.dalsato.biz.live.rtm.message.LiveEnterMessage
import com.dalsato.biz.live.rtm.message.LiveFollowMessage
import com.dalsato.biz.live.rtm.message.LiveGiftMessage
import com.dalsato.biz.live.rtm.message.LiveWishListChangeMessage
import com.dalsato.web.H5DialogFragment
import com.dalsato.web.dialog.ActiveDialogFragment
import app.banner2.DynamicBannerManager
import app.chat.PrivateChatHelper
import app.live.LiveActionListener
import app.live.LiveCore
import app.live.PkController
import app.account.UserSession
import log.AppLog
import app.rtc.LiveActivityListener
import app.rtc.LiveMessageListener
import app.rtc.RtcEventListener
import app.util.ResourceUtils
import video.VideoFps
import io.agora.rtc2.Constants
import io.agora.rtc2.video.VideoCanvas
import io.agora.rtc2.video.VideoEncoderConfiguration
import kotlinx.coroutines.launch
import le.k_2

@Route(path = "/biz/live/host")
class LiveHostActivity : AbsBaseActivity(), KeyboardHelper.KeyboardChangeListener, RtcEventListener,
    LiveMessageListener, LiveActivityListener, PrivateChatHelper.ChatNavigator, LiveActionListener{
    companion object


    // ==================== Agora RTC 相关 ====================
    private lateinit var videoProfile: VideoFps
    private var isVideoEnabled: Boolean = false


    // 镜像开关状态
    private var isMirrorEnabled = false

    private var isInitialized = false

    // ==================== UI 相关 ====================
    private val handler: Handler = Handler(Looper.getMainLooper())
    private var h5Dialog: H5DialogFragment? = null

    private var currentRoomIndex = 0

    // ==================== 业务状态 ====================
    private var isAudioEnabled = true
    private var danMuEnabled = false
    private var pendingState = 0

    // PK 贡献榜 Adapter
    private var leftAdapter: PkContributionAdapter? = null
    private var opponentPkAdapter: PkContributionAdapter? = null

    // 特效队列
    private val effectQueue: k_2<Effects> = k_2()

    private var isLiveStarted = false

    /**
     * Every message is passed to showLiveMessage before any type-specific handling, so types with
     * no branch below are still displayed.
     */
    private fun handleMessage(message: AbsLiveMessage) {
        showLiveMessage(message)

        when (message) {
            is LiveEnterMessage -> {

                getOnlineAndBossViewModel().loadOnlineList()
                val sender = message.sender
                // A mount effect is queued only when isMountEffectValid() holds. It is appended
                // before effectQueue.i() is read, and playMountEffect is skipped when that returns
                // null.
                sender?.effects?.takeIf { it.isMountEffectValid() }?.let { effects ->
                    effectQueue.addLast(effects)
                    effectQueue.i()?.let { playMountEffect(it) }
                }
                sender?.userTags?.let {
                    applyUserTags(sender)
                }
                // A welcome message is sent only when both the sender and a picked welcome text
                // are non-null.
                val welcome = getViewModel().pickWelcomeMessage()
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
                handleBannerMessage(message.message)
            }

            is GameStateMessage -> {
                // The game config is refetched only when room info carries a room number;
                // otherwise the message is ignored.
                val roomNumberValue = getViewModel().getRoomInfo()?.roomNumberValue
                if (roomNumberValue != null) {
                    getViewModel().getGameConfig(roomNumberValue)
                }

            }

            is LiveBounceMessage -> {
                // A missing i18n text falls back to an empty string, and the time is widened to
                // Double for the dialog.
                ActiveDialogFragment.newInstance(
                    supportFragmentManager,
                    ResourceUtils.getString(R.string.text_turn_result),
                    message.message.textI18N?.text ?: "",
                    message.message.time.toDouble()
                )
            }
            is LiveWishListChangeMessage -> {
                // 心愿单变更消息
                getWishListViewModel().fetchWishList(UserSession.getUserId())
            }

            is LiveClearDanmuMessage -> {
                keepSystemMessagesOnly()
            }

        }
    }

    /**
     * With no gradeNumber, the grade is fetched asynchronously in lifecycleScope, so setAtUser
     * runs later and is cancelled if the activity is destroyed first. A missing response or grade
     * falls back to 0. A given grade of 5 is passed straight through as "5".
     */
    private fun setGrade(userName: String, userId: String, gradeNumber: Int? = null) {
        if (gradeNumber == null) {
            lifecycleScope.launch {
                val response = getViewModel().getLiveUserInfo(userId)
                val userInfo = response?.data
                val gradeNo = userInfo?.selfSpecialEffectsVO?.gradeInfo?.gradeNumber ?: 0
                setAtUser(userName, userId, gradeNo.toString())
            }
        } else {
            setAtUser(userName, userId, gradeNumber.toString())
        }
    }

    private fun hidePkLayout(){
        AppLog.d("pk_host","hidePkLayout")
        // The remote video is cleared and the live/mute state reset before refreshVideoContainer
        // runs as the final step.
        updateLayoutMargins()
        stopPkTimer()
        clearRemoteVideo()
        isLiveStarted = false
        updateMuteIcon(false)
        refreshVideoContainer()
    }

    /**
     * The PK layout's visibility follows the chat input, shown or hidden together with the
     * keyboard.
     */
    private fun setChatInputVisible(isChatInputVisible: Boolean) {
        if (isChatInputVisible) {
            getPkLayout().visibility = View.VISIBLE
            KeyboardHelper.showKeyboard(getInputEditText(),true)
        } else {
            getPkLayout().visibility = View.GONE
            KeyboardHelper.hideKeyboard(getInputEditText(),true)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun refreshCyvaLia() {
        getViewModel().getConversation()
        getCyvaLiaViewModel().getCyvaLia(UserSession.getUserId())
    }

    // ==================== 礼物 Fragment ====================

    private fun setupGiftFragment() {
        setGiftFragmentVisible(false)
        val giftFragment = binding.giftLayout.giftContainer.getFragment<ChatGiftFragment>()
        giftFragment.setScene(ChatGiftFragment.Scene.LiveHost)
        // The room id becomes an empty string when room info or its number is missing.
        val rid = getViewModel().getRoomInfo()?.roomNumberValue?.toString().orEmpty()
        giftFragment.setRoomId(rid)
        giftFragment.setGiftCallback(null)
    }

    // ==================== 贡献值列表 ====================

    private fun setupContributionLists() {
        with(binding.layoutPk) {
            flChatNum.visibility = View.GONE

            run {
                val rcv = recyclerLeft
                rcv.layoutManager = LinearLayoutManager(root.context, RecyclerView.HORIZONTAL, false)
                // Each side starts with three default ContributionUser entries, so three slots
                // show before real data arrives. The left adapter gets true and the right one
                // false, and a click opens the list for that same side.
                val list = ArrayList<ContributionUser>().apply {
                    repeat(3) {
                        add(ContributionUser())
                    }
                }
                leftAdapter = PkContributionAdapter(true, list).apply {
                    setOnClick {
                        showPkContributionList(true)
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
                    setOnClick {
                        showPkContributionList(false)
                    }
                }
                rcv.adapter = opponentPkAdapter
            }

        }
    }

    // ==================== RTC 相关 ====================

    private fun initRtcVideo() {
        // Only live type 2 sets up local video, and it also turns isAudioEnabled off. The session
        // helper is initialised before it is bound to the FaceUnity view. The mirror and encoder
        // settings are applied before the capturer config, and preview starts last.
        if (getLiveType() == 2) {
            isAudioEnabled = false
            val liveCore = LiveCore
            liveCore.sessionHelper.init()
            getFaceUnityView().bindSessionHelper(liveCore.sessionHelper)
            getRtcEngine().setVideoSourceHandler(VideoSourceHandler())
            liveCore.rtcEngine.setupLocalVideo(VideoCanvas(getRemoteTextureView2(), Constants.RENDER_MODE_HIDDEN, Constants.VIDEO_MIRROR_MODE_AUTO))
            applyMirrorEnabled(isMirrorEnabled)
            applyVideoEncoderConfig(isMirrorEnabled)

            // The capture size comes from videoProfile, which must already be assigned here
            // because it is lateinit. The frame rate is fixed at 15 fps.
            setCameraCapturerConfig(videoProfile.width, videoProfile.height, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15.value)

            startPreview()
        }
    }

    // ==================== PK 相关 ====================

    private var ralleVexObserving = false

    /**
     * Stores result in currentRoomIndex. With 1, ivVictory/vVictory get the win icon and
     * color_ffd565 while ivFail/vFail get the lose icon and color_a4a4a4. With 2 the two sides
     * swap. Any other value, such as 0, hides all four views.
     */
    private fun setPkResult(result: Int) {
        currentRoomIndex = result
        AppLog.d("pk_host","setPkResult result=$result")
        val r = binding.layoutPk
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

}
