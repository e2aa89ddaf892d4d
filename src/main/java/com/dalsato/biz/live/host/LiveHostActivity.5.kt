package com.dalsato.biz.live.host

import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalsato.base.ui.AbsBaseActivity
import com.dalsato.base.ui.KeyboardHelper
import com.dalsato.base.utils.ext.awaitGlobalLayout
import com.dalsato.biz.R
import com.dalsato.biz.chat.vm.GiftViewModel
import com.dalsato.biz.follow.FollowViewModel
import com.dalsato.biz.live.api.model.PrileTecInfo
import com.dalsato.biz.live.dialog.vm.OnlineAndBossViewModel
import com.dalsato.biz.live.wish.model.GiftWallViewModel
import com.dalsato.biz.live.wish.model.WishListData
import com.dalsato.web.H5DialogFragment
import app.account.UserSession
import app.chat.PrivateChatHelper
import app.live.LiveActionListener
import app.live.LiveController
import app.live.LiveCore
import app.live.PkController
import app.rtc.LiveActivityListener
import app.rtc.LiveMessageListener
import app.rtc.RtcEventListener
import rallevex.RalleVex
import io.agora.rtc2.video.VideoCanvas
import kotlinx.coroutines.launch

@Route(path = "/biz/live/host")
class LiveHostActivity : AbsBaseActivity(), KeyboardHelper.KeyboardChangeListener,
    RtcEventListener, LiveMessageListener, LiveActivityListener, PrivateChatHelper.ChatNavigator,
    LiveActionListener {

    private var h5Dialog: H5DialogFragment? = null

    private var isLive = false

    private val remoteTextureView by lazy { TextureView(this) }

    private val onlineAndBossViewModel: OnlineAndBossViewModel by viewModels()

    private val giftViewModel: GiftViewModel by viewModels()

    private val followViewModel: FollowViewModel by viewModels()

    private val giftWallViewModel: GiftWallViewModel by viewModels()

    private var isPanelShown = false

    private val ralleVex = RalleVex()

    companion object

    private fun handleLiveStateChange(pkInfo: PrileTecInfo?) {
        if (pkInfo != null && pkInfo.statusEx == 1) {
            // INVISIBLE rather than GONE keeps the PK video laid out while the PK layout and relay
            // start.
            pkVideoRoot.visibility = View.INVISIBLE
            showPkLayout(pkInfo)
            startPkRelay(pkInfo)
        }
        // pk惩罚阶段
        else if (pkInfo != null && pkInfo.statusEx == 3) {
            // A missing PK config falls back to a 120-second punishment, and the countdown gets
            // one extra second, so 120 becomes 121.
            val seconds = PkController.getPkConfig()?.punishTime ?: 120
            runPunishmentCountDown(pkInfo, seconds + 1)
        } else if (pkInfo == null && pkVideoRoot.visibility == View.VISIBLE) {
            pkVideoRoot.visibility = View.GONE
            hidePkLayout()
            stopMediaRelay()
        }
    }

    private val pkLayout: RelativeLayout
        get() = binding.inputLayout.root

    private fun initLiveRoom() {
        LiveController.addRtcListener(this)
        LiveController.addMessageListener(this)
        initView()
        initListener()
        loadLiveInfo()
        ralleVex.start()
        observeData()
    }

    private val localCoverView: ImageView
        get() = binding.ivLocalCover

    private fun updateLiveStateViews() {
        with(binding) {
            bottomLive.isVisible = !isLive
            rlName.isVisible = isLive
            rlAvatar.isVisible = isLive
            rlLiveName.isVisible = !isLive
            liveInfoLayout.root.isVisible = isLive
            rankView.isVisible = isLive
            rankFloatingView.isVisible = isLive
            wishFloatingView.isVisible = isLive
            llProfit.isVisible = isLive
            llLiveDuration.isVisible = isLive
            danmuLayout.root.isVisible = isLive
            // Every live-state change empties the danmu list and hides the reminder.
            danMuAdapter.submitList(null)
            hideMessageReminder()
            toolbarView.isVisible = isLive
            flClose.isVisible = !isLive
        }
    }

    private val localRemoteContainer: FrameLayout
        get() = binding.pkVideoLayout.localRemoteContainer

    private fun updatePanelViews() {
        with(binding) {
            // isInvisible keeps the top panel's space when it is hidden.
            topPanel.isInvisible = !isPanelShown
            bottomPanel.isVisible = isPanelShown && isLive
            // Both this and updateLiveStateViews set the danmu visibility, and whichever runs last
            // wins.
            danmuLayout.root.isVisible = isPanelShown && isLive
        }
    }

    private val localVideoContainer: FrameLayout
        get() = binding.localVideoContainer

    /**
     * 移除远端视频
     */
    private fun clearRemoteVideo() {
        remoteVideoContainer.removeAllViews()
        // The tag holds the uid of the bound remote stream. Clearing it before unbinding makes a
        // second call do nothing.
        val uid = remoteTextureView.getTag(R.id.tag_uid) as? Int
        if (uid != null) {
            remoteTextureView.setTag(R.id.tag_uid, null)
            // A null view unbinds rendering for this uid.
            LiveCore.rtcEngine.setupRemoteVideo(VideoCanvas(null, 1, uid))
        }
    }

    /**
     * 滚动到最新弹幕；未强制滚动且不在底部时显示新消息提示
     */
    private fun scrollToLastMessage(force: Boolean = false) {
        lifecycleScope.launch {
            // Waits for layout so the last visible position reflects the newly submitted item.
            rcvDanMu.awaitGlobalLayout()
            val lastVisiblePosition =
                (rcvDanMu.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            // itemCount - 2 means the view showed the item just before the new one, so it was at
            // the bottom. With 10 items and position 8 visible, it scrolls to 9.
            if (!force && lastVisiblePosition != danMuAdapter.itemCount - 2) {
                showMessageReminder(unreadMessageCount)
            } else {
                hideMessageReminder()
                rcvDanMu.scrollToPosition(danMuAdapter.itemCount - 1)
            }
        }
    }

    private val pkVideoRoot: ViewGroup
        get() = binding.pkVideoLayout.root

    private fun updateWishFloatingView(wishListData: WishListData?) {
        with(binding) {
            wishFloatingView.isVisible = false
            wishFloatingView.update(UserSession.getUserInfo(), null)
        }
    }

    private val rcvDanMu: RecyclerView
        get() = binding.danmuLayout.rcvDanMu
}
