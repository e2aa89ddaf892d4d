package com.dalsato.biz.live.host

import app.account.UserSession
import android.text.SpannableStringBuilder
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.chat.PrivateChatHelper
import app.ext.setSequenceToEnd
import app.ext.setTextToEnd
import app.ext.toMentionText
import http.errorMessage
import app.live.LiveActionListener
import app.live.LiveController
import log.Logger
import app.live2.toGift
import app.rtc.LiveActivityListener
import app.rtc.LiveMessageListener
import app.rtc.RtcEventListener
import app.toast.showToastIfNotBlank as toastAlert
import video.VideoFps
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalsato.base.ui.AbsBaseActivity
import com.dalsato.base.ui.KeyboardHelper
import com.dalsato.biz.chat.gift.ChatGiftFragment
import com.dalsato.biz.chat.gift.GiftPlayer
import com.dalsato.biz.live.api.model.VideoConfig
import com.dalsato.biz.live.dialog.EntranceQueue
import com.dalsato.biz.live.rtm.message.LiveGiftMessage
import com.dalsato.biz.live.rtm.message.LiveTextMessage
import com.dalsato.biz.live.rtm.message.MessageSender
import com.dalsato.biz.live.wish.model.WishListViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Route(path = "/biz/live/host")
class LiveHostActivity : AbsBaseActivity(),
    KeyboardHelper.KeyboardChangeListener,
    RtcEventListener,
    LiveMessageListener,
    LiveActivityListener,
    PrivateChatHelper.ChatNavigator,
    LiveActionListener {

    companion object

    private val giftPlayer: GiftPlayer = GiftPlayer(this)
    private val remoteTextureView: TextureView by lazy { TextureView(this) }

    private val wishListViewModel: WishListViewModel by viewModels()

    private var contributeDialog: EntranceQueue? = null

    private var isVideoEnabled = false
    private var isAudioEnabled = false
    private var isCameraEnabled = false
    private var isMirrorEnabled = false

    private lateinit var videoConfig: VideoConfig

    private lateinit var videoProfile: VideoFps

    // User name -> user id of the users mentioned in the input, plus "gradeNumber"
    private var atUserMap: MutableMap<String, String> = mutableMapOf()

    private var danMuEnabled = false


    private fun sendTextMessage() {
        lifecycleScope.launch {
            val content = editText.text?.toString()

            if (content.isNullOrEmpty()) { return@launch }
            editText.setTextToEnd("")

            val repo = liveHostViewModel.sendLiveMessage(content)
            // The message carries the text returned by sendLiveMessage, not the raw input. If it
            // is null, the input stays cleared and nothing is sent.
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
            // The map is cleared only after cacheUser has been copied out, so the next message
            // starts with no mentions.
            atUserMap.clear()
            // sendMessage sends to the channel, and dispatchMessage also hands the same message to
            // local handling.
            LiveController.sendMessage(message)
            LiveController.dispatchMessage(message)
        }
    }

    private fun getLocalRemoteContainer2(): FrameLayout {
        return binding.pkLayout.localRemoteContainer2
    }


    private fun setAtUser(userName: String, userId: String, gradeNumber: String?) {
        if (userName.isEmpty()) return
        var oldContent = editText.text.toString()
        val toMentionText = SpannableStringBuilder()
        val removeKeys = mutableSetOf<String>()
        // Every mention still in the text is stripped from it and kept in the map. Keys whose
        // mention is gone are dropped. The "gradeNumber" key is dropped too unless "@gradeNumber"
        // appears, and it is re-added below.
        for (key in atUserMap.keys) {
            if (oldContent.contains("@${key}")) {
                oldContent = oldContent.replace("@${key}", "")
            } else {
                removeKeys.add(key)
            }
        }
        // Keys are removed in a second loop because removing while iterating atUserMap.keys would
        // throw ConcurrentModificationException.
        for (key in removeKeys) {
            atUserMap.keys.remove(key)
        }
        // The latest call's grade wins; a null grade is stored as "0".
        atUserMap["gradeNumber"] = gradeNumber ?: "0"
        atUserMap[userName] = userId
        toMentionText.append(oldContent)
        toMentionText.append(userName.toMentionText())
        toMentionText.append(" ")
        editText.setSequenceToEnd(toMentionText)
        lifecycleScope.launch {
            delay(300)
            setPanelExpanded(true)
        }
    }

    /**
     * A message without a gift plays nothing, but still reloads the online list and wish list.
     */
    private fun handleGiftMessage(message: LiveGiftMessage) {
        message.gift?.let { giftPlayer.enqueue(it.toGift()) }
        onlineAndBossViewModel.loadOnlineList()
        wishListViewModel.setAnchorUserId(UserSession.currentUserId())
    }


    /**
     * A hidden fragment is capped at STARTED so it never stays resumed. commitNowAllowingStateLoss
     * applies the change at once and does not throw after state is saved.
     */
    private fun setGiftFragmentVisible(visible: Boolean) {
        if (visible) {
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

    private var isLiveStarted2 = false

    private var isInitialized = false
    private var isChatFocused = false

}
