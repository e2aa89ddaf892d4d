package com.dalsato.biz.live.host

import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import app.anim.playSvga
import app.anim.startAnim
import app.chat.PrivateChatHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalsato.base.dialog.LoadingDialogFragment
import com.dalsato.base.ui.AbsBaseActivity
import com.dalsato.base.ui.BarConfig
import com.dalsato.base.ui.KeyboardHelper
import com.dalsato.base.ui.banner.BannerView
import com.dalsato.base.utils.ext.dpToPx
import com.dalsato.base.utils.ext.getTextString
import com.dalsato.biz.R
import com.dalsato.biz.databinding.LayoutLiveHostActivityBinding
import com.dalsato.biz.live.api.model.GameConfig
import com.dalsato.biz.live.api.model.PrileTecInfo
import com.dalsato.biz.live.rtm.message.Effects
import com.dalsato.biz.recharge.RechargeDialogFragment
import com.dalsato.res.R as ResR
import com.dalsato.web.H5DialogFragment
import io.agora.rtc2.video.ChannelMediaInfo
import io.agora.rtc2.video.ChannelMediaRelayConfiguration
import app.live.LiveActionListener
import app.live.LiveController
import app.live.LiveCore
import app.live.PkController
import log.Logger
import rallevex.RalleVex
import app.rtc.LiveActivityListener
import app.rtc.LiveMessageListener
import app.rtc.RtcEventListener
import app.account.UserSession
import app.live.state.GameConfigState
import app.live.state.LiveHostViewState
import app.toast.ToastUtils2
import app.util.ResourceUtils

@Route(path = "/biz/live/host")
class LiveHostActivity : AbsBaseActivity(), KeyboardHelper.KeyboardChangeListener,
    RtcEventListener, LiveMessageListener, LiveActivityListener, PrivateChatHelper.ChatNavigator,
    LiveActionListener {
    companion object {
        /**
         * 聊天输入框焦点状态变化
         */
        private fun onEditFocusChanged(
            binding: LayoutLiveHostActivityBinding,
            view: View,
            hasFocus: Boolean,
        ) {
            // Losing focus hides the input. Gaining focus does not show it.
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
            // Only the key release sends, so a single Enter press sends once. The press itself is
            // not consumed.
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                //键盘回车发送消息
                this_.sendTextMessage()
                return true
            }
            return false
        }
    }

    private var isChatFocused = false

    /**是否开启镜像*/
    private var isMirrorEnabled = false

    private var isRemoteMuted = false

    private var isCameraEnabled = false

    private var isLive = false

    private var bottomOffset = 0

    private var disconnectTimeMillis: Long? = null

    private val handler = Handler(Looper.getMainLooper())

    val pkInfoHolder = RalleVex()

    fun showH5Dialog(
        title: String?,
        link: String?,
        radius: Float?,
        ratio: Float?,
        halfScreen: Boolean = true,
    ) {
        // A blank or null link opens no dialog.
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
            onBackFunction = { fun_, _ ->
                if (fun_ == "recharge") {
                    // A recharge request from the page opens the recharge dialog and closes this
                    // one.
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

    /**
     * A null disconnectTimeMillis means no reconnect check is pending. Only the first failure
     * starts one, repeated failures leave it running, and a success cancels only a pending one.
     */
    fun onHeartbeatResult(result: Boolean) {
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
        if (viewState.isLoadingState) {
            LoadingDialogFragment.show(supportFragmentManager)
        } else {
            LoadingDialogFragment.dismiss(supportFragmentManager)
        }
        // With a room the method returns early, so errorText is shown only when the room is
        // missing.
        viewState.roomInfo?.let { roomInfo ->
            Logger.i("live_host", "startLive roomInfo=${roomInfo.toDisplayString()}")
            this.isLive = true

            updateLiveViews()
            this.binding.toolbarView.onLiveStarted()
            refreshVideoContainer()
            applyVideoConfig(roomInfo)
            cancelReconnectChecker()
            startLiveDurationTask()
            this.viewModel.getGameConfig(roomInfo.roomNumberValue)
            this.viewModel.getActiveBanner(1)
            this.viewModel.getStaticData()
            this.viewModel.fetchRank()

            // A returning host replays the locally kept history instead of fetching the room
            // messages again.
            if (viewState.isReturnLiveState) {
                this.appendDanmuList(LiveController.history, true)
            } else {
                this.viewModel.getRoomMessages(UserSession.accountId)
            }

            setupGiftFragment()

            onlineAndBossViewModel.liveRoomInfo = viewState.roomInfo
            onlineAndBossViewModel.userInfo = UserSession.userInfo
            onlineAndBossViewModel.loadOnlineList()

            wishListViewModel.loadWishList(UserSession.accountId)
            handleWishList(null)
            return
        }

        viewState.errorText?.let { errMsg ->
            ToastUtils2.showToastIfNotBlank(errMsg)
        }
    }


    /**
     * 处理坐骑特效显示
     */
    fun playMountEffect(b: Effects) {
        binding.giftLayout.apply {
            // Returns while an effect is already playing, so only one plays at a time and the rest
            // wait in the queue.
            if (isCameraEnabled || svgaView.isAnimating) {
                return
            }
            // Set before starting the animation so a second call during playback returns early.
            isCameraEnabled = true

            //显示坐骑使用
            if (!b.mountMp4Url.isNullOrBlank()) {
                // On end, this effect leaves the queue and the new head, if any, plays next.
                vapView.startAnim(b.mountMp4Url, onEnd = {
                    setFullscreen(false)
                    getEffectsQueue().remove(b)//移除当前播放的特效
                    //播放下一个特效
                    getEffectsQueue().peek()?.let {
                        applyEffects(it)
                    }
                })
            } else {
                svgaView.playSvga(b.mountEffects, onFinish = {
                    setFullscreen(false)
                    getEffectsQueue().remove(b)//移除当前播放的特效
                    //播放下一个特效
                    getEffectsQueue().peek()?.let {
                        applyEffects(it)
                    }
                })
            }
        }
    }

    /**
     *  显示/隐藏banner
     */
    fun updateGameBanners(configState: GameConfigState) {
        // While loading, the current banners stay as they are.
        if (configState.isLoadingState) {
            return
        }
        val banners = configState.configResult?.vos
        (binding.bannerLayout.banner as BannerView<GameConfig>).let { bannerView ->
            bannerView.setupBanners(banners)
            val showBanner = !banners.isNullOrEmpty()
            if (showBanner) {
                bannerView.visibility = View.VISIBLE
                bannerView.setOnBannerItemClick { _, item ->
                    val gameUrl = item.gameLink
                    // Items without a game link do nothing on click.
                    if (gameUrl != null) {
                        // Turntable games open with an 18dp corner radius and a 1.5 ratio. Other
                        // games pass null for both.
                        val radius = if (item.turntable) dpToPx(18f) else null
                        val ratio = if (item.turntable) 1.5f else null
                        showH5Dialog(
                            item.title ?: "",
                            gameUrl,
                            radius,
                            ratio,
                        )
                    }
                }
            } else {
                // With no banners the click handler is cleared as well as the view hidden.
                bannerView.visibility = View.GONE
                bannerView.setOnBannerItemClick(null)
            }
        }
    }

    /**
     * 取消重连任务
     */
    fun cancelReconnectChecker() {
        Logger.i("live_host", "cancelReconnectChecker")
        // Clearing the marker lets the next heartbeat failure start a fresh check.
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
        // Raises the PK layout by the keyboard height, and bottomOffset keeps that height for the
        // margin update.
        pkLayout.translationY = (-keyboardHeight).toFloat()
        this.bottomOffset = keyboardHeight
        updateLayoutMargins()
    }

    /**
     * 开始跨频道媒体流转发
     */
    fun startMediaRelay(pkInfo: PrileTecInfo) {
        val configuration = ChannelMediaRelayConfiguration()
        val srcChannelName = viewModel.roomInfo?.roomName ?: ""
        val srcToken = pkInfo.rtcToken ?: ""
        configuration.setSrcChannelInfo(ChannelMediaInfo(srcChannelName, srcToken, 0))
        // The opponent's accountId serves as the destination channel name.
        val destChannelName = pkInfo.accountId ?: ""
        val destToken = pkInfo.targetRtcToken ?: ""
        // Falls back to uid 0 when the account id is missing or not numeric, e.g. "12a" gives 0.
        val uid = UserSession.userInfo?.accountId?.toIntOrNull() ?: 0
        configuration.setDestChannelInfo(destChannelName, ChannelMediaInfo(destChannelName, destToken, uid))
        // The mirror setting is applied before the relay starts.
        applyMirror(isMirrorEnabled)
        LiveCore.rtcEngine.startOrUpdateChannelMediaRelay(configuration)
    }

    /**
     * 切换PK对方声音的静音状态
     */
    fun toggleRemoteMute() {
        // Without an active PK there is no opponent to mute, so nothing changes.
        val pkInfo = pkInfoHolder.pkInfo ?: return
        isRemoteMuted = !isRemoteMuted
        Logger.i("pk_host", "changeRemoteMuteState remoteMute=$isRemoteMuted, pkInfo=${pkInfo.pkRecordId}")
        // The server gets 1 for muted and 0 for unmuted, and a missing record id is sent as 0.
        PkController.setRemoteMute(pkInfo.pkRecordId ?: 0, if (isRemoteMuted) 1 else 0)
        setRemoteAudioMute(isRemoteMuted)
        updatePkMuteState(pkInfo, isRemoteMuted)
        if (isRemoteMuted) {
            ToastUtils2.showToastIfNotBlank(ResourceUtils.getString(R.string.text_audio_close_notice))
        } else {
            ToastUtils2.showToastIfNotBlank(ResourceUtils.getString(R.string.text_audio_open_notice))
        }
    }

    override fun createBarConfig(): BarConfig {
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
        // Reverses the keyboard shift and closes the chat input.
        pkLayout.translationY = 0f
        setChatInputVisible(false)
        this.bottomOffset = 0
        updateLayoutMargins()
    }

    /**
     * 更新直播标题
     */
    fun updateLiveTitle() {
        val liveName = getTextString(binding.liveNameInput, true)
        // A blank title only shows a toast, and the live is not started.
        if (liveName.isNotBlank()) {
            viewModel.startLive(liveType, liveName)
        } else {
            ToastUtils2.showToastRes(R.string.toast_live_title_is_empty)
        }
    }

    fun onRoomUpdated(isSuccess: Boolean) {
        // The chat toggle message is sent only after a successful room update.
        if (isSuccess) {
            sendChatToggleMessage()
        }
    }
}
