package com.dalsato.biz.live.host

import app.account.UserSession
import android.os.CountDownTimer
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import app.chat.PrivateChatHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalsato.account.model.UserInfo
import com.dalsato.base.dialog.SystemDialogFragment
import com.dalsato.base.ui.AbsBaseActivity
import com.dalsato.base.ui.KeyboardHelper
import com.dalsato.biz.chat.ChatDialogFragment
import com.dalsato.biz.live.api.model.ContributionUser
import com.dalsato.biz.live.api.model.PrileTecContribution
import com.dalsato.biz.live.api.model.PrileTecInfo
import com.dalsato.biz.live.api.model.PkResult
import com.dalsato.biz.live.api.model.VideoConfig
import com.dalsato.biz.live.danmu.adapter.LiveDanMuAdapter
import com.dalsato.biz.live.dialog.LiveUserInfoDialogFragment
import com.dalsato.biz.live.pk.PkContributionAdapter
import com.dalsato.biz.live.rtm.message.LiveCloseChatMessage
import com.dalsato.biz.live.rtm.message.LiveWishListChangeMessage
import com.dalsato.biz.live.rtm.message.MessageSender
import com.dalsato.biz.live.wish.fragment.WishListFragment
import com.dalsato.biz.live.wish.model.WishListViewModel
import app.live.danmu.AbsLiveDanMuItemEntity
import app.live.danmu.NoticeDanMuItemEntity
import app.live.LiveActionListener
import app.live.LiveController
import app.live.PkController
import log.Logger
import rallevex.RalleVex
import app.rtc.LiveActivityListener
import app.rtc.LiveMessageListener
import app.rtc.RtcEventListener
import app.live2.UserStatus
import app.util.ResourceUtils

@Route(path = "/biz/live/host")
class LiveHostActivity : AbsBaseActivity(), KeyboardHelper.KeyboardChangeListener, RtcEventListener,
    LiveMessageListener, LiveActivityListener, PrivateChatHelper.ChatNavigator, LiveActionListener {

    private var leftAdapter: PkContributionAdapter? = null

    private var opponentPkAdapter: PkContributionAdapter? = null

    private var countDownTimer: CountDownTimer? = null

    private var isLive: Boolean = false

    private var isLiveStarted: Boolean = false

    val binding: LayoutLiveHostActivityBinding by lazy {
        LayoutLiveHostActivityBinding.inflate(layoutInflater)
    }

    private val liveHostViewModel: LiveHostViewModel by viewModels()

    private val followViewModel: FollowViewModel by viewModels()

    private val danMuAdapter: LiveDanMuAdapter by lazy {
        LiveDanMuAdapter()
    }

    private val giftViewModel: GiftViewModel by viewModels()

    private val wishListViewModel: WishListViewModel by viewModels()

    private var isAudioEnabled = false

    private var isLayoutToggled = false

    private var danMuEnabled = false

    private lateinit var videoConfig: VideoConfig

    private lateinit var pkVideoConfig: VideoConfig

    private val pkInfoHolder = RalleVex()

    companion object

    private fun handleUserSelected(userId: String) {
        onPageChanged(userId)
    }

    private fun showUserInfoDialog(user: UserInfo) {
        val fragment = LiveUserInfoDialogFragment.show(
            supportFragmentManager, user, UserSession.getCurrentUserId()
        )

        fragment.setOnAtListener { info ->
            notifyFragments()
            showGradeNotice(
                info.nickNameEx, info.userId, info.selfSpecialEffectsVO?.gradeInfo?.gradeNumber
            )
        }

        fragment.setOnChatListener { info ->
            notifyFragments()
            ChatDialogFragment.showDialog(
                supportFragmentManager, bundleOf(
                    "target_uid" to info.userId,
                    "is_dialog" to true
                )
            )
        }

        // A null `haveBlack` counts as not blocked, so the tap blocks. The state is set on the
        // dialog's `user`, not on `info`.
        fragment.setOnBlockListener { info ->
            val tag = if (info.haveBlack == true) UserStatus.UnBlack else UserStatus.Black
            liveHostViewModel.setBlackState(user.userId, tag)
        }

        // 1 follows and 0 unfollows. Unfollow runs only after the confirm dialog.
        fragment.setOnFollowListener { info ->
            followViewModel.changeFollow(1, info.userId)
        }

        fragment.setOnUnfollowListener { info ->
            val nickName = info.nickName
            SystemDialogFragment.showMessage(
                supportFragmentManager,
                ResourceUtils.formatString(com.dalsato.biz.R.string.follow_notice, nickName ?: ""),
                confirmText = ResourceUtils.getString(com.dalsato.biz.R.string.confirm),
                contentColor = ResourceUtils.getColor(com.dalsato.res.R.color.color_c4),
                confirmOnClickListener = { followViewModel.changeFollow(0, info.userId) }
            )
        }

        // Dismissing the dialog always drops chat focus, whichever action closed it.
        fragment.setOnDismissListener {
            setChatFocused(false)
        }
    }

    /**
     * Only items of type 500 or 700 survive, and the list then scrolls to the last one kept.
     */
    private fun keepSystemMessagesOnly() {
        val normalItems = danMuAdapter.currentList.filter {
            it.type == 500 || it.type == 700
        }
        danMuAdapter.setItems(normalItems)
        // With nothing kept, the scroll target is -1.
        getDanMuRecyclerView().scrollToPosition(normalItems.size - 1)
    }

    private fun handleMessageExtras(info: AbsLiveDanMuItemEntity) {
        // Null extras show no notice. Each map entry shows one notice, key then value.
        info.getExtra()?.forEach {
            showGradeNotice(it.key, it.value)
        }
    }

    /**
     * Opens only once wish list data is loaded. Otherwise the call does nothing.
     */
    private fun showWishListDialog() {
        if (wishListViewModel.getWishListData() != null) {
            val fragment = WishListFragment.show(
                supportFragmentManager,
                com.dalsato.biz.R.id.fl_fragment_container,
                UserSession.getCurrentUser()?.userId ?: "",
                UserSession.getCurrentUser()?.nickNameEx ?: ""
            )

            fragment.setListener(object : WishListFragment.WishListListener {
                // After a save, the current user becomes the anchor and a change message goes out
                // to the room. With no user signed in, the sender fields are null.
                override fun onSaved() {
                    wishListViewModel.setAnchorUserId(UserSession.getCurrentUserId())

                    val accountId = UserSession.getCurrentUser()?.accountId
                    val userId = UserSession.getCurrentUser()?.userId
                    val nickName = UserSession.getCurrentUser()?.nickNameEx
                    val avatarUrl = UserSession.getCurrentUser()?.avatarUrl
                    val platformRole = UserSession.getCurrentUser()?.platformRole
                    val tags = liveHostViewModel.getUserTags()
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
            })
        }
    }

    /**
     * An open panel takes the tap, so a tap that closes it never also toggles the layout.
     */
    private fun onScreenClick() {
        if (isPanelShowing()) {
            setPanelVisible(false)
            return
        }
        // The layout toggles only once the live has started and liveType is 2.
        if (isLiveStarted && liveType == 2) {
            isLayoutToggled = !isLayoutToggled
            updateLayout()
        }
    }

    /**
     * Left side is always the current user's account and right side the PK opponent's. Without PK
     * info the update is dropped.
     */
    private fun updatePkContribution(contribution: PrileTecContribution) {
        val pkInfo = pkInfoHolder.getPkInfo()
        if (pkInfo == null) {
            Logger.warn("pk_host", "updatePkContribution fail: pkInfo is null")
            return
        }
        Logger.info("pk_host", "updatePkContribution contribution=$contribution")
        contribution.contributionMap?.let { map ->
            val leftValue = map[UserSession.getCurrentUser()?.accountId] ?: 0
            val rightValue = map[pkInfo.accountId] ?: 0
            binding.pkContainer.scoreBoard.setScoreBoardValue(leftValue, rightValue)
        }

        // Copies are made with toMutableList, so padding never touches the lists in `vipSeats`.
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

    private fun refreshPkInfo(pkInfo: PrileTecInfo) {
        updatePkTips(pkInfo)
        updatePkState(pkInfo)
    }

    /**
     * Restarts the PK countdown from `second` seconds. onEach gets the whole seconds left,
     * truncated: 2500 ms left reports 2.
     */
    private fun startCountDown(
        second: Int, onEach: ((Int) -> Unit)? = null, onCompletion: (() -> Unit)? = null
    ) {
        // Stops any running timer first, so two countdowns never drive the same callbacks.
        stopPkTimer()
        // The Long literal makes the multiply run in Long, so a large `second` cannot overflow
        // Int.
        countDownTimer = object : CountDownTimer(second * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                onEach?.invoke((millisUntilFinished / 1000).toInt())
            }

            // onFinish does not call onEach, so a final 0 tick is never sent.
            override fun onFinish() {
                onCompletion?.invoke()
            }
        }.start()
    }

    /**
     * Same side order as the scoreboard: the current user is passed first and the opponent second.
     * Nothing happens if PK info or the map is null.
     */
    private fun updatePkResult(result: PkResult) {
        val pkInfo = pkInfoHolder.getPkInfo()
        val contributionMap = result.contributionMap
        if (pkInfo != null && contributionMap != null) {
            val receiverValue = contributionMap[UserSession.getCurrentUser()?.accountId] ?: 0
            val senderValue = contributionMap[pkInfo.accountId] ?: 0
            setPkResult(PkController.compare(
                receiverValue, senderValue
            ))
        }
    }

    /**
     * The notice shown here uses the same string that is broadcast.
     */
    private fun sendChatToggleMessage() {
        danMuAdapter.addItem(
            NoticeDanMuItemEntity(
                text = ResourceUtils.getString(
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
        // The last argument is the inverse of danMuEnabled.
        LiveController.sendMessage(LiveCloseChatMessage(
            sender, msg, !danMuEnabled
        ))
    }

    private fun updateUnreadCount(count: Int) {
        binding.liveUserInfo.setUnReadMessageCount(count)
    }
}
