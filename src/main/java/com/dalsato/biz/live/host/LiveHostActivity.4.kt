package com.dalsato.biz.live.host

import android.annotation.SuppressLint
import android.text.Html
import android.text.Spanned
import android.widget.EditText
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalsato.account.model.AccountInfos
import com.dalsato.account.model.GradeInfo
import com.dalsato.base.ui.AbsBaseActivity
import com.dalsato.base.ui.KeyboardHelper
import com.dalsato.base.utils.ext.dpToPx
import com.dalsato.base.utils.ext.setVisible
import com.dalsato.biz.R
import com.dalsato.biz.live.api.model.PrileTecInfo
import com.dalsato.biz.live.api.model.Rank
import com.dalsato.biz.live.danmu.adapter.LiveDanMuAdapter
import com.dalsato.biz.live.cyvalia.CyvaLiaViewModel
import com.dalsato.biz.live.rtm.message.BannerInfo
import com.dalsato.biz.live.widget.PkStartView
import com.dalsato.web.H5DialogFragment
import chat.ChatRouter
import app.rtc.LiveActivityListener
import app.rtc.LiveMessageListener
import app.rtc.RtcEventListener
import log.Logger
import app.live.danmu.AbsLiveDanMuItemEntity as DanMuMessage
import app.live.danmu.SpannedDanMuItemEntity as TextDanMuMessage
import app.live2.OnlineUserState1 as OnlineUserState
import app.widget.CustomView
import app.live.LiveActionListener
import app.live.PkController
import rallevex.RalleVex
import app.account.AppViewModel
import app.account.UserSession
import tag.UserTagBuilder
import toast.ToastUtils
import app.util.ResourceUtils
import app.util.TimeUtils
import video.VideoFps as VideoProfile

@Route(path = "/biz/live/host")
class LiveHostActivity : AbsBaseActivity(), KeyboardHelper.KeyboardChangeListener,
    RtcEventListener, LiveMessageListener, LiveActivityListener,
    ChatRouter.ChatNavigator, LiveActionListener {

    private var h5Dialog: H5DialogFragment? = null

    private var isHistoryLoaded = false

    private var isLiveStarted = false

    /**
     * Created on first access, after the activity exists.
     */
    private val danMuAdapterLazy = lazy {
        LiveDanMuAdapter(this@LiveHostActivity, mutableListOf(), this@LiveHostActivity)
    }

    private val dialogLazy = lazy {
        ViewModelProvider(this)[CyvaLiaViewModel::class.java]
    }

    private var isDanMuEnabled = true

    private lateinit var videoProfile: VideoProfile

    private val pkInfoHolder = RalleVex()

    companion object

    private fun restoreLiveIfHidden() {
        // Leaving goes through a confirmation when the panel is not allowed.
        if (!isPanelAllowed(false)) {
            finishWithConfirm()
        }
    }

    private fun showRankDialog(rank: Rank) {
        // The rank's own url takes precedence over the system-config rank url. A blank result
        // cancels the dialog.
        val rankUrl = rank.url ?: AppViewModel.sysConfig?.rankInfo?.rankUrl
        if (rankUrl == null || rankUrl.isBlank()) {
            Logger.warn("live_host", "onRankClick cancel: rankUrl is empty")
            return
        }
        val url = "${rankUrl}?chatNumber=${UserSession.getUserInfo()?.userId}&rankType=${rank.type}&statusBarHeight=0"
        // The dialog is kept in h5Dialog so it can be referenced after showing.
        h5Dialog = H5DialogFragment.newInstance(url = url, isFullScreen = true, cornerRadius = dpToPx(18.0f))
        h5Dialog?.show(supportFragmentManager, H5DialogFragment::class.java.simpleName)
    }

    @SuppressLint("SetTextI18n")
    private fun showPkStartAnimation(pkInfo: PrileTecInfo) {
        val b = binding.layoutPrileTec
        b.ivPk.isVisible = true
        b.tvPkTime.text = "00:00"
        b.pkProgressView.setProgress(0L, 0L)
        b.pkProgressView.setLeftCallback { onPkSideSelected(true) }
        b.pkProgressView.setRightCallback { onPkSideSelected(false) }

        b.recyclerLeft.setOnClickListener {
            showContributeDialog(true)
        }
        b.recyclerRight.setOnClickListener {
            showContributeDialog(false)
        }

        val animView = PkStartView(b.root.context).apply {
            setPkUsers(
                UserSession.getUserInfo()?.avatarUrl,
                UserSession.getUserInfo()?.getNickNameEx(),
                pkInfo.avatarUrl,
                pkInfo.nickName
            )
            // The PK countdown starts only once the start animation has finished.
            setOnPlayEnd { startPkCountDownTimer(pkInfo) }
            Logger.info("pk_host", "pk animation start, pkInfo=${pkInfo.pkRecordId}")
        }
        animView.play(getPkAnimContainer())
        CustomView.getCustomView()?.also {
            it.addView("PkStartView", animView, false)
        }
    }

    private fun onBannerReceived(bannerInfo: BannerInfo) {
        val roomNumber = bannerInfo.roomNumber?.toIntOrNull()
        // Only banners for this room are handled
        if (roomNumber == liveRoomViewModel.getRoomInfo()?.getRoomNumberInt()) {
            // Only non-global banners go into the danmu list. Online data below is reloaded for
            // any banner of this room.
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
                // With danmu disabled, the banner is dropped but the online data is still
                // refreshed.
                if (isDanMuEnabled) {
                    val adapter = getDanMuAdapter()
                    val spanned: Spanned = Html.fromHtml(text)
                    val tags = UserTagBuilder.buildTags(
                        ArrayList(),
                        accountInfos = accountInfos,
                        gradeInfo = gradeInfo
                    )
                    adapter.addItem(TextDanMuMessage(spanned, tags))
                    // Keeps the newest entry in view after adding it.
                    getDanMuRecyclerView().scrollToPosition(getDanMuAdapter().itemCount - 1)
                }
            }
            getOnlineAndBossViewModel().loadOnlineData()
        }
    }

    private fun getBackgroundImageUrl(): String {
        var backgroundImage = UserSession.getUserInfo()?.backgroundImage
        // Fall back to the cover image when no background image is set
        if (backgroundImage.isNullOrBlank()) {
            backgroundImage = UserSession.getUserInfo()?.coverImage
        }
        Logger.info("live_host", "background image url: $backgroundImage")
        // Returns an empty string when neither a background nor a cover image is set.
        return backgroundImage ?: ""
    }

    private fun onHistoryMessagesLoaded(messages: List<DanMuMessage>?) {
        // History is applied only on the first non-null delivery. Later deliveries are ignored, so
        // entries are not added twice.
        if (messages != null && !isHistoryLoaded) {
            isHistoryLoaded = true
            addDanMuMessages(messages, true)
        }
    }

    private fun onOnlineDataChanged(onlineData: OnlineUserState) {
        val users = onlineData.online?.users
        // The count falls back to 0 when no online model is present.
        val onlineCount = onlineData.online?.num ?: 0
        binding.rankView.setOnlineCount(onlineCount)
        if (!users.isNullOrEmpty()) {
            binding.rankView.setVisible()
            binding.rankView.setRankUsers(users)
        } else {
            // The list is cleared, but the view's visibility is left as it was.
            binding.rankView.setRankUsers(null)
        }
    }

    private fun startPkCountDownTimer(pkInfo: PrileTecInfo) {
        val serverTime = pkInfo.serverTime ?: 0L
        val startTime = pkInfo.startTime ?: 0L
        // Elapsed seconds since the PK started, from the server clock rather than the device
        // clock. If either timestamp is missing it stays 0, so the full PK phase runs.
        val duration =
            if (serverTime > 0 && startTime > 0) ((serverTime - startTime) / 1000).toInt() else 0
        Logger.info(
            "pk_host",
            "startPkCountDownTimer: pkInfo=${pkInfo.pkRecordId}, serverTime=$serverTime, startTime=$startTime, duration=$duration"
        )
        val pkTime = PkController.getPkConfig()?.pkTime ?: 300
        val punishTime = PkController.getPkConfig()?.punishTime ?: 120
        // Resume the phase that matches the time elapsed since the PK started
        if (duration in 0..pkTime) {
            runPkCountDown(pkInfo, pkTime - duration)
        } else if (duration in pkTime..(pkTime + punishTime)) {
            runPunishmentCountDown(pkInfo, pkTime + punishTime - duration + 1)
        } else {
            Logger.warn("pk_host", "pk duration=$duration invalid, pkInfo=${pkInfo.pkRecordId}")

            pkInfoHolder.finishPk(pkInfo)
            pkInfoHolder.getPkInfoLiveData().value = null
            ToastUtils.show(ResourceUtils.getString(R.string.text_pk_notice7))
        }
    }

    private fun runPkCountDown(pkInfo: PrileTecInfo, remainingTime: Int) {
        Logger.info("pk_host", "pkCountDown: remainingTime=$remainingTime, pkInfo=${pkInfo.pkRecordId}")
        val b = binding.layoutPrileTec
        b.ivPk.isVisible = true

        // When 10 or fewer seconds remain at entry, the ten-second view starts at once with the
        // real remainder. Otherwise onTick starts it when the count reaches 10.
        if (remainingTime <= 10) {
            updatePkCountDown(remainingTime)
        }
        startCountdownStatic(remainingTime + 1,
            onTick = { remaining ->
                if (remaining == 10) {
                    updatePkCountDown()
                }
                b.tvPkTime.text = TimeUtils.formatSeconds(remaining)
            }
        )
    }

    private fun runPunishmentCountDown(pkInfo: PrileTecInfo, remainingTime: Int) {
        Logger.info("pk_host", "punishmentCountDown: remainingTime=$remainingTime, pkInfo=${pkInfo.pkRecordId}")
        val b = binding.layoutPrileTec
        b.ivPk.isVisible = false

        val leftProgress = b.pkProgressView.getLeftProgress()
        val rightProgress = b.pkProgressView.getRightProgress()
        // Progress values are truncated to Int before the winner is computed.
        val pkResult = PkController.getPkResult(leftProgress.toInt(), rightProgress.toInt())
        setPkResult(pkResult)
        // A missing record id is passed as 0.
        pkInfoHolder.startPunishment(pkInfo.pkRecordId ?: 0)

        startCountdownStatic(remainingTime, onTick = {
            b.tvPkTime.text = "00:00"
        })
    }

    private fun updatePkCountDown(time : Int = 10) {
        Logger.info(
            "pk_host",
            "startPkCountDown time=$time"
        )
        binding.layoutPrileTec.pkCountDownView.start(time)
    }

    private fun getDanMuAdapter(): LiveDanMuAdapter = danMuAdapterLazy.value

    private fun getInputEditText(): EditText = binding.layoutInput.etInput

    private fun getCyvaLiaViewModel(): CyvaLiaViewModel = dialogLazy.value

}
