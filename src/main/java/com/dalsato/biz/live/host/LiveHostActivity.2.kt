package com.dalsato.biz.live.host

import android.annotation.SuppressLint
import android.content.Intent
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalsato.account.model.UserInfo
import com.dalsato.base.dialog.LoadingDialogFragment
import com.dalsato.base.ui.AbsBaseActivity
import com.dalsato.base.ui.KeyboardHelper
import com.dalsato.base.ui.banner.BannerView
import com.dalsato.base.utils.ext.setVisible
import com.dalsato.biz.chat.gift.GiftWallFragment
import com.dalsato.biz.databinding.LayoutLiveHostActivityBinding
import app.live2.BannerListBean
import com.dalsato.biz.live.api.model.BannerResult
import com.dalsato.biz.live.api.model.PrileTecInfo
import com.dalsato.biz.live.api.model.Rank
import com.dalsato.biz.live.dialog.EntranceData
import com.dalsato.biz.live.dialog.EntranceQueue
import com.dalsato.biz.live.host.viewmodel.LiveHostViewModel
import com.dalsato.biz.live.rtm.message.AbsLiveMessage
import com.dalsato.biz.live.rtm.message.MessageSender
import com.dalsato.biz.live.wish.model.WishListViewModel
import com.dalsato.web.H5Activity
import app.account.LoginHelper
import app.account.UserSession
import app.chat.PrivateChatHelper
import app.live.danmu.AbsLiveDanMuItemEntity
import account.heart.HeartHelper
import kotlinx.coroutines.launch
import app.live.LiveActionListener
import app.live.LiveController
import log.Logger
import rallevex.RalleVex
import app.util.ResourceUtils
import app.rtc.LiveActivityListener
import app.rtc.LiveMessageListener
import app.rtc.RtcEventListener
import app.live.rtm.GlobalMessageHub as RechargeDataHolder
import app.live.rtm.RtmCore
import app.toast.ToastUtils2
import live.wish.WishTimerHelper

/**
 * Host-side live room screen, routed at "/biz/live/host". It listens for keyboard, RTC, live
 * message, chat navigation and live action events.
 */
@Route(path = "/biz/live/host") class LiveHostActivity : AbsBaseActivity(), KeyboardHelper.KeyboardChangeListener, RtcEventListener, LiveMessageListener, LiveActivityListener, PrivateChatHelper.ChatNavigator, LiveActionListener {
    public companion object {
    }

    val binding by lazy { LayoutLiveHostActivityBinding.inflate(layoutInflater) }

    val viewModel: LiveHostViewModel by viewModels()

    private val cyvaLiaViewModel: CyvaLiaViewModel by viewModels()

    private val followViewModel: FollowViewModel by viewModels()

    private val onlineAndBossViewModel: OnlineAndBossViewModel by viewModels()

    private val danMuAdapter by lazy { LiveDanMuAdapter() }

    private val giftViewModel: GiftViewModel by viewModels()

    private val wishListViewModel: WishListViewModel by viewModels()

    private val giftWallViewModel: GiftWallViewModel by viewModels()

    private var countDownTimer: CountDownTimer? = null

    private var isLiveStarted: Boolean = false

    private var isLiveStarted2: Boolean = false

    private var pendingState = 0

    /**
     * 进场效果队列
     */
    private var contributeDialog: EntranceQueue? = null

    private var isMirrorEnabled: Boolean = false

    private var danMuEnabled = true

    private var isAudioEnabled: Boolean = false

    private var isVideoEnabled: Boolean = false

    /**
     * Work posted through this handler runs on the main thread, whatever thread posts it.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * PK信息持有者
     */
    private val pkInfoHolder = RalleVex()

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

        val actionSuffix = if (isFollow) ResourceUtils.getString2(com.dalsato.biz.R.string.text_live_follow) else ResourceUtils.getString2(com.dalsato.biz.R.string.enter_the_live_room)
        enterResult.userTags?.let {
            Logger.d("live_host", "showEntranceEffects append: sender=$enterResult")
            // Without an entrance queue the entry is dropped, not kept for later. Senders with
            // null userTags never reach the queue either.
            val entranceQueue = contributeDialog ?: return
            // A missing id or name becomes an empty string and a missing role becomes 0, so the
            // queue always gets non-null fields.
            val entranceData = EntranceData(
                userId = enterResult.accountId ?: "",
                userText = it,
                userName = enterResult.userName ?: "",
                platformRole = enterResult.platformRole ?: 0,
                action = actionSuffix,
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
        // While danmu is off, messages are dropped rather than buffered. A message that
        // LiveController maps to null adds nothing.
        if (danMuEnabled) LiveController.toLiveItem(message)?.let { danMuItemEntity ->
            appendDanmu(danMuItemEntity, isNotControlLineCount)
        }
    }

    /**
     * 更新顶部送礼榜单显示
     */
    private fun updateRankFloatingView(ranks: List<Rank>?) {
        binding.run {
            // Null and empty lists both hide the view. An empty list is still passed to setRank so
            // old entries are cleared.
            if (!ranks.isNullOrEmpty()) {
                rankFloatingView.isVisible = true
                rankFloatingView.setRank(ranks)
            } else {
                rankFloatingView.isVisible = false
                rankFloatingView.setRank(emptyList())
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
        // Checked again here because this method can also be called directly, not only through
        // dispatchMessage.
        if (!danMuEnabled) return
        // pendingState counts every danmu item appended. Single items add 1 here, and
        // appendDanmuList adds the batch size, so both paths keep the same count before scrolling.
        pendingState++
        danMuAdapter.append(danMuItemEntity)
        scrollToLastMessage(isNotControlLineCount)
    }

    /**
     * 监听ViewModel数据变化
     */
    @SuppressLint("SetTextI18n")
    private fun observeViewModels() {
        // 注册LiveController监听
        LiveController.addRtcListener(this)
        // These two registrations on LiveController are not tied to this activity's lifecycle by
        // the calls themselves, unlike the observe calls below.
        LiveController.addMessageListener(this)
        viewModel.roomState.observe(
            this,
            observerOf(roomStateListener()),
        )
        viewModel.publicScreenResult.observe(
            this,
            observerOf(publicScreenListener()),
        )
        viewModel.liveState.observe(
            this,
            observerOf(liveStateListener()),
        )
        viewModel.bannerLiveData.observe(
            this,
            observerOf(bannerListener()),
        )
        viewModel.messagesLiveData.observe(
            this,
            observerOf(messagesListener()),
        )
        onlineAndBossViewModel.onlineCountLiveData.observe(
            this,
            observerOf(onlineCountListener()),
        )
        RechargeDataHolder.rechargeData.observe(this) {
            // 监听充值事件
            viewModel.staticData
        }
        viewModel.statisticsLiveData.observe(
            this,
            observerOf(statisticsListener()),
        )
        viewModel.rankLiveData.observe(this, observerOf(rankListener()))
        giftViewModel.messagesLiveData.observe(this, observerOf(giftMessagesListener()))
        giftWallViewModel.wallLiveData.observe(this, observerOf(giftWallListener()))
        cyvaLiaViewModel.clubLiveData.observe(this, observerOf(cyvaLiaListener()))
        cyvaLiaViewModel.clubStateLiveData.observe(this, observerOf(cyvaLiaStateListener()))
        HeartHelper.heartLiveData.observe(
            this,
            observerOf(heartListener()),
        )
        RechargeDataHolder.intData.observe(this, observerOf(intDataListener()))
        followViewModel.stateLiveData.observe(this) { state ->
            LoadingDialogFragment.show(supportFragmentManager)
            if (state.isByUser) {
                if (state.isFollowing) {
                    ToastUtils2.showToastRes(com.dalsato.biz.R.string.follow_success)
                } else {
                    ToastUtils2.showToastIfNotBlank(state.messageText)
                }
            }
        }
        wishListViewModel.stateLiveData.observe(this) { state ->
            if (state.isLoadingNow) return@observe
            val response = state.getWishListDataOrNull()
            // Each finished response is handed to the timer helper. Its callback calls
            // reqWishList, whose result comes back through this same observer.
            WishTimerHelper.startRefreshWishListTimer(this, response, object : WishTimerHelper.OnRefreshWishListCallback {
                override fun doReqWishList() {
                    wishListViewModel.reqWishList()
                }
            })
            handleWishListData(this, response)
        }
        // The holder is initialized before its LiveData observers are attached.
        pkInfoHolder.initialize()
        // 监听PK信息变化
        pkInfoHolder.pkLiveData.observe(
            this,
            observerOf(pkLiveListener()),
        )

        // 监听贡献值变化
        pkInfoHolder.contributionLiveData.observe(
            this,
            observerOf(contributionListener()),
        )

        // 监听PK结果变化
        pkInfoHolder.pkResultLiveData.observe(
            this,
            observerOf(pkResultListener()),
        )

        // 监听RTM重连事件，重新拉取PK信息
        RtmCore.reconnectEvent.observe(this) {
            pkInfoHolder.refreshPkStatus()
        }
    }

    private fun showUserCard(userInfo: UserInfo) {
        // The card only opens after a successful login. A failed or declined login returns without
        // doing anything.
        LoginHelper.checkAndLogin(
            supportFragmentManager,
            "liveroom",
            { isLoggedIn ->
                if (!isLoggedIn) return@checkAndLogin
                // Running in lifecycleScope means the wait for the chosen card page is cancelled
                // along with the activity.
                lifecycleScope.launch {
                    val page = UserCardDialog.showUserCard(
                        supportFragmentManager = supportFragmentManager,
                        userInfo = userInfo,
                        roomId = LiveController.liveInfo?.roomId,
                        hostId = LiveController.liveInfo?.userInfo?.id,
                    )
                    when (page) {
                        UserCardPage.GIFT_WALL -> {
                            // 展示礼物墙
                            showGiftWall(userInfo)
                        }

                        UserCardPage.PRIVATE_CHAT -> {
                            // 打开私信页面
                            UserSession.currentUserId()?.let { currentUserId ->
                                openPrivateChat(
                                    currentUserId = currentUserId,
                                    otherUserId = userInfo.getUserId() ?: "",
                                    otherUserName = userInfo.getUserName() ?: "",
                                    otherUserAvatar = userInfo.getUserAvatar(),
                                    currentUserTags = null,
                                )
                            }
                        }

                        else -> {
                            // 其他情况不处理
                        }
                    }
                }
            },
        )
    }

    /**
     * 显示礼物墙面板
     */
    private fun showGiftWall(userInfo: UserInfo) {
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
        binding.danmuLayout.run {
            // A count of zero or less leaves the reminder untouched.
            if (count > 0) {
                tvMessageReminder.setVisible()
                // Counts above 99 are capped, e.g. 150 shows "99+" while 42 shows "42".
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
        if (!danMuEnabled) return
        // A batch raises the count by its full size before one scroll, e.g. a list of 5 items adds
        // 5 and then scrolls once.
        pendingState += list.size
        danMuAdapter.appendAll(list)
        scrollToLastMessage(isNotControlLineCount)
    }

    private fun showBanners(bannerResult: BannerResult?) {
        val banners = bannerResult?.banners
        binding.run {
            (bannerLayout.banner as BannerView<BannerListBean>).run {
                setupBanners(banners)
                // A null result and an empty list both hide the banner and remove its click
                // handler.
                if (banners.isNullOrEmpty()) {
                    isVisible = false
                    setOnBannerItemClick(null)
                } else {
                    isVisible = true
                    setOnBannerItemClick { pos, item ->
                        if (item.jump.isNullOrBlank().not()) {
                            val intent = Intent(this@LiveHostActivity, H5Activity::class.java).apply {
                                putExtra("url", item.jump)
                                putExtra("title", item.titleText)
                            }
                            this@LiveHostActivity.startActivity(intent)
                        }
                    }
                }
            }
        }
    }

    private fun showPkLayout(pkInfo: PrileTecInfo) {
        Logger.d("pk_host", "showPkLayout pkInfo=$pkInfo")
        updateLayoutMargins()
        setChatInputVisible(false)
        isVideoEnabled = true
        updatePanelViews()
        // 停止旧的倒计时器
        stopPkTimer()
        // 根据PK信息的muteEx设置麦克风状态
        isLiveStarted = pkInfo.muteEx
        updateMuteIcon(pkInfo.muteEx)
        sendPkMuteMessage(pkInfo, pkInfo.muteEx)
        setPkResult(-1)
        showPkStartAnimation(pkInfo)
        refreshVideoContainer()
        // PK info is applied last, after layout, panels, timer, mute state and result have been
        // reset.
        applyPkInfo(pkInfo)
    }

    private fun stopPkTimer() {
        countDownTimer?.cancel()
        // The reference is cleared after cancelling, so the cancelled timer is not held or
        // cancelled again through this field.
        countDownTimer = null
        binding.pkLayout.pkProgress.reset()
    }
}
