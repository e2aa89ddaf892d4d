/*
 * Runs the host side of a live room. It starts the broadcast, then loads notices, chat history,
 * rank, banners, game config and statistics, and pushes each result into its own LiveData for the
 * screen to observe. Most calls go through the LiveModel repository, while several call LiveApi
 * straight from ServiceLocator. roomState is the shared hub: roomInfo is read from it, so
 * room-bound calls return early or yield null until startLive has posted a state carrying a room.
 * All work runs in viewModelScope and is cancelled when the ViewModel is cleared, which also ends
 * the endless rank poll.
 */
package com.dalsato.biz.live.host.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalsato.account.model.UserInfo
import com.dalsato.base.auge.bean.Repo
import com.dalsato.biz.R
import com.dalsato.biz.live.api.model.BannerResult
import com.dalsato.biz.live.api.model.GameConfigResult
import com.dalsato.biz.live.api.model.LiveMessageResult
import com.dalsato.biz.live.api.model.LiveRoomInfo
import com.dalsato.biz.live.api.model.LiveRoomNotice
import com.dalsato.biz.live.api.model.Rank
import com.dalsato.biz.live.api.model.StatisticsDataResult
import com.dalsato.biz.live.rtm.message.TextI18N
import com.dalsato.biz.live.rtm.message.UserTag
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import app.live.state.GameConfigState
import app.live.state.LiveHostViewState
import app.live.danmu.AbsLiveDanMuItemEntity
import app.live.danmu.NoticeDanMuItemEntity
import live.api.LiveApi
import app.live2.LiveModel
import app.live2.UserStatus
import app.net.retrofit.ServiceLocator
import app.account.UserSession
import app.common.Persistent
import app.toast.ToastUtils2
import app.util.ResourceUtils
import app.result.toError
import http.errorCode
import http.errorMessage
import app.live.rtm.GlobalMessageHub
import app.chat.gift.IMReceiver
import app.live.utils.LiveMessageUtils
import app.live.utils.TagUtils
import app.live.LiveController
import app.ext.addAllNonNull
import log.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 主播端直播间 ViewModel
 *
 * 使用 ServiceLocator 获取 API Service
 */
class LiveHostViewModel : ViewModel() {

    /**
     * Resolved once on first use. Only loadHistoryMessages uses this field; the other direct API
     * calls look up ServiceLocator on every call.
     */
    private val apiService: LiveApi by lazy { ServiceLocator.get(LiveApi::class.java) }

    /**
     * Written with value inside viewModelScope, which runs on the main thread. Every state after a
     * failure carries roomInfo = null, which makes the room-bound methods no-ops again.
     */
    val roomState = UnPeekLiveData.Builder<LiveHostViewState>().create()
    /**
     * Carries true or false after each addTabooLog call made by setPublicScreen.
     */
    val publicScreenResult = UnPeekLiveData.Builder<Boolean>().create()
    /**
     * Starts as a default GameConfigState. getGameConfig then moves it through loading, success
     * and failure states.
     */
    val liveState = MutableLiveData(GameConfigState())
    val bannerLiveData = MutableLiveData<BannerResult?>()
    /**
     * Stays null until getRoomMessages posts the merged notice and history list.
     */
    val messagesLiveData = MutableLiveData<List<AbsLiveDanMuItemEntity>?>(null)
    val statisticsLiveData = UnPeekLiveData.Builder<StatisticsDataResult?>().create()
    val rankLiveData = UnPeekLiveData.Builder<List<Rank>>().create()
    private val repository = LiveModel()
    /**
     * Written by both refreshRoomNotice and loadRoomNoticeMessages, so whichever request finishes
     * last wins.
     */
    var roomNotice: LiveRoomNotice? = null
    /**
     * Filled only by a successful startLive, so it is null before that.
     */
    private var welcomeMessages: List<TextI18N>? = null
    /**
     * Returns null when no welcome list has arrived or the list is empty. Otherwise it returns a
     * random entry, so repeated calls may return the same text.
     */
    fun pickWelcomeMessage(): TextI18N? {
        val list = welcomeMessages
        if (list.isNullOrEmpty()) return null
        return list.random()
    }

    /**
     * Null while startLive is loading, after it fails, or before it has run.
     */
    val roomInfo: LiveRoomInfo?
        get() = roomState.value?.roomInfo

    /**
     * Does nothing when there is no room yet.
     */
    fun setPublicScreen(canPublicScreen: Boolean) {
        val roomInfo = roomInfo ?: return
        viewModelScope.launch {
            // The flag is inverted on the wire: true sends 0 and false sends 1. The room number is
            // sent as a string.
            val params = mapOf(
                "canPublicScreen" to if (canPublicScreen) 0 else 1,
                "roomNumber" to roomInfo.roomNumber.toString()
            )
            val repo = repository.addTabooLog(params)
            if (repo != null && repo.isSuccess()) {
                publicScreenResult.postValue(true)
            } else {
                // A null repo also takes this branch, so observers get false whether the request
                // failed or returned an error.
                ToastUtils2.showToastIfNotBlank(errorMessage(repo))
                publicScreenResult.postValue(false)
            }
        }
    }

    fun refreshRoomNotice() {
        viewModelScope.launch {
            // Keyed by the current user id, whereas getRoomMessages keys the same call by chat
            // number. A failed request leaves the previous roomNotice in place.
            val result = repository.getRoomNotice(UserSession.userId)
            if (result != null && result.isSuccess()) {
                roomNotice = result.data
            }
        }
    }

    /**
     * 发送直播间消息
     *
     * @param message 消息内容
     */
    suspend fun sendLiveMessage(message: String): Repo<LiveMessageResult>? {
        // Returns null without sending anything when no room is set.
        val repo = roomInfo ?: return null

        val result = repository.sendLiveMessage(repo.roomNumber, message)
        Logger.d(LOG_TAG, "sendLiveMessage: $result, $message")
        return result
    }

    fun startLive(roomType: Int, roomTitle: String, clientType: Int = 0) {
        viewModelScope.launch {
            // The title is saved before the request, so it is kept even if starting fails.
            Persistent.setVoiceLiveTitle(roomTitle)
            // The loading state clears roomInfo, so room-bound calls stop working until the result
            // is posted.
            roomState.value = LiveHostViewState(isLoading = true, roomInfo = null, errorMsg = null)
            val userInfo = UserSession.userInfo
            val result = repository.startLive(roomType, roomTitle, clientType)
            val data = result?.data

            // userInfo is captured before the request and used as hostUser below. A missing user
            // and a missing payload both end with the server's error message.
            if (userInfo == null || data == null) {
                roomState.value = LiveHostViewState(
                    isLoading = false,
                    roomInfo = null,
                    errorMsg = errorMessage(result)
                )
                return@launch
            }
            val roomName = data.roomName
            val roomNumber = data.roomNumber
            val agoraRtcToken = data.rtcToken

            // All three fields are required. Empty strings count as missing, just like null.
            if (roomName.isNullOrEmpty() || roomNumber == null || agoraRtcToken.isNullOrEmpty()) {
                roomState.value = LiveHostViewState(
                    isLoading = false,
                    roomInfo = null,
                    errorMsg = errorMessage(result)
                )
                return@launch
            }
            // Only the session's copy is updated. hostUser keeps the userInfo captured before this
            // step.
            UserSession.userInfo = UserSession.userInfo?.copy(liveBackgrounds = data.liveBackgrounds)
            welcomeMessages = data.welcomeMessages
            // The room always starts with preview off and canPublicScreen = 0.
            val roomInfo = LiveRoomInfo(
                preview = false,
                canPublicScreen = 0,
                hostUser = userInfo,
                roomName = roomName,
                roomNumber = roomNumber,
                roomType = roomType,
                rtcToken = agoraRtcToken,
                roomTitle = data.roomTitle,
                liveBackgrounds = data.liveBackgrounds,
                agoraVideoConfig = data.agoraVideoInfo
            )
            // Resuming a room: when the controller's current room id equals the host's user id and
            // it is not live, the state is posted with isReturnLive = true and joinLive is
            // skipped.
            if (LiveController.getCurrentRoomId() == userInfo.userId && !LiveController.isLive) {
                roomState.value = LiveHostViewState(
                    isLoading = false,
                    roomInfo = roomInfo,
                    errorMsg = null,
                    isReturnLive = true
                )
                return@launch
            }
            val succ = LiveController.joinLive(roomInfo)

            Logger.d(LOG_TAG, "joinLive result=$succ")
            if (succ) {
                roomState.value = LiveHostViewState(
                    isLoading = false,
                    roomInfo = roomInfo,
                    errorMsg = null,
                    isReturnLive = false
                )
            } else {
                // A join failure shows the generic system error string, not a server message.
                roomState.value = LiveHostViewState(
                    isLoading = false,
                    roomInfo = null,
                    errorMsg = ResourceUtils.getString2(com.dalsato.res.R.string.toast_system_error)
                )
            }
        }
    }

    /**
     * On success the refresh is launched and not awaited, so roomNotice may still hold the old
     * text when true is returned.
     */
    suspend fun updateRoomNotice(text: String): Boolean {
        val result = repository.updateRoomNotice(text)
        if (result != null && result.isSuccess()) {
            refreshRoomNotice()
            return true
        }
        val code = errorCode(result)
        val message = errorMessage(result)
        Logger.w(LOG_TAG, "updateRoomNotice fail: code=$code, message=$message")
        ToastUtils2.showToastIfNotBlank(message)
        return false
    }

    fun changeUserStatus(userId: String, type: UserStatus) {
        viewModelScope.launch {
            // Shows a success toast, or the server error message when the result is null or
            // failed.
            val result = repository.changeStatus(type, userId)
            if (result != null && result.isSuccess()) {
                ToastUtils2.showToastIfNotBlank(ResourceUtils.getString2(com.dalsato.res.R.string.toast_op_success))
                return@launch
            }
            ToastUtils2.showToastIfNotBlank(errorMessage(result))
        }
    }

    /**
     * Returns null both when there is no room and when the call throws. The exception is only
     * logged, so callers must check isSuccess on a non-null result.
     */
    suspend fun clearDanmu(): Repo<Any>? {
        val roomNumber = roomInfo?.roomNumber
        if (roomNumber == null) {
            Logger.w(LOG_TAG, "clearDanmu fail: roomNumber is null")
            return null
        }
        var response: Repo<Any>? = null
        var error: Exception? = null
        try {
            response = ServiceLocator.get(LiveApi::class.java).clearMessageLive(
                mapOf("roomNumber" to roomNumber)
            )
        } catch (e: Exception) {
            error = e
        }
        if (response != null && response.isSuccess()) {
            Logger.d(LOG_TAG, "clearDanmu success")
        } else {
            Logger.w(
                LOG_TAG,
                "clearDanmu fail: code=${errorCode(response)}, message=${errorMessage(response, error)}"
            )
        }
        return response
    }

    /**
     * 每 5 秒轮询一次排行榜
     */
    fun fetchRank() {
        viewModelScope.launch {
            // The loop never ends on its own. Each call to fetchRank starts another independent
            // loop, and a null or empty result posts an empty list.
            while (true) {
                val result = repository.rank(UserSession.userId)
                rankLiveData.postValue(result?.data?.vos ?: emptyList())
                delay(5000)
            }
        }
    }

    /**
     * Posts null on any failure, including a thrown exception, so observers clear the banner
     * instead of keeping a stale one.
     */
    fun getActiveBanner(type: Int) {
        viewModelScope.launch {
            var result: Repo<BannerResult>?
            var error: Exception? = null
            try {
                result = ServiceLocator.get(LiveApi::class.java).getBannerConfig(
                    mapOf("bannerType" to type)
                )
            } catch (e: Exception) {
                error = e
                result = null
            }

            if (result != null && result.isSuccess()) {
                val data = result.data
                Logger.d(LOG_TAG, "getBannerConfig success: type=$type, result=$data")
                bannerLiveData.postValue(data)
                return@launch
            }
            Logger.w(
                LOG_TAG,
                "getBannerConfig fail: type=$type, code=${errorCode(result)}, message=${errorMessage(result, error)}"
            )
            bannerLiveData.postValue(null)
        }
    }

    /**
     * Sums the unread counts of all chats. A logged-out user, or a null chat list, posts 0.
     */
    fun getConversation() {
        viewModelScope.launch {
            var unread = 0
            if (UserSession.isLogin()) {
                IMReceiver.getNewChatInfoList()?.forEach {
                    unread += it.unReadNum
                }
            }
            GlobalMessageHub.intData.postValue(unread)
        }
    }

    fun getGameConfig(roomNumber: Int) {
        viewModelScope.launch {
            // The loading state is posted before the request. The config is then set on success,
            // and the message on failure or exception.
            liveState.postValue(GameConfigState(isLoading = true, config = null, errorMsg = null))
            var result: Repo<GameConfigResult>?
            var error: Exception? = null
            try {
                result = ServiceLocator.get(LiveApi::class.java).getGameConfig(
                    mapOf("roomNumber" to roomNumber)
                )
            } catch (e: Exception) {
                error = e
                result = null
            }

            if (result != null && result.isSuccess()) {
                val data = result.data
                Logger.d(LOG_TAG, "getGameConfig success: roomNumber=$roomNumber, result=$data")
                liveState.postValue(GameConfigState(isLoading = false, config = data, errorMsg = null))
                return@launch
            }
            val message = errorMessage(result, error)
            Logger.w(
                LOG_TAG,
                "getGameConfig fail: roomNumber=$roomNumber, code=${errorCode(result)}, message=$message"
            )
            liveState.postValue(GameConfigState(isLoading = false, config = null, errorMsg = message))
        }
    }

    suspend fun getLiveUserInfo(userId: String): Repo<UserInfo>? {
        val result = repository.getLiveUserInfo(userId)
        Logger.d(LOG_TAG, "getLiveUserInfo: $result")
        return result
    }

    /**
     * 获取直播间消息
     * @param chatNumber 房间聊天号
     */
    fun getRoomMessages(chatNumber: String) {
        viewModelScope.launch {
            // Both loaders run at the same time. Each returns null on its own failure, so one
            // failing does not stop the other.
            val roomNoticeDeferred = async { loadRoomNoticeMessages(chatNumber) }
            val historyDeferred = async { loadHistoryMessages() }

            val result = ArrayList<AbsLiveDanMuItemEntity>()
            // Notices are added before history whatever finishes first. For example, 2 notices and
            // 30 history messages give 32 entries with the notices at the head.
            result.addAllNonNull(roomNoticeDeferred.await())
            result.addAllNonNull(historyDeferred.await())

            // Posts even when both loaders failed, giving observers an empty list.
            messagesLiveData.postValue(result)
        }
    }

    /**
     * 获取统计数据
     * 发起一次请求
     */
    fun getStaticData() {
        viewModelScope.launch {
            try {
                // Posts only when data is non-null. Exceptions are logged and nothing is posted.
                ServiceLocator.get(LiveApi::class.java).getStatisticsData().data?.let { data ->
                    statisticsLiveData.postValue(data)
                }
            } catch (e: Exception) {
                Logger.e(LOG_TAG, "getStaticData fail", e)
            }
        }
    }

    /**
     * Returns an empty list when the session has no user info or no special-effects data.
     */
    fun buildUserTags(): List<UserTag> {
        val userTags = ArrayList<UserTag>()
        UserSession.userInfo?.selfSpecialEffectsVO?.let { id ->
            TagUtils.buildUserTags(
                userTagList = userTags,
                isAddSelf = true,
                accountInfos = id.accountInfo,
                gradeInfo = id.gradeInfo,
                guardianInfo = id.guardianInfo,
                nobleInfo = id.nobleInfo
            )
        }
        return userTags
    }

    /**
     * 获取历史消息
     */
    private suspend fun loadHistoryMessages(): List<AbsLiveDanMuItemEntity>? {
        // Depends on roomInfo, so it returns null until startLive has posted a room.
        val roomNumber = roomInfo?.roomNumber
        if (roomNumber == null) {
            Logger.w(LOG_TAG, "getHistoryMessages fail: roomNumber is null")
            return null
        }
        val response = try {
            apiService.showLiveWordsLatest(roomNumber)
        } catch (e: Exception) {
            Logger.w(LOG_TAG, "getHistoryMessages fail: error=$e")
            return null
        }
        val data = response.data
        if (response.isFailure() || data == null) {
            Logger.w(LOG_TAG, "getHistoryMessages fail: error=${response.toError()}")
            return null
        }
        val messages = ArrayList<AbsLiveDanMuItemEntity>()

        // Parsing runs off the main thread. The list is only filled inside this block and returned
        // after it completes, and messages the parser returns as null are dropped.
        withContext(Dispatchers.Default) {
            data.messages?.forEach { response ->
                LiveMessageUtils.parseMessage(response, UserSession.userId)?.let { message ->
                    messages += message
                }
            }
        }
        return messages
    }

    /**
     * Also stores the fetched notice in roomNotice as a side effect.
     */
    private suspend fun loadRoomNoticeMessages(chatNumber: String): List<AbsLiveDanMuItemEntity>? {
        try {
            val result = repository.getRoomNotice(chatNumber)
            if (result == null || !result.isSuccess()) return null
            roomNotice = result.data
            val noticeEntities = ArrayList<AbsLiveDanMuItemEntity>()
            val systemNotice = result.data?.sysNoticeMap?.text
            var systemNoticeText = ""
            // When the server sends no system notice text, two local strings are joined to make a
            // default.
            if (systemNotice.isNullOrBlank()) {
                systemNoticeText =
                    ResourceUtils.getString2(R.string.text_live_system_message_type) +
                            ResourceUtils.getString2(R.string.text_live_system_message_text)
            } else {
                systemNoticeText = systemNotice
            }
            // The system notice entry is always first. The room notice entry, with its own display
            // type, is added only when non-blank.
            noticeEntities += NoticeDanMuItemEntity(
                content = systemNoticeText,
                displayType = 0x1f4
            )
            // A missing room notice becomes an empty string and is skipped. A missing jump url
            // becomes an empty string.
            val room = result.data?.roomNoticeMap?.text ?: ""
            if (!room.isBlank()) {
                noticeEntities += NoticeDanMuItemEntity(
                    content = room,
                    jumpUrl = result.data?.urlModel ?: "",
                    displayType = 0x2bc
                )
            }
            return noticeEntities
        } catch (e: Exception) {
            Logger.e(LOG_TAG, "getRoomNoticeMessages fail", e)
            return null
        }
    }

    companion object {
        const val LOG_TAG = "live_host"
    }
}
