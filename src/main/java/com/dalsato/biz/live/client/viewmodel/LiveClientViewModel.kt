/*
 * Runs the audience side of a live room. joinLive takes the host from the saved-state arguments,
 * joins through the repository and publishes a LiveClientViewState whose roomInfo becomes the room
 * that getRoomInfo returns to later calls. Until that state carries room info, the hot value
 * refresh, gift sending, message sending and history loading stop early or yield null. Results
 * reach the UI through LiveData fields, and work runs in viewModelScope, so pending requests and
 * the rank polling loop end when the model is cleared. UserSession.userInfo is rewritten on a
 * successful join and is read when building tags and effects.
 */
package com.dalsato.biz.live.client.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.UserSession
import app.chat.gift.IMReceiver
import app.ext.addAllNonNull
import app.follow.UserFollowStatusChangeEvent
import app.live.LiveController
import app.live.danmu.AbsLiveDanMuItemEntity
import app.live.danmu.NoticeDanMuItemEntity
import app.live.rtm.GlobalMessageHub
import app.live.utils.LiveMessageUtils
import app.live.utils.TagUtils
import app.live.utils.TokenGenerator
import app.live2.LiveModel
import app.live2.UserStatus
import app.live2.toGiftForMessage
import app.net.retrofit.ServiceLocator
import app.result.toError
import app.state.GameConfigState
import app.state.LiveClientViewState
import app.state.SendGiftsResult
import app.toast.ToastUtils2
import app.util.ResourceUtils
import com.dalsato.account.model.UserInfo
import com.dalsato.base.auge.bean.Repo
import com.dalsato.base.statistics.StatisticsCenter
import com.dalsato.biz.live.api.model.BannerResult
import com.dalsato.biz.live.api.model.CyvaLia
import com.dalsato.biz.live.api.model.Gift
import com.dalsato.biz.live.api.model.LiveMessageResult
import com.dalsato.biz.live.api.model.LiveRoomInfo
import com.dalsato.biz.live.api.model.LiveRoomNotice
import com.dalsato.biz.live.api.model.Rank
import com.dalsato.biz.live.rtm.message.Effects
import com.dalsato.biz.live.rtm.message.UserTag
import com.dalsato.res.R
import com.jeremyliao.liveeventbus.LiveEventBus
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.singular.sdk.Attributes
import com.singular.sdk.Events
import com.singular.sdk.Singular
import http.errorCode
import http.errorMessage
import http.errorText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import live.api.LiveApi
import org.json.JSONObject
import log.Logger

/**
 * The handle must carry the host under "key_host_user" and may carry "source". Without a host,
 * joinLive publishes the offline message, and fetchRank and sendGift return without doing
 * anything.
 */
class LiveClientViewModel(
    handle: SavedStateHandle
) : ViewModel() {

    companion object {
        /**
         * Used as the tag for every Logger call in this class.
         */
        const val TAG = "live_client"
    }

    /**
     * Resolved from ServiceLocator on the first API call, not when the model is built.
     */
    private val apiService: LiveApi by lazy { ServiceLocator.get(LiveApi::class.java) }

    /**
     * 直播间数据(观众端)
     */
    val roomStateLiveData = UnPeekLiveData.Builder<LiveClientViewState>().create()
    /**
     * Receives one value each time a sendGift request finishes, whether it succeeds or fails.
     */
    val giftResultLiveData = UnPeekLiveData.Builder<SendGiftsResult>().create()

    /**
     * 游戏配置数据
     */
    val gameConfigLiveData = MutableLiveData(GameConfigState())

    /**
     * Set to null after a failed banner request, so observers must treat null as no banner.
     */
    val bannerLiveData = MutableLiveData<BannerResult?>()

    /**
     * Holds null until getRoomMessages posts the combined notice and history list.
     */
    val messagesLiveData = UnPeekLiveData<List<AbsLiveDanMuItemEntity>?>(null)

    private val liveRepository = LiveModel()

    /**
     * 直播间UI相关数据
     */
    internal val hostUserInfo = handle.get<UserInfo>("key_host_user")
    val source = handle.get<String>("source") ?: ""
    val rankLiveData = UnPeekLiveData.Builder<List<Rank>?>().create()
    /**
     * Starts at 0 and is set to 0 again when a successful response has no popularityVal.
     */
    val hotValueLiveData = MutableLiveData<Int>(0)
    /**
     * Filled by getRoomNoticeMessages on success. cyvaLia is passed to TagUtils as the fan club in
     * getUserTags.
     */
    var roomNotice: LiveRoomNotice? = null
    var cyvaLia: CyvaLia? = null

    fun getRoomType(): Int {
        // Falls back to 1 when there is no host or the host has no roomType.
        return hostUserInfo?.roomType ?: 1
    }

    /**
     * 获取当前用户的头衔
     */
    fun getUserTags(): List<UserTag> {
        // TagUtils fills this list in place. When there is no user or no selfSpecialEffectsVO, the
        // result is an empty list.
        val list = mutableListOf<UserTag>()
        val userInfo = UserSession.userInfo
        userInfo?.selfSpecialEffectsVO?.let {
            TagUtils.buildUserTags(
                list,
                accountInfos = it.accountInfo,
                gradeInfo = it.gradeInfo,
                guardianInfo = it.guardianInfo,
                nobleInfo = it.nobleInfo,
                fanClub = cyvaLia
            )
        }
        return list
    }

    fun joinLive() {
        viewModelScope.launch {
            val roomName = hostUserInfo?.roomName
            val roomId = hostUserInfo?.roomNumber
            val roomType = hostUserInfo?.roomType
            // All four values must be present. If any is missing, the state has null room info, so
            // getRoomInfo returns null afterwards.
            if (hostUserInfo == null || roomName.isNullOrEmpty() || roomId == null || roomType == null) {
                roomStateLiveData.value = LiveClientViewState(
                    null,
                    ResourceUtils.getString(R.string.text_live_host_offline),
                    null
                )
                return@launch
            }
            // Runs before the join request, so it happens even when the join fails.
            IMReceiver.setUnreadCount(hostUserInfo.userId, hostUserInfo.lineStatus ?: 0)
            val result = liveRepository.joinLive(roomId)
            val token = result?.data?.rtcToken
            val data = result?.data
            // Missing response data and an empty RTC token both count as failure, and the result's
            // error text is shown.
            if (data == null || token.isNullOrEmpty()) {
                roomStateLiveData.value = LiveClientViewState(null, result.errorText(), null)
                return@launch
            }

            //更新用户头衔
            UserSession.userInfo =
                UserSession.userInfo?.copy(selfSpecialEffectsVO = data.selfSpecialEffectsVO)

            val pkInfo = data.pkInfo
            val pkResultInfo = data.pkResultInfo

            // Contribution map and VIP seats are copied onto pkInfo only when both PK objects are
            // present. Otherwise pkInfo goes into the room info as received.
            if (pkInfo != null && pkResultInfo != null) {
                pkInfo.contributionMap = pkResultInfo.contributionMap
                pkInfo.vipSeats = pkResultInfo.vipSeats
            }

            // A null value becomes 0 in the LiveRoomInfo below.
            val canPublicScreen = data.canPublicScreen
            val info = LiveRoomInfo(
                false,
                hostUser = hostUserInfo,
                roomName = roomName,
                roomNumber = roomId,
                roomType = roomType,
                rtcToken = token,
                canPublicScreen = canPublicScreen ?: 0,
                roomTitle = data.roomTitle,
                pkInfo = pkInfo,
                source = source,
            )
            // When LiveController already holds a room whose id equals this host's userId, and it
            // is not hosting, the player is reused: the state is published with the last flag
            // true, without calling LiveController.joinLive and without reporting a view.
            if (LiveController.getCurrentRoomId() == hostUserInfo.userId && !LiveController.isHostingRoom) {
                // 已缓存的直播间可直接播放
                roomStateLiveData.value =
                    LiveClientViewState(info, null, hostUserInfo.hasFollowHistory, true)
                return@launch
            }

            // Only a true result reports the view and publishes the room info. A false result
            // publishes the system error with null room info.
            val play = LiveController.joinLive(info)
            Logger.d(TAG, "joinLive result=" + play)

            if (play) {
                // The view is reported before the state is published, so observers reacting to the
                // state run after the analytics call.
                reportLiveView(roomId)
                // 有关注记录
                roomStateLiveData.value =
                    LiveClientViewState(
                        info,
                        null,
                        hostUserInfo.hasFollowHistory,
                        false
                    )
            } else {
                roomStateLiveData.value = LiveClientViewState(
                    null,
                    ResourceUtils.getString(R.string.toast_system_error),
                    null
                )
            }
        }
    }

    fun refreshLiveHotValue() {
        // Returns before launching when no room has been joined.
        val roomInfo = getRoomInfo() ?: return

        viewModelScope.launch {
            // Holds the caught exception so errorMessage can describe it. On failure the result is
            // null, the failure is only logged and hotValueLiveData keeps its last value.
            var error: Exception? = null
            val result = try {
                apiService.getPopularity(roomInfo.roomNumber.toString())
            } catch (e: Exception) {
                error = e
                null
            }
            if (result?.isSuccess == true) {
                val hotValue = result.data?.popularityVal ?: 0
                hotValueLiveData.value = hotValue
            } else {
                Logger.w(
                    TAG,
                    "refreshLiveHotValue fail: code=${result.errorCode}, message=${result.errorMessage(error)}"
                )
            }
        }
    }

    fun reportLiveView(roomNumber: Int) {
        // Sends a Singular content-view event with content type "voice_live" and the room number
        // as content id.
        val properties = JSONObject()
        properties.put(Attributes.sngAttrContentType.toString(), "voice_live")
        properties.put(Attributes.sngAttrContentId.toString(), roomNumber)
        Singular.eventJSON(Events.sngContentView.toString(), properties)
    }


    /**
     * The scene type is fixed at 1 and lineId is sent as the game log id. The token is generated from the host's
     * user id for every call.
     */
    fun sendGift(gift: Gift, count: Int, giveType: Int = 0, lineId: Int = 0, source: String? = null) {
        // Both a joined room and a host are required, otherwise nothing is sent and no result is
        // published.
        val roomInfo = getRoomInfo() ?: return
        val liveHost = hostUserInfo ?: return
        viewModelScope.launch {
            val result = liveRepository.sendGifts(
                roomNumber = roomInfo.roomNumber,
                sceneType = 1,
                targetId = liveHost.userId,
                giftId = gift.id,
                giftNum = count,
                uniqueKey = TokenGenerator.generateToken(liveHost.userId),
                gameLogId = lineId,
                giveType = giveType,
                sendType = gift.sendType,
                source = source
            )
            // On success the order is: statistics and follow refresh, global refresh event, gift
            // result, then the IM gift message.
            if (result?.isSuccess == true) {
                onGiftSendSuccess(liveHost.userId, gift, count, giveType, lineId, source)
                GlobalMessageHub.refreshEvents.postValue(Unit)
                // The server's succeedCount, not the requested count, goes into the result and the
                // IM message. For example, requesting 10 with succeedCount 8 reports 8, and a
                // missing value reports 0.
                val realCount = result.data?.succeedCount ?: 0
                giftResultLiveData.value = SendGiftsResult(
                    gift = gift,
                    quantity = realCount,
                    isSuccess = true
                )
                val giftForMsg = gift.toGiftForMessage(realCount)
                IMReceiver.insertGiftMessage(
                    info = liveHost,
                    giftForMsg,
                    result.data?.logId ?: 0
                )
            } else {
                onGiftSendFailure(liveHost.userId, gift, count, giveType, lineId, source)
                // Failure reports the requested count along with the server error code and text.
                giftResultLiveData.value = SendGiftsResult(
                    gift = gift,
                    quantity = count,
                    isSuccess = false,
                    errorCode = result.errorCode,
                    errorMsg = result.errorText()
                )
            }
        }
    }

    private fun onGiftSendSuccess(toUserId: String, gift: Gift, count: Int, giveType: Int = 0, lineId: Int = 0, source: String? = null) {
        // The wish-list statistic is recorded only for giveType 4. The follow refresh runs for
        // every successful gift.
        if (giveType == 4) {
            StatisticsCenter.addEvent(
                "wish_list_widget_gift_success", mapOf(
                    "gift_id" to gift.id,
                    "anchor_user_id" to toUserId,
                )
            )
        }
        // 更新关注状态
        updateFollowState(toUserId)
    }

    private fun onGiftSendFailure(toUserId: String, gift: Gift, count: Int, giveType: Int = 0, lineId: Int = 0, source: String? = null) {

    }

    /**
     * Must be called from a coroutine. Returns null without a request when no room has been
     * joined.
     */
    suspend fun sendLiveMessage(message: String): Repo<LiveMessageResult>? {
        val roomInfo = getRoomInfo() ?: return null
        val result = liveRepository.sendLiveMessage(
            roomInfo.roomNumber,
            message
        )
        Logger.d(TAG, "sendLiveMessage: $result, $message")
        return result
    }

    /**
     * On success the status is broadcast app-wide through LiveEventBus, with 0 when the response
     * has no status. On failure it is only logged.
     */
    fun updateFollowState(userId: String) {
        viewModelScope.launch {
            var error: Exception? = null
            val result = try {
                apiService.getFollowState(
                    mapOf("targetNumber" to userId)
                )
            } catch (e: Exception) {
                error = e
                null
            }
            if (result?.isSuccess == true) {
                LiveEventBus.get(UserFollowStatusChangeEvent::class.java).post(
                    UserFollowStatusChangeEvent(
                        userId = userId,
                        followStatus = result.data?.status ?: 0
                    )
                )
            } else {
                Logger.w(
                    TAG,
                    "updateFollowState fail: code=${result.errorCode}, message=${result.errorMessage(error)}"
                )
            }
        }
    }

    fun changeUserStatus(userId: String, type: UserStatus) {
        viewModelScope.launch {
            // A toast is shown either way. The failure toast is skipped when the error text is
            // blank.
            val result = liveRepository.changeStatus(type, userId)
            if (result?.isSuccess == true) {
                ToastUtils2.showToastRes(R.string.toast_op_success)
            } else {
                ToastUtils2.showToastIfNotBlank(result.errorText())
            }
        }
    }


    /**
     * The loop has no exit besides scope cancellation, and each call starts another loop. It
     * fetches every 5 seconds and posts an empty list when the response or its vos is null.
     */
    fun fetchRank() {
        val host = hostUserInfo ?: return
        viewModelScope.launch {
            while (true) {
                val value = liveRepository.rank(host.userId)
                rankLiveData.postValue(value?.data?.vos ?: emptyList())
                delay(5000L)
            }
        }
    }

    /**
     * 获取 Banner 配置
     */
    fun getActiveBanner(type: Int) {
        // A request exception and a non-success result are handled alike: the failure is logged
        // and null is posted.
        viewModelScope.launch {
            var error: Exception? = null
            val result = try {
                apiService.getBannerConfig(mapOf("bannerType" to type))
            } catch (e: Exception) {
                error = e
                null
            }
            if (result?.isSuccess == true) {
                Logger.d(TAG, "getBannerConfig success: type=$type, result=${result.data}")
                bannerLiveData.postValue(result.data)
            } else {
                Logger.w(
                    TAG,
                    "getBannerConfig fail: type=$type, code=${result.errorCode}, message=${result.errorMessage(error)}"
                )
                bannerLiveData.postValue(null)
            }
        }
    }

    fun getConversation() {
        viewModelScope.launch {
            // When not logged in, the count stays 0 and 0 is still posted.
            val isLogin = UserSession.isLogin()
            var count = 0
            if (isLogin) {
                val unreadList = IMReceiver.getNewChatInfoList()
                // Sums unReadNum across all conversations. A null list leaves the count at 0.
                unreadList?.forEach {
                    count += it.unReadNum
                }
            }
            // 上报未读消息数量
            GlobalMessageHub.intData.postValue(count)
        }
    }

    /**
     * 获取游戏配置
     * @param roomNumber 直播间房间号
     */
    fun getGameConfig(roomNumber: Int) {
        viewModelScope.launch {
            // The loading state is posted first and then replaced. Because postValue only delivers
            // the latest value once the main thread runs, observers may see only the final state.
            gameConfigLiveData.postValue(GameConfigState(isLoading = true, config = null, errorMsg = null))

            var error: Exception? = null
            val result = try {
                apiService.getGameConfig(mapOf("roomNumber" to roomNumber))
            } catch (e: Exception) {
                error = e
                null
            }

            // On success the config is posted with no error. On failure the error message, which
            // may come from the caught exception, goes into errorMsg.
            if (result?.isSuccess == true) {
                Logger.d(TAG, "getGameConfig success: roomNumber=$roomNumber, result=${result.data}")
                gameConfigLiveData.postValue(GameConfigState(isLoading = false, config = result.data, errorMsg = null))
            } else {
                val errorCode = result.errorCode
                val errorMessage = result.errorMessage(error)
                Logger.w(
                    TAG,
                    "getGameConfig fail: roomNumber=$roomNumber, code=$errorCode, message=$errorMessage"
                )
                gameConfigLiveData.postValue(
                    GameConfigState(isLoading = false, config = null, errorMsg = errorMessage)
                )
            }
        }
    }

    fun getRoomMessages(chatNumber: String) {
        viewModelScope.launch {
            // Both fetches run at the same time. Notices still come before history in the list,
            // whatever finishes first, because they are added in that order after both awaits.
            val noticeItemsAsync = async { getRoomNoticeMessages(chatNumber) }
            val historyItemsAsync = async { getHistoryMessages() }
            val items = mutableListOf<AbsLiveDanMuItemEntity>()
            val noticeItems = noticeItemsAsync.await()
            val history = historyItemsAsync.await()
            items.addAllNonNull(noticeItems)
            items.addAllNonNull(history)

            // Each item is also added to LiveController's history before the list is posted.
            for (item in items) {
                LiveController.addHistory(item)
            }
            messagesLiveData.postValue(items)
        }
    }

    private suspend fun getHistoryMessages(): List<AbsLiveDanMuItemEntity>? {
        val roomId = getRoomInfo()?.roomNumber
        val hostUserId = hostUserInfo?.userId
        // Needs both a joined room and a non-blank host id, because the host id is passed to the
        // message parser.
        if (roomId == null || hostUserId.isNullOrBlank()) {
            Logger.w(TAG, "getHistoryMessages fail: roomNumber is null")
            return null
        }
        val response = try {
            apiService.showLiveWordsLatest(roomId)
        } catch (e: Exception) {
            Logger.w(TAG, "getHistoryMessages fail: error=$e")
            return null
        }
        val result = response.data
        // A failure flag or missing data returns null, the same as a thrown exception above.
        if (response.isFailure || result == null) {
            Logger.w(TAG, "getHistoryMessages fail: error=${response.toError()}")
            return null
        }
        val items = mutableListOf<AbsLiveDanMuItemEntity>()
        // Parsing runs on the IO dispatcher. Messages for which parseMessage returns null are
        // dropped.
        withContext(Dispatchers.IO) {
            result.messages?.forEach { message ->
                LiveMessageUtils.parseMessage(message, hostUserId)?.let {
                    items += it
                }
            }
        }
        return items
    }

    suspend fun getLiveUserInfo(userId: String): Repo<UserInfo>? {
        val result = liveRepository.getLiveUserInfo(userId)
        Logger.d(TAG, "getLiveUserInfo: $result")
        return result
    }

    fun getEffects(): Effects {
        val selfSpecialEffectsVO = UserSession.userInfo?.selfSpecialEffectsVO
        val effects = selfSpecialEffectsVO?.mountAndAdmissionInfo?.admissionEffects
        val mountEffects = selfSpecialEffectsVO?.mountAndAdmissionInfo?.mountEffects
        val mergeBigEffectUrl =
            selfSpecialEffectsVO?.mountAndAdmissionInfo?.mountMp4Url
        return Effects(
            effects,
            mountEffects,
            mergeBigEffectUrl
        )
    }

    /**
     * Reads only the latest roomStateLiveData value, so it is null before a join and after any
     * error state.
     */
    fun getRoomInfo(): LiveRoomInfo? {
        return roomStateLiveData.value?.roomInfo
    }

    suspend fun getRoomNoticeMessages(chatNumber: String): List<AbsLiveDanMuItemEntity>? {
        return try {
            val result = liveRepository.getRoomNotice(chatNumber)
            // A non-success result returns null and leaves roomNotice unchanged. Any exception is
            // logged and also returns null.
            if (result?.isSuccess == true) {
                roomNotice = result.data
                val items = mutableListOf<AbsLiveDanMuItemEntity>()
                // 官方消息放第一
                val sysNotice = result.data?.sysNoticeMap?.text.orEmpty().ifBlank {
                    "${ResourceUtils.getString(com.dalsato.biz.R.string.text_live_system_message_type)}${ResourceUtils.getString(com.dalsato.biz.R.string.text_live_system_message_text)}"
                }
                items.add(
                    NoticeDanMuItemEntity(
                        content = sysNotice,
                        displayType = 500
                    )
                )
                // 业务方消息在第二个
                val roomNotice = result.data?.roomNoticeMap?.text.orEmpty()
                val url = result.data?.urlModel.orEmpty()
                // The room notice is added only when not blank, with displayType 700 and urlModel
                // as the jump URL, which is empty when missing.
                if (roomNotice.isNotBlank()) {
                    items.add(
                        NoticeDanMuItemEntity(
                            content = roomNotice,
                            displayType = 700,
                            jumpUrl = url,
                        )
                    )
                }
                items
            } else {
                null
            }
        } catch (e: Exception) {
            Logger.e(TAG, "getRoomNoticeMessages fail", e)
            null
        }
    }
}
