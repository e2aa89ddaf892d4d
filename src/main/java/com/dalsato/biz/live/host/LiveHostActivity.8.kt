package com.dalsato.biz.live.host

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.os.Handler
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.PrivateChatHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalsato.base.statistics.StatisticsCenter
import com.dalsato.base.ui.AbsBaseActivity
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.ui.KeyboardHelper
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.biz.R
import com.dalsato.biz.chat.ChatDialogFragment
import com.dalsato.biz.chat.gift.GiftPlayer
import com.dalsato.biz.databinding.LayoutLiveHostActivityBinding
import com.dalsato.biz.live.api.model.PrileTecInfo
import com.dalsato.biz.live.api.model.UserOnline
import com.dalsato.biz.live.api.model.VideoConfig
import com.dalsato.biz.live.danmu.adapter.LiveDanMuItemDecoration
import com.dalsato.biz.live.dialog.EntranceQueue
import com.dalsato.biz.live.dialog.OnlineAndBossDialogFragment
import com.dalsato.biz.live.widget.LiveToolbarView
import com.dalsato.biz.live.wish.widget.LiveUserRankView
import com.dalsato.web.H5DialogFragment
import com.gyf.immersionbar.ImmersionBar
import engine.AgoraEngine
import app.live.LiveActionListener
import app.ext.ImageLoadOptions
import app.ext.setLengthLimit
import app.ext.setTextToEnd
import app.ext.loadImageWithOptions as loadAvatar
import log.Logger
import rallevex.RalleVex
import com.tencent.qgame.animplayer.util.ScaleType
import app.rtc.LiveActivityListener
import app.rtc.LiveMessageListener
import app.rtc.RtcEventListener
import app.account.UserSession
import app.common.Persistent
import app.toast.ToastUtils2
import app.util.ResourceUtils
import video.VideoFps

@Route(path = "/biz/live/host")
class LiveHostActivity : AbsBaseActivity(),
    KeyboardHelper.KeyboardChangeListener, RtcEventListener,
    LiveMessageListener, LiveActivityListener, PrivateChatHelper.ChatNavigator, LiveActionListener {

    private lateinit var handler: Handler
    private lateinit var videoProfile: VideoFps
    private lateinit var videoConfig: VideoConfig

    var isInitialized: Boolean = false
    private lateinit var bindingLazy:Lazy<LayoutLiveHostActivityBinding>
    var isLive:Boolean = false
    var isLiveStarted2:Boolean = false
    private lateinit var dialogLazy:Lazy<H5DialogFragment>
    private lateinit var followViewModel:Lazy<FollowViewModel>
    var h5Dialog : H5DialogFragment? = null
    private lateinit var onlineAndBossViewModel:Lazy<OnlineAndBossViewModel>
    var countDownTimer : CountDownTimer? = null
    private lateinit var danMuAdapterLazy:Lazy<LiveDanMuAdapter>
    private lateinit var giftViewModel:Lazy<GiftViewModel>
    var contributeDialog:EntranceQueue? = null
    private lateinit var followViewModel2:Lazy<FollowViewModel>
    private lateinit var wishListViewModel:Lazy<WishListViewModel>
    private lateinit var giftWallViewModel:Lazy<GiftWallViewModel>
    // live pk
    private lateinit var pkInfoHolder:RalleVex
    private lateinit var atUserMap: Map<String, String>

    var isVideoEnabled:Boolean = false
    var isAudioEnabled:Boolean = false
    var isMirrorEnabled = false
    var danMuEnabled : Boolean = false
    private lateinit var giftPlayer:GiftPlayer
    private lateinit var pkVideoConfig:VideoConfig
    var currentRoomIndex = 0

    companion object

    /**
     * pkInfoHolder is lateinit, so calling this before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    fun getPkController():RalleVex{
        return pkInfoHolder
    }


    @SuppressLint("SetTextI18n")
    private fun initViews(){
        val currentBinding = binding



        // Keeps the display on while this screen is shown.
        binding.root.keepScreenOn = true
        val statusHeight = ImmersionBar.getStatusBarHeight(currentBinding.root.context)
        // The queue offset is 120dp plus the status bar height, so it is measured from below the
        // status bar.
        contributeDialog = EntranceQueue(this, ResourceUtils.getDimensionPixelSize(com.dalsato.res.R.dimen.dp_120) + statusHeight)



        currentBinding.giftLayout.animView.setScaleType(ScaleType.FIT_CENTER)


        // The live title is capped at 20 characters before the saved title is filled in.
        currentBinding.etLiveName.setLengthLimit(20, true)
        currentBinding.etLiveName.setTextToEnd(Persistent.getVoiceLiveTitle())
        initLiveState()

        currentBinding.nameText.text = UserSession.getUserInfo()?.nickNameEx
        currentBinding.cvAvatar.loadAvatar(UserSession.getUserInfo()?.avatarUrl, options = ImageLoadOptions.M)

        setupGiftFragment()

        currentBinding.inputLayout.inputEdit.hint = ResourceUtils.getString(R.string.text_live_message)



        currentBinding.radarView.start()

        // The input panel starts hidden until chat is opened from the toolbar.
        setInputPanelVisible(false)
        updateLiveViews()
        // Live type 1 shows only the shadow, and type 2 shows only the beauty and more buttons.
        // Any other type hides all three.
        currentBinding.backgroundShadow.isVisible = getLiveType() == 1
        currentBinding.flBeautyStart.isVisible = getLiveType() == 2
        currentBinding.flMore.isVisible = getLiveType() == 2
        currentBinding.flBeautyStart.setOnClickListener(DebouncedClickListener {
            queryPkActive(true)
        })
        currentBinding.flMore.setThrottledClickListener {
            dispatchOnlineUpdate()
        }
        currentBinding.liveStart.setOnClickListener(DebouncedClickListener {
            refreshLayout()
        })
        currentBinding.toolbarView.onToolbarItemClickListener = object : LiveToolbarView.ToolbarItemClickListener {
            override fun onMessageClick(toolbarView: LiveToolbarView) {
                ChatDialogFragment.showDefaultDialog(this@LiveHostActivity.supportFragmentManager)
            }
            override fun onPkClick(toolbarView: LiveToolbarView) {

                // 当前pk信息是否是待接受状态
                val currentPkInfo = getPkController().getPkInfo()
                // While a PK is still waiting to be accepted (statusEx 0), the click only logs and
                // opens nothing. With any other status the invite dialog opens for that PK. With
                // no PK at all, the PK list opens.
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
                refreshOnlineList()
            }

            override fun onGiftClick(toolbarView: LiveToolbarView) {
                this@LiveHostActivity.setLiveVisible(true)
            }

            override fun onChatClick(toolbarView: LiveToolbarView) {
                this@LiveHostActivity.setPanelExpanded(true)
            }

            override fun onMicClick(toolbarView: LiveToolbarView) {
                // The comparison with true treats a null audio state as disabled, so a click with
                // a null state turns audio on.
                if (AgoraEngine.getLocalAudioEnabled() == true) {
                    AgoraEngine.setLocalAudioEnabled(false)
                } else {
                    AgoraEngine.setLocalAudioEnabled(true)
                }
                // The toolbar is refreshed after the engine state changes, so it reflects the new
                // mic state.
                binding.toolbarView.updateVisibility()
            }
        }

        currentBinding.rankView.onRankItemClickListener = object : LiveUserRankView.OnRankItemClickListener {
            override fun onUserClick(user: UserOnline) {
                // A click on a single user is handled like "more" and opens the full online and
                // boss list.
                onMoreClick()
            }

            override fun onMoreClick() {
                // With no room info, the click sends no event and opens no dialog.
                getLiveHostViewModel().getRoomInfo()?.let {
                    StatisticsCenter.addEvent("live_online_click", mapOf("room_type" to "voiceLive", "room_number" to it.roomNumberValue.toString(), "host" to "1"))
                    OnlineAndBossDialogFragment.show(this@LiveHostActivity.supportFragmentManager, R.id.fl_fragment_container)
                }
            }
        }


        // A tap on the background resets state and hides the keyboard for the title field.
        binding.root.setOnClickListener(DebouncedClickListener {
            resetState()
            KeyboardHelper.setKeyboardVisible(binding.etLiveName, false)
        })

        currentBinding.nameLayout.setOnClickListener(DebouncedClickListener {
            onUserIdSelected(UserSession.getUserId())
        })
        currentBinding.inputLayout.inputEdit.setOnFocusChangeListener { view, b -> onEditFocusChanged(currentBinding, view, b) }
        currentBinding.inputLayout.inputEdit.setOnKeyListener { view, i, keyEvent -> onEnterKey(view, i, keyEvent) }
        currentBinding.inputLayout.sendText.setOnClickListener(DebouncedClickListener {
            // The send button calls handleLiveEnd only while isGiftPanelOpen() is true. Otherwise
            // it just shows the close-chat toast.
            if(isGiftPanelOpen()) {
                handleLiveEnd()
            } else {
                ToastUtils2.showToastRes(R.string.text_close_chat)
            }
        })

        // 弹幕绑定
        updateLayoutMargins()
        getDanMuRecyclerView().layoutManager = LinearLayoutManager(currentBinding.root.context)
        getDanMuRecyclerView().addItemDecoration(LiveDanMuItemDecoration())
        getDanMuRecyclerView().adapter = getDanMuAdapter()
        currentBinding.danmuLayout.tvMessageReminder.setThrottledClickListener {
            // The reminder jumps to the item count minus getPkCount(). For example, 30 items and 2
            // PK entries give position 28. When getPkCount() exceeds the item count, the result is
            // negative and no scroll happens, but the reminder is still hidden.
            var position =  getDanMuAdapter().itemCount - getPkCount()
            if (position >=0) {
                getMessageRecyclerView().smoothScrollToPosition(position)
            }
            hideMessageReminder()
        }
        getDanMuRecyclerView().addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // canScrollVertically(1) is false once the list is at its bottom, so the reminder
                // is hidden as soon as the newest items are in view.
                if(!recyclerView.canScrollVertically(1)) {
                    hideMessageReminder()
                }
            }
        })

        // The PK query runs with false before the close handling; the beauty-start button calls it
        // with true.
        currentBinding.flClose.setThrottledClickListener {
            queryPkActive(false)
            handleClose()
        }
        currentBinding.rankFloatingView.setOnFloatingItemClick { _, rank ->
            dispatchRank(rank)
        }
        currentBinding.wishFloatingView.setOnFloatingItemClick { _, _ ->
            resetPkState()
        }


        // Clicks are throttled to 500 ms, so rapid taps trigger at most one refresh per window.
        currentBinding.pkLayout.shapeVoice.setThrottledClickListener(500L) {
            refreshLiveData()
        }

    }

    private fun getLiveRoomIndex():Int {
        return currentRoomIndex
    }


    private fun showPkInfo(pkInfo:PrileTecInfo) {
        startPkCountDownTimer(pkInfo)
    }


}
