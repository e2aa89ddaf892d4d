/*
 * Runs the viewer's live room screen. onCreate wires the views, registers this activity with
 * LiveController for RTC and room messages, attaches the observers and then asks the view model to
 * join. Each join result arrives in onRoomState: on failure it shows the close panel, and on
 * success it fills the chat, binds the host's video and starts the loads for online users, hot
 * value, ranks, banners, games and the fan club. Room messages pass through showLiveMessage into
 * the danmu list and can also trigger gift animations, reloads and the chat switch. pkClient holds
 * the PK, which showPk lays out and times and showPkScore scores.
 */
package com.dalsato.biz.live.client

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.TextureView
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.account.AppViewModel
import app.account.UserSession
import app.ext.ImageLoadOptions
import app.ext.loadImageWithOptions
import app.live.LiveActionListener
import app.live.LiveController
import app.live.LiveCore
import app.live.PkController
import app.live.danmu.AbsLiveDanMuItemEntity
import app.live2.BannerListBean
import app.live2.UserStatus
import app.live2.toGift
import app.priletec.PkClient
import app.rtc.LiveActivityListener
import app.rtc.LiveMessageListener
import app.rtc.RtcEventListener
import app.state.LiveClientViewState
import app.toast.ToastUtils2
import app.util.TimeUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalsato.account.model.UserInfo
import com.dalsato.base.ui.AbsBaseActivity
import com.dalsato.base.ui.KeyboardHelper
import com.dalsato.base.ui.banner.BannerView
import com.dalsato.base.utils.ext.dpToPx
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.biz.R
import com.dalsato.biz.chat.ChatDialogFragment
import com.dalsato.biz.chat.gift.ChatGiftFragment
import com.dalsato.biz.chat.gift.GiftPlayer
import com.dalsato.biz.chat.gift.GiftWallFragment
import com.dalsato.biz.databinding.LayoutLiveClientActivityBinding
import com.dalsato.biz.databinding.LayoutVoicePkBgBinding
import com.dalsato.biz.follow.FollowViewModel
import com.dalsato.biz.live.api.model.GameConfig
import com.dalsato.biz.live.api.model.PrileTecInfo
import com.dalsato.biz.live.api.model.UserOnline
import com.dalsato.biz.live.client.viewmodel.LiveClientViewModel
import com.dalsato.biz.live.cyvalia.CyvaLiaFragment
import com.dalsato.biz.live.cyvalia.CyvaLiaViewModel
import com.dalsato.biz.live.danmu.adapter.LiveDanMuAdapter
import com.dalsato.biz.live.dialog.ExitLiveDialogFragment
import com.dalsato.biz.live.dialog.LiveUserInfoDialogFragment
import com.dalsato.biz.live.dialog.OnlineAndBossDialogFragment
import com.dalsato.biz.live.dialog.vm.OnlineAndBossViewModel
import com.dalsato.biz.live.rtm.message.AbsLiveMessage
import com.dalsato.biz.live.rtm.message.GameStateMessage
import com.dalsato.biz.live.rtm.message.LiveBounceMessage
import com.dalsato.biz.live.rtm.message.LiveClearDanmuMessage
import com.dalsato.biz.live.rtm.message.LiveCloseChatMessage
import com.dalsato.biz.live.rtm.message.LiveEnterMessage
import com.dalsato.biz.live.rtm.message.LiveGiftMessage
import com.dalsato.biz.live.rtm.message.LiveTextMessage
import com.dalsato.biz.live.rtm.message.MessageSender
import com.dalsato.biz.live.widget.LiveToolbarView
import com.dalsato.biz.live.wish.model.GiftWallViewModel
import com.dalsato.biz.live.wish.widget.LiveUserRankView
import com.dalsato.biz.recharge.RechargeDialogFragment
import com.dalsato.web.H5Activity
import com.dalsato.web.H5DialogFragment
import com.dalsato.web.dialog.ActiveDialogFragment
import io.agora.rtc2.video.VideoCanvas
import kotlinx.coroutines.launch
import log.Logger

/**
 * The viewer's side of a live room: joins the host's room from the "key_host_user" extra, shows
 * the host, the room chat, gifts and ranks, and sends chat and gifts.
 */
@Route(path = "/biz/live/client")
class LiveClientActivity : AbsBaseActivity(), RtcEventListener, LiveMessageListener,
    LiveActivityListener, LiveActionListener {

    /**
     * TAG serves as the log tag for failed joins in onRoomState.
     */
    companion object {
        const val TAG: String = "live_client"
    }

    /**
     * The binding is lazy so that onCreate can hand its root to setContentView. Unlike the view
     * models, it is public.
     */
    val binding by lazy { LayoutLiveClientActivityBinding.inflate(layoutInflater) }

    /**
     * viewModel owns the join, the room state, messages, gifts, ranks, banners and games. The
     * other four view models serve the rank strip, the follow button, the fan club and the gift
     * wall.
     */
    private val viewModel by viewModels<LiveClientViewModel>()
    private val onlineAndBossViewModel by viewModels<OnlineAndBossViewModel>()
    private val followViewModel by viewModels<FollowViewModel>()
    private val cyvaLiaViewModel by viewModels<CyvaLiaViewModel>()
    private val giftWallViewModel by viewModels<GiftWallViewModel>()

    /**
     * There is one TextureView per remote camera. The host's view is created once and moved
     * between the full-screen and PK containers by showPk. The opponent's view is reused for each
     * PK.
     */
    private val remoteTextureView by lazy { TextureView(this) }
    private val opponentTextureView by lazy { TextureView(this) }

    // The PK of the host watched here: from the room's join, then from the room's PK messages.
    private val pkClient = PkClient()
    /**
     * Each showPk call cancels the old timer before making a new one, and onDestroy cancels the
     * last, so at most one clock runs.
     */
    private var pkTimer: CountDownTimer? = null

    /**
     * Attached to this activity and given its animation views in onCreate. Gifts from
     * LiveGiftMessage are queued into it.
     */
    private val giftPlayer = GiftPlayer()

    /**
     * Tapping a user's name in a chat line opens that user's card.
     */
    private val danMuAdapter by lazy {
        LiveDanMuAdapter(this).apply {
            textClickListener = { userId -> showUserCard(userId) }
        }
    }

    // User name -> user id of the users mentioned in the input
    private val atUserMap: MutableMap<String, String> = LinkedHashMap()

    // Set by the host's chat switch (LiveCloseChatMessage); while closed the room refuses the viewer's text.
    private var chatClosed = false

    /**
     * Every back press goes to confirmExit. The gift player gets its views, initViews runs and
     * observeViewModels registers the listeners and observers before joinLive starts the join, so
     * everything is in place when the room state comes back.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                confirmExit()
            }
        })
        giftPlayer.attach(this)
        giftPlayer.setGiftAnimationView(
            GiftPlayer.GiftAnimationView(
                binding.giftLayout.animContainer,
                binding.giftLayout.svgaView,
                binding.giftLayout.animAnchor,
                binding.giftLayout.vapView
            )
        )
        initViews()
        observeViewModels()
        viewModel.joinLive()
    }

    /**
     * The listeners come off LiveController before super, so later RTC or room callbacks no longer
     * reach this activity. The PK client and its clock stop here too.
     */
    override fun onDestroy() {
        LiveController.removeRtcListener(this)
        LiveController.removeMessageListener(this)
        pkClient.release()
        pkTimer?.cancel()
        super.onDestroy()
    }

    override fun canShowDialog(): Boolean = false

    /**
     * Keeps the screen on while the room is watched. The header, close panel, chat list, input,
     * toolbar, rank views and gift panel are wired here from viewModel.hostUserInfo. The chat
     * input and the gift panel start hidden.
     */
    private fun initViews() {
        binding.root.keepScreenOn = true
        val host = viewModel.hostUserInfo
        binding.hostInfo.tvHostNickname.text = host?.nickNameEx
        binding.hostInfo.ivHostAvatar.loadImageWithOptions(host?.avatarUrl, com.dalsato.res.R.drawable.icon_placeholder_black, ImageLoadOptions.M)
        // These listeners capture host at setup, so with a null host the avatar and follow taps do
        // nothing.
        binding.hostInfo.ivHostAvatar.setThrottledClickListener { host?.let { showUserCard(it.userId) } }
        binding.hostInfo.flHostFollow.setThrottledClickListener {
            host?.let { followViewModel.setFollowState(1, it.userId) }
        }
        binding.closeLayout.root.isVisible = false
        binding.closeLayout.ivClose.setThrottledClickListener { finish() }
        binding.inputLayout.root.isVisible = false
        binding.danMuLayout.rcvDanMu.layoutManager = LinearLayoutManager(this)
        binding.danMuLayout.rcvDanMu.adapter = danMuAdapter
        binding.danMuLayout.tvMessageReminder.setThrottledClickListener { scrollToLastMessage() }
        binding.inputLayout.tvSend.setThrottledClickListener {
            // While the host has chat closed, Send only shows a notice and the typed text stays in
            // the field.
            if (chatClosed) ToastUtils2.showToastRes(R.string.text_close_chat_notice) else sendTextMessage()
        }
        binding.toolbarView.onToolbarItemClickListener = object : LiveToolbarView.ToolbarItemClickListener {
            override fun onMessageClick(toolbarView: LiveToolbarView) {
                ChatDialogFragment.showDefaultDialog(supportFragmentManager)
            }

            override fun onGiftClick(toolbarView: LiveToolbarView) {
                setGiftPanelVisible(true)
            }

            override fun onChatClick(toolbarView: LiveToolbarView) {
                setChatInputVisible(true)
            }
        }
        binding.rankView.onRankItemClickListener = object : LiveUserRankView.OnRankItemClickListener {
            override fun onUserClick(user: UserOnline) {
                showUserCard(user.userId)
            }

            override fun onMoreClick() {
                // The online/boss sheet goes into the fragment container. A user tapped there
                // opens the same card as a tap on the rank strip.
                OnlineAndBossDialogFragment.show(supportFragmentManager, R.id.fl_fragment_container).onUserClick = { showUserCard(it) }
            }
        }
        // The item's own url wins over the system config's rank url, and with neither nothing
        // opens. Example: rank url R, host userId 42 and type 1 give
        // "R?chatNumber=42&rankType=1&statusBarHeight=0"; a null host puts "null" after
        // chatNumber.
        binding.rankFloatingView.onFloatingItemClick = { _, rank ->
            // The rank page, as the host's room opens it, for this room's host.
            val rankUrl = rank.url ?: AppViewModel.sysConfig?.rankInfo?.rankUrl
            if (!rankUrl.isNullOrBlank()) {
                H5DialogFragment.newInstance(url = "$rankUrl?chatNumber=${host?.userId}&rankType=${rank.type}&statusBarHeight=0", roomRadius = dpToPx(18.0f))
                    .show(supportFragmentManager, H5DialogFragment::class.java.simpleName)
            }
        }
        // A tap on the bare room background closes the chat input and its keyboard.
        binding.root.setOnClickListener { setChatInputVisible(false) }
        // The gift panel is the fragment inside the layout's gift container. Its scene and send
        // callback are set here, then it starts hidden.
        val giftFragment = binding.giftLayout.giftFragment.getFragment<ChatGiftFragment>()
        giftFragment.setScene(ChatGiftFragment.Scene.LiveClient)
        // The room's gifts go to its host, so the view model sends them rather than the panel.
        giftFragment.setGiftCallback { gift, quantity -> viewModel.sendGift(gift, quantity) }
        setGiftPanelVisible(false)
    }

    /**
     * Registers with LiveController, then attaches every observer. pkClient.init runs before its
     * LiveData is observed.
     */
    private fun observeViewModels() {
        LiveController.addRtcListener(this)
        LiveController.addMessageListener(this)
        viewModel.roomStateLiveData.observe(this) { state -> onRoomState(state) }
        pkClient.init()
        pkClient.getPkInfoLiveData().observe(this) { showPk(it) }
        // The last score the room received stays with its PK, so a later state change (the punishment) redraws it.
        pkClient.getContributionLiveData().observe(this) { it.contributionMap?.let { map -> pkClient.getPkInfo()?.contributionMap = map; showPkScore(map) } }
        // A non-empty batch goes to prependItems and the list scrolls to its end. An empty or null
        // batch changes nothing.
        viewModel.messagesLiveData.observe(this) { items ->
            if (!items.isNullOrEmpty()) {
                danMuAdapter.prependItems(items)
                scrollToLastMessage()
            }
        }
        viewModel.hotValueLiveData.observe(this) { binding.hostInfo.tvHostHot.text = it.toString() }
        // With no ranks the floating view hides but still gets an empty list, so no stale entries
        // stay in it.
        viewModel.rankLiveData.observe(this) { ranks ->
            binding.rankFloatingView.isVisible = !ranks.isNullOrEmpty()
            binding.rankFloatingView.setRank(ranks.orEmpty().toMutableList())
        }
        // Only failures are shown, and a blank error message shows no toast.
        viewModel.giftResultLiveData.observe(this) { result ->
            if (!result.isSuccess) {
                ToastUtils2.showToastIfNotBlank(result.errorMsg)
            }
        }
        onlineAndBossViewModel.onlineListState.observe(this) { state ->
            binding.rankView.setRankUsers(state.online?.users)
            binding.rankView.setOnlineCount(state.online?.num)
        }
        // Only a follow of this room's host hides the header's follow button. Toasts appear only
        // for follows the user started: success shows a fixed text, failure shows the server
        // message.
        followViewModel.followState.observe(this) { state ->
            if (state.isFollow && state.userId == viewModel.hostUserInfo?.userId) binding.hostInfo.flHostFollow.isVisible = false
            if (state.byUser) {
                if (state.isFollow) ToastUtils2.showToastRes(R.string.follow_success) else ToastUtils2.showToastIfNotBlank(state.message)
            }
        }
        // The user card's fan-club tag hands the room's host here; the host's club feeds the viewer's tags.
        cyvaLiaViewModel.userInfo.observe(this) { CyvaLiaFragment.newInstance(supportFragmentManager, R.id.fl_fragment_container, it) }
        // The user card's gift-wall tag hands its user here, as in the host's room.
        giftWallViewModel.userInfoLiveData.observe(this) {
            GiftWallFragment.show(supportFragmentManager, R.id.fl_fragment_container1, it, viewModel.hostUserInfo?.userId)
        }
        // Whatever the last result holds, null included, replaces the club stored on the view
        // model.
        cyvaLiaViewModel.cyvaLiaLiveData.observe(this) { viewModel.cyvaLia = it.cyvaLia }
        // Each banner is mapped to a BannerListBean, and a null result or empty list hides the
        // banner strip. Only items with a jump url open H5Activity, with that url and title.
        viewModel.bannerLiveData.observe(this) { result ->
            val banners = result?.banners?.map { BannerListBean(it.imageUrl, it.url, it.title) }
            // The cast assumes the layout's banner is a BannerView of BannerListBean items.
            @Suppress("UNCHECKED_CAST")
            (binding.bannerLayout.activityBanner as BannerView<BannerListBean>).run {
                setupBanners(banners)
                isVisible = !banners.isNullOrEmpty()
                onBannerItemClick = { _, item ->
                    if (!item.jumpUrl.isNullOrBlank()) {
                        startActivity(Intent(this@LiveClientActivity, H5Activity::class.java).putExtra("url", item.jumpUrl).putExtra("title", item.title))
                    }
                }
            }
        }
        // A loading state is skipped, so the game banner keeps its items until a result arrives. A
        // null config or empty list hides it.
        viewModel.gameConfigLiveData.observe(this) { state ->
            if (state.isLoading) return@observe
            val games = state.config?.vos
            @Suppress("UNCHECKED_CAST")
            (binding.bannerLayout.gameBanner as BannerView<GameConfig>).run {
                setupBanners(games)
                isVisible = !games.isNullOrEmpty()
                onBannerItemClick = { _, item -> showGame(item) }
            }
        }
    }

    /** Opens a game banner's player page as the host's room opens its own: turntables get a rounded 1.5 ratio sheet. */
    private fun showGame(item: GameConfig) {
        // A game without a player link opens nothing. Turntables get an 18 dp corner and a 1.5
        // ratio, other games neither, and the room's name and number are passed along.
        val link = item.getGameLinkPlayer() ?: return
        val turntable = item.getTurntable()
        val room = viewModel.getRoomInfo()
        H5DialogFragment.newInstance(item.title ?: "", link, true, true, if (turntable) dpToPx(18f) else null, if (turntable) 1.5f else null, room?.roomName, room?.roomNumber).apply {
            // A page call named "recharge" opens the recharge dialog and closes the game sheet.
            // Any other call is ignored.
            onBackFunction = { function, _ ->
                if (function == "recharge") {
                    RechargeDialogFragment.newInstance(supportFragmentManager)
                    dismissAllowingStateLoss()
                }
            }
        }.show(supportFragmentManager, H5DialogFragment::class.java.name)
    }

    /**
     * onRoomState handles every room state, including the one onErrorCode posts when the host's
     * RTC user leaves.
     */
    private fun onRoomState(state: LiveClientViewState) {
        val roomInfo = state.roomInfo
        if (roomInfo == null) {
            // Joining failed or the host is offline: the close panel tells why.
            Logger.w(TAG, "join room fail: ${state.errorMsg}")
            binding.closeLayout.root.isVisible = true
            binding.closeLayout.tvDesc.text = state.errorMsg
            binding.closeLayout.ciAvatar.loadImageWithOptions(viewModel.hostUserInfo?.avatarUrl, com.dalsato.res.R.drawable.icon_placeholder_black, ImageLoadOptions.M)
            ToastUtils2.showToastIfNotBlank(state.errorMsg)
            return
        }
        binding.closeLayout.root.isVisible = false
        binding.toolbarView.updateVisibility()
        // The follow button shows unless the state says the viewer has followed before; null
        // counts as not.
        binding.hostInfo.flHostFollow.isVisible = state.hasFollowHistory != true
        // Returning to a room already joined reuses LiveController.history. A fresh join fetches
        // the host's room messages.
        if (state.isReturnLive) {
            danMuAdapter.setItems(LiveController.history)
        } else {
            viewModel.getRoomMessages(roomInfo.userId)
        }
        // Example: accountId "1234" gives RTC uid 1234, while a non-numeric id gives 0. The
        // container is cleared before the bound view goes in.
        if (roomInfo.roomType == 2) {
            // The host's camera: the host's account id is its RTC uid.
            val uid = roomInfo.accountId.toIntOrNull() ?: 0
            LiveCore.rtcEngine.setupRemoteVideo(VideoCanvas(remoteTextureView, 1, uid))
            binding.localVideoContainer.removeAllViews()
            binding.localVideoContainer.addView(remoteTextureView)
        }
        // Setting the PK LiveData here makes showPk lay out a PK already running at join, or clear
        // the layout when there is none.
        pkClient.getPkInfoLiveData().value = roomInfo.pkInfo
        // The online list needs the room set first. The other loads start right away: games by
        // room number and the fan club by host user id.
        onlineAndBossViewModel.liveRoomInfo = roomInfo
        onlineAndBossViewModel.loadOnlineList()
        viewModel.refreshLiveHotValue()
        viewModel.fetchRank()
        viewModel.getActiveBanner(1)
        viewModel.getGameConfig(roomInfo.roomNumber)
        cyvaLiaViewModel.getCyvaLia(roomInfo.userId)
    }

    /**
     * The host's PK, laid out as the host's room lays it out: the host's camera moves into its side, the opponent's
     * relayed camera (video rooms) or room picture (voice rooms) fills the other, with the score bar under them.
     */
    private fun showPk(pkInfo: PrileTecInfo?) {
        // The old clock is cancelled and the label reset first, so a null PK leaves a hidden
        // layout reading "00:00".
        binding.pkLayout.root.isVisible = pkInfo != null
        pkTimer?.cancel()
        binding.pkLayout.tvPktime.text = "00:00"
        // In video rooms the host's view is detached from its current parent first, because a view
        // can have only one parent. It is then added to the PK side or back to the full-screen
        // container.
        if (viewModel.getRoomInfo()?.roomType == 2) {
            (remoteTextureView.parent as? ViewGroup)?.removeView(remoteTextureView)
            (if (pkInfo != null) binding.pkLayout.localRemoteContainer else binding.localVideoContainer).addView(remoteTextureView)
        }
        val opponentContainer = binding.pkLayout.localRemoteContainer2
        // The opponent side is cleared on every call, so an earlier opponent view or voice cover
        // never stacks.
        opponentContainer.removeAllViews()
        if (pkInfo == null) return
        // The opponent's uid follows the host's rule: a numeric account id, else 0.
        if (pkInfo.roomType == 2) {
            LiveCore.rtcEngine.setupRemoteVideo(VideoCanvas(opponentTextureView, 1, pkInfo.accountId?.toIntOrNull() ?: 0))
            opponentContainer.addView(opponentTextureView)
        } else {
            LayoutVoicePkBgBinding.inflate(layoutInflater, opponentContainer, true).localCoverIcon
                .loadImageWithOptions(pkInfo.liveBgImage, com.dalsato.res.R.drawable.icon_placeholder_black, ImageLoadOptions.XXL)
        }
        // Draws the score at once from the PK's own map. Later scores come through the
        // contribution LiveData.
        showPkScore(pkInfo.contributionMap.orEmpty())
        // The PK's clock, as the host's room counts it: what is left of pkTime since startTime by the server's time;
        // in the punishment phase it reads 00:00.
        if (pkInfo.statusEx == 3) return
        // A missing serverTime or startTime counts as no time elapsed.
        val serverTime = pkInfo.serverTime ?: 0L
        val startTime = pkInfo.startTime ?: 0L
        // Example: serverTime 1,000,000 and startTime 880,000 ms give 120 s elapsed. With pkTime
        // 300 (the default when there is no config), the timer runs (300 − 120 + 1) × 1000 =
        // 181,000 ms and ticks each second.
        val duration = if (serverTime > 0 && startTime > 0) ((serverTime - startTime) / 1000).toInt() else 0
        pkTimer = object : CountDownTimer(((PkController.pkConfigValue?.pkTime ?: 300) - duration + 1) * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Each tick shows the whole seconds left.
                binding.pkLayout.tvPktime.text = TimeUtils.formatSeconds((millisUntilFinished / 1000).toInt())
            }

            // Nothing runs at the end, so the label keeps its last tick.
            override fun onFinish() {}
        }.start()
    }

    /** The score bar: the host's side on the left, the opponent's on the right. */
    private fun showPkScore(contributionMap: Map<String, Int>) {
        // Without a PK there is no opponent and no redraw. Example: map {"a": 5, "b": 3} with host
        // account "a" and opponent "b" gives 5 against 3, and a missing key counts as 0.
        val opponent = pkClient.getPkInfo()?.accountId ?: return
        val hostScore = contributionMap[viewModel.getRoomInfo()?.accountId] ?: 0
        binding.pkLayout.pkprogressview.setProgress(hostScore.toLong(), (contributionMap[opponent] ?: 0).toLong())
    }

    /** LiveController's end of the room (a kick-out, a sign-in elsewhere, another room opened): the room closes. */
    override fun onAudioMuted(withAnimation: Boolean) {
        // When withAnimation is false the closing transition is suppressed.
        finish()
        if (!withAnimation) overridePendingTransition(0, 0)
    }

    /** LiveController's RTC user going offline, after it left the room if that user is the host: the close panel says the live ended. */
    override fun onErrorCode(code: Int) {
        // Example: code 1234 with host accountId "1234" posts a state with no room, which
        // onRoomState shows as the close panel with the finished-live text. Any other code is
        // ignored.
        if (code.toString() != viewModel.getRoomInfo()?.accountId) return
        viewModel.roomStateLiveData.value = LiveClientViewState(null, getString(R.string.text_finish_live_client_message))
    }

    /**
     * The viewer's own sent messages join the list exactly as received ones do.
     */
    override fun onMessageSent(message: AbsLiveMessage) {
        showLiveMessage(message)
    }

    override fun onMessageReceived(message: AbsLiveMessage) {
        // Every received message is shown first, then some types act further. Entries and gifts
        // reload the online list, a gift also queues its animation, clearing keeps only items
        // without a user id, and the chat switch sets chatClosed.
        showLiveMessage(message)
        when (message) {
            is LiveEnterMessage -> onlineAndBossViewModel.loadOnlineList()
            is LiveGiftMessage -> {
                message.gift?.let { giftPlayer.enqueue(it.toGift()) }
                onlineAndBossViewModel.loadOnlineList()
            }
            is LiveClearDanmuMessage -> danMuAdapter.setItems(danMuAdapter.getCurrentList().filter { it.userId.isNullOrEmpty() })
            is LiveCloseChatMessage -> chatClosed = message.isClose
            // As the host's room: a game's state refetches the room's games, an activity's result shows its dialog.
            is GameStateMessage -> viewModel.getRoomInfo()?.let { viewModel.getGameConfig(it.roomNumber) }
            is LiveBounceMessage -> ActiveDialogFragment.newInstance(
                supportFragmentManager,
                getString(R.string.text_turn_result),
                message.message.textI18N?.text ?: "",
                message.message.time.toDouble()
            )
            else -> Unit
        }
    }

    private fun showLiveMessage(message: AbsLiveMessage) {
        // Messages that LiveController cannot turn into a list item are dropped, with no scroll.
        val item: AbsLiveDanMuItemEntity = LiveController.toLiveItem(message) ?: return
        danMuAdapter.addItem(item)
        scrollToLastMessage()
    }

    private fun scrollToLastMessage() {
        binding.danMuLayout.tvMessageReminder.isVisible = false
        // An empty list gives -1 and no scroll. The new-message reminder hides either way.
        val last = danMuAdapter.itemCount - 1
        if (last >= 0) binding.danMuLayout.rcvDanMu.scrollToPosition(last)
    }

    private fun sendTextMessage() {
        val editText = binding.inputLayout.etInput
        val content = editText.text?.toString()
        // Blank input sends nothing and keeps the text. Otherwise the field is cleared before the
        // request, and a failed send does not restore it; only the server message is shown.
        if (content.isNullOrBlank()) return
        editText.setText("")
        lifecycleScope.launch {
            val repo = viewModel.sendLiveMessage(content)
            // The room shows the text the server returns (it may be filtered), not the raw input.
            val text = repo?.data?.message
            if (text == null) {
                ToastUtils2.showToastIfNotBlank(repo?.msg)
                return@launch
            }
            // Only mentions still present in the returned text are sent, then the map empties for
            // the next message. Example: map {Ann→7, Bo→9} with text "hi @Ann" sends only Ann→7.
            val atUsers = atUserMap.filterKeys { text.contains("@$it") }
            atUserMap.clear()
            // The sender comes from the current session user, with null fields when no one is
            // signed in, plus the viewer's tags from the view model.
            val user = UserSession.currentUser()
            val message = LiveTextMessage(
                MessageSender(
                    user?.accountId,
                    user?.userId,
                    user?.nickNameEx,
                    user?.platformRole,
                    user?.avatarUrl,
                    viewModel.getUserTags(),
                ),
                text,
                atUsers,
            )
            LiveController.sendMessage(message)
        }
    }

    /**
     * The input bar and the keyboard on its edit text show and hide together.
     */
    private fun setChatInputVisible(visible: Boolean) {
        binding.inputLayout.root.isVisible = visible
        if (visible) {
            KeyboardHelper.showKeyboard(binding.inputLayout.etInput, true)
        } else {
            KeyboardHelper.hideKeyboard(binding.inputLayout.etInput, true)
        }
    }

    /** The room's gift panel, hidden as its host's is: capped at STARTED, container gone. */
    private fun setGiftPanelVisible(visible: Boolean) {
        // Hidden means not shown and held at STARTED, so the panel is not resumed while closed.
        // The commit runs at once even after the state is saved, and the container view's
        // visibility follows.
        val fragment = binding.giftLayout.giftFragment.getFragment<ChatGiftFragment>()
        supportFragmentManager.beginTransaction()
            .apply { if (visible) show(fragment) else hide(fragment) }
            .setMaxLifecycle(fragment, if (visible) Lifecycle.State.RESUMED else Lifecycle.State.STARTED)
            .commitNowAllowingStateLoss()
        binding.giftLayout.giftFragment.isVisible = visible
    }

    /**
     * Null or empty ids open nothing. The card opens only if the user fetch returns data, and its
     * callbacks act in this room.
     */
    private fun showUserCard(userId: String?) {
        if (userId.isNullOrEmpty()) return
        lifecycleScope.launch {
            val user: UserInfo = viewModel.getLiveUserInfo(userId)?.data ?: return@launch
            val dialog = LiveUserInfoDialogFragment.show(supportFragmentManager, user, viewModel.hostUserInfo?.userId)
            // An @ maps the shown nickname (empty if none) to the user id, so sendTextMessage can
            // match "@name" later. The name is then appended and the input opened.
            dialog.onAtListener = { target ->
                atUserMap[target.nickNameEx.orEmpty()] = target.userId
                binding.inputLayout.etInput.append("@${target.nickNameEx} ")
                setChatInputVisible(true)
            }
            dialog.onChatListener = { target ->
                ChatDialogFragment.showDialog(supportFragmentManager, bundleOf("target_uid" to target.userId, "is_dialog" to true))
            }
            dialog.onFollowListener = { target -> followViewModel.setFollowState(1, target.userId) }
            // Block toggles: a user already blacklisted (haveBlack true) is unblocked, and anyone
            // else is blocked.
            dialog.onBlockListener = { target ->
                viewModel.changeUserStatus(target.userId, if (target.haveBlack == true) UserStatus.UnBlack else UserStatus.Black)
            }
        }
    }

    /**
     * Before a room has joined, back simply closes. After a join, the exit dialog offers a follow
     * only while the follow button shows. Closing follows if chosen, calls
     * LiveController.leaveLive and finishes; minimizing finishes without leaveLive.
     */
    private fun confirmExit() {
        if (viewModel.getRoomInfo() == null) {
            finish()
            return
        }
        ExitLiveDialogFragment.show(
            supportFragmentManager,
            showFollow = binding.hostInfo.flHostFollow.isVisible,
            onClose = { isFollow ->
                if (isFollow == true) viewModel.hostUserInfo?.let { followViewModel.setFollowState(1, it.userId) }
                LiveController.leaveLive()
                finish()
            },
            onMinimize = { finish() },
        )
    }
}
