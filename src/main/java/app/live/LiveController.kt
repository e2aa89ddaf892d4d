/*
 * Holds the app's single live-room session: the joined room, the RTC and RTM channel connections,
 * local role and media flags, and a capped history of chat items. joinLive joins the RTM channel
 * first and then the RTC channel. Only after both succeed does it publish the room through
 * roomInfoLiveData, set the role and media state, and, for non-preview rooms, record an enter
 * event and start the client screen through LiveService. leaveLive undoes these steps and clears
 * the published room. RTC engine callbacks and parsed RTM messages are re-posted to the main
 * thread before they reach the registered listener lists, and login, remote-login and logout
 * callbacks end or notify the session.
 */
package app.live

import android.content.Context
import android.content.Intent
import android.media.AudioDeviceInfo
import android.media.AudioManager
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.dalsato.account.model.UserInfo
import com.dalsato.base.dialog.LoadingDialogFragment
import com.dalsato.base.dialog.SystemDialogFragment
import com.dalsato.base.statistics.StatisticsCenter
import com.dalsato.biz.R
import com.dalsato.biz.live.api.model.LiveRoomInfo
import com.dalsato.biz.live.client.LiveClientActivity
import com.dalsato.biz.live.rtm.message.AbsLiveMessage
import com.dalsato.biz.live.rtm.message.CyvaLiaJoinedMessage
import com.dalsato.biz.live.rtm.message.LiveEnterMessage
import com.dalsato.biz.live.rtm.message.LiveExitMessage
import com.dalsato.biz.live.rtm.message.LiveFollowMessage
import com.dalsato.biz.live.rtm.message.LiveGiftMessage
import com.dalsato.biz.live.rtm.message.LiveKickOutMessage
import com.dalsato.biz.live.rtm.message.LiveTextMessage
import com.dalsato.biz.live.rtm.message.LiveWelcomeMessage
import com.dalsato.biz.live.rtm.message.MessageSender
import com.dalsato.biz.live.service.LiveService
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import app.account.LoginListener
import app.account.UserSession
import app.account.UserSessionHandler
import app.ext.AppScope
import app.foundation.application
import app.live.danmu.AbsLiveDanMuItemEntity
import app.live.danmu.CommentDanMuItemEntity
import app.live.danmu.FollowDanMuItemEntity
import app.live.danmu.GiftDanMuItemEntity
import app.live.danmu.PlainDanMuItemEntity
import app.live.danmu.SenderDanMuItemEntity
import app.live.rtm.ChannelClient
import app.live.rtm.RtmCore
import app.live2.LiveModel
import log.Logger
import app.moshi.LoginMethod
import app.rtc.LiveMessageListener
import app.rtc.RtcEventListener
import app.rtc.RtcEventListener2
import app.thread.runOnMainThread
import app.toast.ToastUtils2
import app.util.ResourceUtils
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.ClientRoleOptions
import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtm.ErrorInfo
import io.agora.rtm.RtmChannelMember
import io.agora.rtm.RtmMessage
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import rtm.RtmMessageListener

/**
 * 直播间主要业务控制
 */
object LiveController : UserSessionHandler, LoginListener {
    private const val TAG = "live_controller"

    /**
     * api实例
     */
    val liveApi = LiveModel()

    /**
     * rtc回调列表
     */
    private val rtcListeners = CopyOnWriteArrayList<RtcEventListener>()

    /**
     * rtm消息回调列表
     */
    private val messageListeners = CopyOnWriteArrayList<LiveMessageListener>()

    /**
     * rtm客户端
     */
    private var rtmClient: ChannelClient? = null

    /**
     * 房间信息
     */
    val roomInfoLiveData: UnPeekLiveData<LiveRoomInfo> =
        UnPeekLiveData.Builder<LiveRoomInfo>().setAllowNullValue(true).create()

    /**
     * joinRtcChannel installs this as the engine event delegate and leaveLive removes it, so it
     * receives engine events only between those calls. Each forwarded callback is logged and then
     * re-posted to the main thread so that listeners can touch UI.
     */
    private val rtcEventListener = object : RtcEventListener2() {
        // Only the speakers array reaches listeners; totalVolume is logged but not passed on.
        override fun onAudioVolumeIndication(speakers: Array<IRtcEngineEventHandler.AudioVolumeInfo>?, totalVolume: Int) {
            Logger.verbose(TAG, "onAudioVolumeIndication: speakers=${speakers}, totalVolume=${totalVolume}")
            runOnMainThread {
                rtcListeners.forEach {
                    it.onAudioVolumeIndication(speakers)
                }
            }
        }

        override fun onChannelMediaRelayStateChanged(state: Int, reason: Int) {
            Logger.debug(TAG, "onChannelMediaRelayStateChanged: state=$state, reason=$reason")
            runOnMainThread {
                rtcListeners.forEach {
                    it.onChannelMediaRelayStateChanged(state, reason)
                }
            }
        }

        override fun onConnectionStateChanged(state: Int, reason: Int) {
            Logger.debug(TAG, "onConnectionStateChanged: state=${state}, reason=$reason")
            runOnMainThread {
                rtcListeners.forEach {
                    it.onConnectionStateChanged(state, reason)
                }
            }
        }

        override fun onFirstLocalVideoFrame(
            source: Constants.VideoSourceType,
            width: Int,
            height: Int,
            elapsed: Int
        ) {
            Logger.debug(TAG, "onFirstLocalVideoFrame: source=${source}")
            runOnMainThread {
                rtcListeners.forEach {
                    it.onFirstLocalVideoFrame(source, width, height, elapsed)
                }
            }
        }

        override fun onFirstRemoteVideoFrame(uid: Int, width: Int, height: Int, elapsed: Int) {
            Logger.debug(TAG, "onFirstRemoteVideoFrame: uid=$uid")
            runOnMainThread {
                rtcListeners.forEach {
                    it.onFirstRemoteVideoFrame(uid, width, height, elapsed)
                }
            }
        }

        // Logged only; joinLive judges the join from the return code of joinChannel instead.
        override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
            Logger.debug(TAG, "onJoinChannelSuccess: channel=$channel, uid=$uid")
        }

        override fun onLocalAudioStateChanged(state: Int, error: Int) {
            Logger.debug(TAG, "onLocalAudioStateChanged: state=$state, error=$error")
        }

        override fun onLocalVideoStateChanged(source: Constants.VideoSourceType, state: Int, error: Int) {
            Logger.debug(TAG, "onLocalVideoStateChanged: source=$source, state=$state")
            runOnMainThread {
                rtcListeners.forEach {
                    it.onLocalVideoStateChanged(source, state, error)
                }
            }
        }

        override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
            Logger.debug(TAG, "onNetworkQuality: uid=$uid, txQuality=$txQuality, rxQuality=$rxQuality")
            runOnMainThread {
                rtcListeners.forEach {
                    it.onRemoteVideoStateChanged(uid, txQuality, rxQuality)
                }
            }
        }

        override fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
            Logger.debug(TAG, "onRemoteAudioStateChanged: uid=$uid, state=$state, reason=$reason")
        }

        override fun onUserJoined(uid: Int, elapsed: Int) {
            Logger.debug(TAG, "onUserJoined: uid=$uid")
            runOnMainThread {
                rtcListeners.forEach {
                    it.onUserJoined(uid)
                }
            }
        }

        override fun onUserOffline(uid: Int, reason: Int) {
            Logger.debug(TAG, "onUserOffline: uid=$uid, reason=$reason")
            runOnMainThread {
                // The RTC uid is compared as a string with the room's accountId. When that user
                // goes offline, the local user leaves the room with the default apiCall, which
                // also calls the leave or stop API.
                val userId = uid.toString()
                val roomInfo = roomInfo
                if (userId == roomInfo?.accountId) {
                    leaveLive()
                }
                rtcListeners.forEach {
                    it.onErrorCode(uid)
                }
            }
        }
    }

    /**
     * Chat items for the joined room, capped at 1000 by addHistory and emptied by leaveLive;
     * history exposes a copy.
     */
    private val messageHistory = LinkedList<AbsLiveDanMuItemEntity>()

    private val rtmMessageListener = object : RtmMessageListener {
        @WorkerThread
        override fun onMessageReceived(rtmMsg: RtmMessage, fromMember: RtmChannelMember) {
            // Text that parseMessage cannot turn into a message comes back null and is dropped
            // after logging.
            val message = AbsLiveMessage.parseMessage(rtmMsg.text)
            Logger.debug(TAG, "onMessageReceived: text=${rtmMsg.text}, message=${message}")
            if (message != null) {
                // Everything after parsing runs on the main thread, so leaveLive, history and
                // listeners are touched from one thread.
                runOnMainThread {
                    if (message is LiveKickOutMessage) {
                        val roomNumber = roomInfo?.roomNumberValue?.toString() ?: ""
                        // A kick-out is acted on only when its room number matches the joined
                        // room's number compared as text, and its user number equals the current
                        // user id. Any other kick-out falls through as an ordinary message.
                        if (roomNumber == message.message.roomNumber && UserSession.currentUserId() == message.message.userNumber) {
                            val text = message.message.textI18N?.text
                            ToastUtils2.showToastIfNotBlank(text)
                            // kUncheck makes leaveLive tell RTC listeners onAudioMuted(true) after
                            // teardown.
                            leaveLive(kickOut = 1, kUncheck = true)
                        }
                    }
                    // Showing and notifying are separate: only messages flagged needShow become
                    // history items, but every parsed message, including kick-outs, reaches all
                    // message listeners.
                    if (message.needShow) {
                        dispatchMessage(message)
                    }
                    messageListeners.forEach {
                        it.onMessageReceived(message)
                    }
                }
            }
        }
    }

    /**
     * 本地麦克风是否开启
     */
    var localAudioEnabled: Boolean? = null
        private set

    /**
     * Null until the first setLocalVideoEnabled call and again after leaveRtcChannel, so the next
     * set always reaches the engine.
     */
    private var localVideoEnabled: Boolean? = null

    /**
     * 本地视频是否开启
     */
    val localVideoEnabledValue: Boolean?
        get() = localVideoEnabled

    /**
     * Wall-clock time of the pending enter event, which onLeaveRoom uses for watch_duration; 0
     * when no event is pending.
     */
    private var enterTimeMillis: Long = 0

    /**
     * Id that StatisticsCenter returned for the enter event. Empty means no event is pending,
     * which stops onEnterRoom from recording twice and onLeaveRoom from recording a leave without
     * an enter.
     */
    private var enterEventId: String = ""

    /**
     * 是否已开播
     */
    val isLive: Boolean
        get() {
            // Reads the preview flag of the current room; false when no room is joined.
            return roomInfoLiveData.value?.preview ?: false
        }

    /**
     * 当前直播间是否为自己的
     */
    val isHostingRoom: Boolean
        get() {
            // True only when a room is joined and its userId equals the signed-in user's id.
            val roomInfo = roomInfo ?: return false
            return UserSession.currentUserId() == roomInfo.userId
        }

    /**
     * 本地是否为主播身份
     */
    var broadcaster: Boolean? = null
        private set

    /**
     * 当前房间信息
     */
    val roomInfo: LiveRoomInfo?
        get() = roomInfoLiveData.value

    /**
     * 加入直播间
     *
     * @param roomInfo 要加入的房间信息
     *
     * @return true 表示加入房间成功
     */
    @MainThread
    suspend fun joinLive(roomInfo: LiveRoomInfo): Boolean {
        Logger.debug(TAG, "joinLive roomInfo=${roomInfo}")
        // An existing session is torn down first without the leave or stop API call. The coroutine
        // then waits 150 ms before joining anew.
        if (this.roomInfo != null) {
            leaveLive(apiCall = false)
            delay(150)
        }
        // RTM is joined before RTC, so an RTM failure leaves the RTC engine untouched, and
        // leaveRtmChannel drops the half-created client.
        val rtmChannel = RtmCore.createChannel(roomInfo.roomName, rtmMessageListener)
        rtmClient = rtmChannel
        if (!rtmChannel.joinChannelSuspend()) {
            Logger.error(TAG, "join rtm channel fail: $roomInfo")
            leaveRtmChannel()
            return false
        }
        // joinChannel returns 0 on success; any other code ends the join with false.
        val joinChannelTs = joinRtcChannel(roomInfo)
        if (joinChannelTs != 0) {
            Logger.error(TAG, "join rtc channel fail: $roomInfo")
            leaveRtmChannel()
            return false
        }
        Logger.debug(TAG, "join live success: $roomInfo")
        // The room is published only after both channels have joined, so observers never see a
        // room whose join failed.
        this.roomInfoLiveData.value = roomInfo
        updateLocalMediaState(roomInfo)
        // Preview rooms stop here, with no enter statistics and no client screen.
        if (!roomInfo.preview) {
            onEnterRoom(roomInfo)
            openLiveActivity(roomInfo)
        }
        return true
    }

    /**
     * The host gets the broadcaster role with the microphone on, and the camera on only when
     * roomType is 2. Everyone else becomes audience with microphone and camera off. Each setter
     * touches the engine only when its flag changes.
     */
    private fun updateLocalMediaState(roomInfo: LiveRoomInfo){
        val isHost = UserSession.currentUserId() == roomInfo.userId
        if (isHost) {
            setBroadcaster(true)
            setLocalAudioEnabled(true)
            setLocalVideoEnabled(roomInfo.roomType == 2)
        } else {
            setBroadcaster(false)
            setLocalAudioEnabled(false)
            setLocalVideoEnabled(false)
        }
    }
    /**
     * 加入直播间
     *
     * @param hostUserId 要加入的直播间主播id
     */
    fun joinRoom(
        activity: FragmentActivity,
        hostUserId: String,
        fallbackEmptyMsg: String? = null,
        fallbackAction: (() -> Unit)? = null,
        showConfirm: Boolean = true,
        source: String? = null
    ) {
        // Runs on the activity's lifecycle scope, so the work stops if the activity is destroyed.
        // The loading dialog covers only the user-detail fetch.
        activity.lifecycleScope.launch {
            LoadingDialogFragment.show(activity.supportFragmentManager)
            val repo = liveApi.getUserDetail(userId = hostUserId)
            LoadingDialogFragment.dismiss(activity.supportFragmentManager)
            val userInfo = repo?.data
            Logger.debug(TAG, "joinRoom source=${source}, hostUserId=${hostUserId}, hostUser=${userInfo}")
            // The host counts as unavailable when the lookup failed or returned no roomName,
            // roomNumber or roomType. In that case the caller's message, or the default offline
            // text, is shown and fallbackAction runs.
            val showFullJoinedFeats =
                userInfo == null || userInfo.roomName.isNullOrBlank() || userInfo.roomNumber == null || userInfo.roomType == null
            if (showFullJoinedFeats) {
                ToastUtils2.showToastIfNotBlank(
                    fallbackEmptyMsg ?: ResourceUtils.getString2(
                        com.dalsato.res.R.string.text_live_host_offline
                    )
                )
                fallbackAction?.invoke()
                return@launch
            } else {
                // Cannot throw, because the null case returned above; it lets the compiler treat
                // userInfo as non-null below.
                requireNotNull(userInfo)
            }
            when {
                // Branches are checked in order. The user's own id is rejected, a user hosting
                // their own room cannot enter another, the joined room is reopened, and a
                // different room leads to leaving first. With no room joined, isCurrentRoom and
                // isOtherRoom both return false, so the else branch just opens the room.
                hostUserId == UserSession.currentUserId() -> {
                    ToastUtils2.showToastRes(com.dalsato.res.R.string.toast_operate_error)
                }
                isHostingRoom -> {
                    ToastUtils2.showToastRes(R.string.live_self_opend_enter)
                }
                isCurrentRoom(hostUserId) -> {
                    openRoom(userInfo, source)
                }
                isOtherRoom(hostUserId) -> {
                    if (showConfirm) {
                        // With showConfirm, leaving and opening happen only inside the dialog's
                        // confirm callback.
                        SystemDialogFragment.showMessage(activity.supportFragmentManager,
                            ResourceUtils.getFormattedString(R.string.text_jump_room_notice, arrayOf(userInfo.roomName)),
                            messageColor = ResourceUtils.getColor(com.dalsato.res.R.color.color_c4),
                            confirmCallback = {
                                leaveLive()
                                openRoom(userInfo, source)
                            })
                    } else {
                        leaveLive()
                        openRoom(userInfo, source)
                    }
                }
                else -> {
                    openRoom(userInfo, source)
                }
            }
        }
    }

    /**
     * 加入rtc频道
     *
     * @param roomInfo 要加入的房间信息
     *
     * @return 0表示成功
     */
    fun joinRtcChannel(roomInfo: LiveRoomInfo): Int {
        // Sets up the shared engine for live broadcasting with high-quality stereo audio, enables
        // audio and video, and unmutes remote audio. It attaches rtcEventListener before joining
        // so that events raised during the join are forwarded.
        val rtcEngine = LiveCore.rtcEngine
        rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING)
        rtcEngine.setAudioProfile(Constants.AUDIO_PROFILE_MUSIC_HIGH_QUALITY_STEREO, Constants.AUDIO_SCENARIO_GAME_STREAMING)
        rtcEngine.enableAudio()
        rtcEngine.enableVideo()
        setRemoteAudioEnabled(true)
        LiveCore.eventHandler.delegate = rtcEventListener
        val option = ChannelMediaOptions().apply {
            // Everyone joins as a broadcaster that publishes camera and microphone. joinLive then
            // calls updateLocalMediaState, which switches non-hosts to audience and turns their
            // tracks off.
            clientRoleType = Constants.CLIENT_ROLE_BROADCASTER
            autoSubscribeVideo = true
            autoSubscribeAudio = true
            publishCameraTrack = true
            publishMicrophoneTrack = true
        }
        // The uid is the account id parsed as an Int, so a non-numeric or out-of-range account id
        // throws NumberFormatException here.
        val result =
            LiveCore.rtcEngine.joinChannel(
                roomInfo.rtcToken,
                roomInfo.roomName,
                UserSession.currentAccountId().toInt(),
                option
            )
        Logger.debug(TAG, "joinRtcChannel: roomInfo=${roomInfo}, result=${result}")
        return result
    }

    /**
     * 离开直播间
     */
    @MainThread
    fun leaveLive(kickOut: Int? = null, kUncheck: Boolean = false, apiCall: Boolean = true) {
        // Does nothing when no room is joined, so a second call is a no-op.
        val roomInfo = roomInfo
        if (roomInfo != null) {
            Logger.debug(TAG, "leaveLive roomInfo=${roomInfo}")
            // For non-preview rooms, the leave event is recorded and the exit message sent while
            // the RTM client still exists, since sendMessage needs it. Stopping the service and
            // the optional API call follow.
            if (!roomInfo.preview) {
                onLeaveRoom(roomInfo)
                sendExitMessage(roomInfo)
                LiveService.stopLiveService()
                if (apiCall) {
                    leaveLiveApi(roomInfo, kickOut)
                }
            }
            // Channels are left and history is cleared before roomInfoLiveData becomes null, so
            // the leaveRtcChannel log still sees the room.
            leaveRtcChannel()
            leaveRtmChannel()
            messageHistory.clear()
            LiveCore.eventHandler.delegate = null
            roomInfoLiveData.value = null
            // The kick-out, remote-login and logout paths set kUncheck, which tells RTC listeners
            // onAudioMuted(true).
            if (kUncheck) {
                rtcListeners.forEach {
                    it.onAudioMuted(true)
                }
            }
        }
    }

    /**
     * Launched on AppScope and returns its Job, so leaveLive starts it without waiting and
     * onBeforeLogin joins it. Viewers call leaveLive for the room number, while the host calls
     * stopLive with kickOut as endType, which is null on a normal leave.
     */
    fun leaveLiveApi(roomInfo: LiveRoomInfo, kickOut: Int? = null) = AppScope.launch {
        if (UserSession.currentUserId() != roomInfo.userId) {
            val result = liveApi.leaveLive(roomInfo.roomNumberValue)
            Logger.debug(TAG, "leaveLiveApi: $result")
        } else {
            val result = liveApi.stopLive(roomInfo.roomNumberValue, endType = kickOut)
            Logger.debug(TAG, "stopLiveApi: $result")
        }
    }

    /**
     * 离开rtc频道
     */
    fun leaveRtcChannel() {
        // Every media flag is reset to null before leaving, so the setters treat the next room's
        // first values as changes and apply them to the engine again.
        broadcaster = null
        localAudioEnabled = null
        localVideoEnabled = null
        remoteAudioEnabled = null
        val result = LiveCore.rtcEngine.leaveChannel()
        Logger.debug(TAG, "leaveRtcChannel: roomInfo=${roomInfo}, result=${result}")
    }

    /**
     * 离开rtm频道
     */
    fun leaveRtmChannel() {
        // No-op when no RTM client exists.
        rtmClient?.also {
            Logger.debug(TAG, "leaveRtmChannel")
            it.leaveChannel()
            rtmClient = null
        }
    }

    /**
     * 为rtc添加回调
     *
     * @param callback 回调
     */
    fun addRtcListener(callback: RtcEventListener) {
        // Adding the same callback twice keeps a single entry, so each listener hears each event
        // once.
        if (!rtcListeners.contains(callback)) {
            rtcListeners.add(callback)
        }
    }

    /**
     * 移除rtc回调
     *
     * @param callback 回调
     */
    fun removeRtcListener(callback: RtcEventListener) {
        rtcListeners.remove(callback)
    }

    /**
     * 为消息通道添加回调
     *
     * @param callback 回调
     */
    fun addMessageListener(callback: LiveMessageListener) {
        if (!messageListeners.contains(callback)) {
            messageListeners.add(callback)
        }
    }

    /**
     * 移除消息通道回调
     *
     * @param callback 回调
     */
    fun removeMessageListener(callback: LiveMessageListener) {
        messageListeners.remove(callback)
    }

    /**
     * 发送退出消息
     *
     * @param roomInfo 要发送到的房间信息
     */
    fun sendExitMessage(roomInfo: LiveRoomInfo) {
        // Only viewers announce their exit; the host sends nothing. Each sender field comes from
        // the current user and is null when no user is signed in.
        if (UserSession.currentUserId() != roomInfo.userId) {
            val sender = MessageSender(
                UserSession.currentUser()?.accountId,
                UserSession.currentUser()?.userId,
                UserSession.currentUser()?.nickNameEx,
                UserSession.currentUser()?.platformRole,
                UserSession.currentUser()?.avatarUrl,
            )
            sendMessage(LiveExitMessage(sender))
        }
    }

    /**
     * 发送消息
     *
     * @param message 要发送的消息
     */
    fun sendMessage(
        message: AbsLiveMessage,
        success: (() -> Unit)? = null,
        failure: ((ErrorInfo) -> Unit)? = null
    ) {
        // With no RTM client, nothing is sent and the failure callback receives an ErrorInfo with
        // code -1. Listeners' onMessageSent is called in both cases.
        rtmClient?.sendMessage(message, success, failure) ?: run {
            failure?.invoke(ErrorInfo(-1, "not joined rtm channel"))
        }
        messageListeners.forEach {
            it.onMessageSent(message)
        }
    }

    /**
     * 设置本地音频开启状态
     *
     * @param enable true 表示开启音频
     */
    fun setLocalAudioEnabled(enable: Boolean) {
        // Skips the engine when the flag already holds this value. Enabling starts local capture
        // and unmutes the stream, and disabling does the reverse.
        if (enable != localAudioEnabled) {
            localAudioEnabled = enable
            val rtcEngine = LiveCore.rtcEngine
            rtcEngine.enableLocalAudio(enable)
            rtcEngine.muteLocalAudioStream(!enable)
            Logger.debug(TAG, "rtc setLocalAudioEnabled=$enable")
        }
    }

    /**
     * 设置本地主播身份
     *
     * @param enable true 表示自己为主播, false 表示自己为观众
     */
    fun setBroadcaster(enable: Boolean) {
        // The broadcaster role also writes engine parameters: six when a USB headset is among the
        // input devices, two otherwise. The audience role requests the low-latency level.
        if (enable != broadcaster) {
            broadcaster = enable
            val rtcEngine = LiveCore.rtcEngine
            if (enable) {
                rtcEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER)
                if (isHeadsetConnected()) {
                    rtcEngine.setParameters("{\"che.audio.enable.aec\":false}")
                    rtcEngine.setParameters("{\"che.audio.enable.ns\":false}")
                    rtcEngine.setParameters("{\"che.audio.enable.agc\":false}")
                    rtcEngine.setParameters("{\"che.audio.custom_payload_type\":78}")
                    rtcEngine.setParameters("{\"che.audio.custom_bitrate\":128000}")
                    rtcEngine.setParameters("{\"che.audio.input_channels\":2}")
                } else {
                    rtcEngine.setParameters("{\"che.audio.custom_payload_type\":78}")
                    rtcEngine.setParameters("{\"che.audio.custom_bitrate\":128000}")
                }
            } else {
                rtcEngine.setClientRole(
                    Constants.CLIENT_ROLE_AUDIENCE, ClientRoleOptions().apply {
                        audienceLatencyLevel = Constants.AUDIENCE_LATENCY_LEVEL_LOW_LATENCY
                    })
            }
            Logger.debug(TAG, "rtc setLocalBroadcaster=$enable")
        }
    }

    /**
     * 设置本地视频开启状态
     *
     * @param enable true 表示开启视频
     */
    fun setLocalVideoEnabled(enable: Boolean) {
        // Same pattern as the audio setter: the engine is touched only on a change, and capture
        // and the mute state move together.
        if (enable != localVideoEnabled) {
            localVideoEnabled = enable
            val rtcEngine = LiveCore.rtcEngine
            rtcEngine.enableLocalVideo(enable)
            rtcEngine.muteLocalVideoStream(!enable)
            Logger.debug(TAG, "rtc setLocalVideoEnabled=$enable")
        }
    }

    /**
     * 远程音频是否开启
     */
    var remoteAudioEnabled: Boolean? = null
        private set

    /**
     * 设置远程音频开启状态
     *
     * @param enable true 表示开启音频
     */
    fun setRemoteAudioEnabled(enable: Boolean) {
        // Remote audio is toggled with one mute-all call; the flag returns to null after
        // leaveRtcChannel.
        if (enable != remoteAudioEnabled) {
            remoteAudioEnabled = enable
            val rtcEngine = LiveCore.rtcEngine
            rtcEngine.muteAllRemoteAudioStreams(!enable)
            Logger.debug(TAG, "rtc setRemoteAudioEnabled=$enable")
        }
    }

    /**
     * 打开直播界面
     *
     * @param info 主播房间信息
     */
    fun openLiveActivity(info: LiveRoomInfo) {
        // Only viewers get the client screen; the intent carrying hostUser is handed to
        // LiveService to start.
        if (UserSession.currentUserId() != info.userId) {
            val intent = Intent(application, LiveClientActivity::class.java)
            intent.putExtra("key_host_user", info.hostUser)
            LiveService.startLiveService(info, intent)
        }
    }

    override suspend fun onRemoteLogin() {
        Logger.debug(TAG, "onRemoteLogin")
        // Leaves as the kick-out path does, with kickOut 1 and kUncheck.
        leaveLive(kickOut = 1, kUncheck = true)
    }

    override suspend fun onBeforeLogin(method: LoginMethod, userInfo: UserInfo?) {
        Logger.debug(TAG, "onBeforeLogin method=${method}, user=${userInfo}")
        roomInfo?.also {
            // Waits for the leave or stop API call to finish before login continues. Local
            // channels and roomInfo are left untouched here.
            leaveLiveApi(it, null).join()
        }
    }

    override suspend fun onAfterLogin(method: LoginMethod, userInfo: UserInfo) {
        Logger.debug(TAG, "onAfterLogin method=${method}, user=${userInfo}")
        // After login, each RTC listener receives the login method and the new user.
        rtcListeners.forEach {
            it.onUserMethodCall(method, userInfo)
        }
    }

    override fun onUserInfoChanged(userInfo: UserInfo, isLogin: Boolean) {
        Logger.debug(TAG, "onLoginChanged isLogin=${isLogin}")
        // On logout while in a room, leaves with kickOut 2 and kUncheck.
        if (!isLogin) {
            if (isInRoom) {
                leaveLive(kickOut = 2, kUncheck = true)
            }
        }
    }

    /**
     * 是否已在直播间
     */
    val isInRoom: Boolean
        get() = roomInfoLiveData.value != null

    /**
     * 当前直播间主播id
     */
    fun getCurrentRoomId(): String? {
        // Returns the room owner's userId, or null when no room is joined.
        return roomInfoLiveData.value?.userId
    }

    /**
     * 是否为当前已加入的直播间
     *
     * @param userId   要判断的直播间所属用户标识
     * @return true 表示为当前已加入的直播间
     */
    fun isCurrentRoom(userId: String?): Boolean {
        // Both this and isOtherRoom return false with no room joined; otherwise exactly one of
        // them is true for a given userId.
        val value = roomInfoLiveData.value ?: return false
        return userId == value.userId
    }

    /**
     * 是否为其他直播间
     *
     * @param userId  要判断的直播间所属用户标识
     * @return true 表示为其他直播间
     */
    fun isOtherRoom(userId: String?): Boolean {
        val value = roomInfoLiveData.value ?: return false
        return userId != value.userId
    }

    private fun onEnterRoom(roomInfo: LiveRoomInfo) {
        if (UserSession.currentUserId() != roomInfo.userId) {
            // Records the enter event once per stay, for viewers only. mapNotNull drops pairs
            // whose value is null, such as a missing source, before the map is passed to
            // StatisticsCenter.
            if (enterEventId.isEmpty()) {
                enterTimeMillis = System.currentTimeMillis()
                enterEventId = StatisticsCenter.addEvent(
                    "enter_liveroom",
                    mapOf(
                        "room_type" to roomInfo.roomType.toString(),
                        "room_number" to roomInfo.roomNumberValue.toString(),
                        "source" to roomInfo.source
                    ).mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
                )
            }
        }
    }

    private fun onLeaveRoom(roomInfo: LiveRoomInfo) {
        if (UserSession.currentUserId() != roomInfo.userId) {
            if (enterEventId.isNotEmpty()) {
                // watch_duration is the milliseconds since the enter event: entering at 1,000,000
                // and leaving at 1,090,000 gives 90,000.
                StatisticsCenter.addEvent(
                    "leave_liveroom", mapOf(
                        "room_type" to roomInfo.roomType.toString(),
                        "room_number" to roomInfo.roomNumberValue.toString(),
                        "watch_duration" to (System.currentTimeMillis() - enterTimeMillis),
                        "enter_event_id" to enterEventId,
                        "source" to roomInfo.source
                    ).mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
                )
            }
            // Reset even when no enter event was pending, so the next room starts fresh.
            enterTimeMillis = 0
            enterEventId = ""
        }
    }

    fun dispatchMessage(message: AbsLiveMessage) {
        // Messages that toLiveItem cannot map give null and are not stored.
        toLiveItem(message)?.also { addHistory(it) }
    }

    fun toLiveItem(message: AbsLiveMessage): AbsLiveDanMuItemEntity? {
        // A message without a sender yields no item. Each known message type maps to its own item
        // kind, missing strings become empty, a missing role becomes 0, and unknown types give
        // null.
        message.sender ?: return null
        val danmu = when (message) {
            is LiveTextMessage -> {
                CommentDanMuItemEntity(
                    accountId = message.sender?.accountId ?: "",
                    userName = message.sender?.userName ?: "",
                    userId = message.sender?.userId ?: "",
                    level = message.sender?.platformRole ?: 0,
                    comment = message.text ?: "",
                    commentExtras = message.atUsers, tags = message.sender?.userTags,
                    count = message.sender?.showGiftTop
                )
            }
            is LiveEnterMessage -> {
                PlainDanMuItemEntity(
                    accountId = message.sender?.accountId ?: "",
                    userName = message.sender?.userName ?: "",
                    userId = message.sender?.userId ?: "",
                    level = message.sender?.platformRole ?: 0,
                    tags = message.sender?.userTags,
                    count = message.sender?.showGiftTop
                )
            }

            is LiveFollowMessage -> {
                FollowDanMuItemEntity(
                    accountId = message.sender?.accountId ?: "",
                    userName = message.sender?.userName ?: "",
                    userId = message.sender?.userId ?: "",
                    level = message.sender?.platformRole ?: 0,
                    tags = message.sender?.userTags,
                    count = message.sender?.showGiftTop,
                )
            }

            is LiveGiftMessage -> {
                GiftDanMuItemEntity(
                    accountId = message.sender?.accountId ?: "",
                    userName = message.sender?.userName ?: "",
                    userId = message.sender?.userId ?: "",
                    level = message.sender?.platformRole ?: 0,
                    giftIcon = message.gift?.iconUrl ?: "",
                    giftName = message.gift?.giftName ?: "",
                    giftNum = message.gift?.quantity ?: 0,
                    null,
                    tags = message.sender?.userTags,
                    count = message.sender?.showGiftTop
                )
            }
            is LiveWelcomeMessage -> {
                SenderDanMuItemEntity(
                    accountId = message.sender?.accountId ?: "",
                    userName = message.sender?.userName ?: "",
                    userId = message.sender?.userId ?: "",
                    level = message.sender?.platformRole ?: 0,
                    tags = message.sender?.userTags, sender = message.target, text = message.welcome
                )
            }
            is CyvaLiaJoinedMessage -> {
                // The comment text is a fixed localized string, not taken from the message.
                CommentDanMuItemEntity(
                    accountId = message.sender?.accountId ?: "",
                    userName = message.sender?.userName ?: "",
                    userId = message.sender?.userId ?: "",
                    level = message.sender?.platformRole ?: 0,
                    comment = ResourceUtils.getString2(R.string.text_fans_join_success_message),
                    tags = message.sender?.userTags,
                )
            }
            else -> null
        }
        return danmu
    }

    fun addHistory(item: AbsLiveDanMuItemEntity) {
        // Keeps at most 1000 items. With 1000 stored, adding one removes the oldest first, which
        // leaves 1000.
        if (messageHistory.size >= 1000) {
            messageHistory.removeFirst()
        }
        messageHistory.addLast(item)
    }

    /**
     * Tells RTC listeners onAudioMuted(false); openRoom calls it before navigating.
     */
    private fun notifyLiveListenersEnd() {
        rtcListeners.forEach {
            it.onAudioMuted(false)
        }
    }

    fun registerCallbacks(){
        // Must be called for login, remote-login and user-info callbacks to reach this object.
        UserSession.addLoginListener(this)
        UserSession.addHandler(this)
    }

    val history: List<AbsLiveDanMuItemEntity>
        get() = messageHistory.toList()

    fun openRoom(hostUser: UserInfo, source: String? = null) {
        notifyLiveListenersEnd()
        // Routes to the client screen with the host user and source. FLAG_ACTIVITY_CLEAR_TOP
        // brings an existing instance of that screen forward and closes the screens above it,
        // rather than stacking another.
        ARouter.getInstance()
            .build("/biz/live/client")
            .withParcelable("key_host_user", hostUser)
            .withString("source", source)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .navigation()
    }

    fun isHeadsetConnected(): Boolean {
        val mAudioManager = application.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val devices = mAudioManager.getDevices(AudioManager.GET_DEVICES_INPUTS)
        // Scans input devices only and returns true just for the USB headset type; other headset
        // types count as not connected.
        for (device in devices) {
            if (device.type == AudioDeviceInfo.TYPE_USB_HEADSET) {
                return true
            }
        }
        return false
    }
}
