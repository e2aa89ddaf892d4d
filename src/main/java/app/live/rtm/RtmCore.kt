/*
 * Holds one RtmClient for the whole process and routes its traffic. init must run before any other
 * call, because it creates the client that every other method uses. Incoming peer messages are
 * parsed for a JSON "type" field and handed to messageHandler. Connection-state callbacks drive
 * the reconnect flag and the remote-login handler. login installs a fresh RtmSender and
 * MessageDispatcher, and logout clears them again. At most one global channel is kept; it is
 * joined and left through the two channel methods.
 */
package app.live.rtm

import account.api.RemoteLoginHandler
import app.account.UserSession
import app.account.UserSessionHandler
import app.common.Persistent
import app.ext.AppScope
import app.ext.toJsonObject
import app.foundation.application
import app.moshi.LoginMethod
import app.thread.postDelayed2
import app.thread.runOnMainThread
import com.dalsato.account.model.UserInfo
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import config.AgoraConfig
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmClientListener
import io.agora.rtm.RtmFileMessage
import io.agora.rtm.RtmImageMessage
import io.agora.rtm.RtmMediaOperationProgress
import io.agora.rtm.RtmMessage
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.Logger
import rtm.ResultListener
import rtm.RtmMessageListener

/**
 * RTM消息发送和接收中心
 */
object RtmCore : UserSessionHandler {
    private const val TAG = "tag_rtm"

    /**
     * Created only in init; any use before init throws UninitializedPropertyAccessException.
     */
    private lateinit var rtmClient: RtmClient

    /**
     * 登录后用于发送消息
     */
    internal var session: RtmSender? = null

    /**
     * 登录后分发收到的消息
     */
    var messageHandler: MessageDispatcher? = null

    private var remoteLoginHandler : RemoteLoginHandler? = null

    /**
     * 全局的消息通道
     */
    private var globalChannel : GlobalChannel? = null

    /**
     * Set on state 4 and consumed atomically on state 3. Because of this, reconnectEvent fires
     * once per reconnect and not on the first connect after login.
     */
    private val reconnecting = AtomicBoolean(false)

    // 通知消息链接已重连
    val reconnectEvent = UnPeekLiveData.Builder<Unit>().create()

    /**
     * Registering as a session handler makes the session's logout reach onUserLogout here.
     */
    fun init(remoteLoginHandler : RemoteLoginHandler? = null) {
        this.remoteLoginHandler = remoteLoginHandler
        UserSession.addHandler(this)
        rtmClient = RtmClient.createInstance(application, AgoraConfig.appId, object : RtmClientListener {
            override fun onConnectionStateChanged(state: Int, reason: Int) {
                Logger.i(TAG, "onConnectionStateChanged: state=$state, reason=$reason")
                when (state) {
                    // 连接中止
                    5 -> {
                        // The handler is called from an IO coroutine rather than inside the SDK
                        // callback. It is read at run time, so it is whichever handler init last
                        // stored.
                        AppScope.launch(Dispatchers.IO) {
                            Logger.i(TAG, "onRemoteLogin")
                            RtmCore.remoteLoginHandler?.onRemoteLogin()
                        }
                    }
                    // 重连中
                    4 -> {
                        reconnecting.set(true)
                    }
                    // 已连接
                    3 -> {
                        // compareAndSet lets only the first connected state after a reconnect
                        // through. For example, the sequence 4, 4, 3, 3 posts a single event.
                        if (reconnecting.compareAndSet(true, false)) {
                            Logger.i(TAG, "rtm reconnected")
                            // postValue may be called from any thread, so the SDK callback thread
                            // does not matter here.
                            reconnectEvent.postValue(Unit)
                        }
                    }
                }
            }

            override fun onFileMessageReceivedFromPeer(fileMessage: RtmFileMessage?, peerId: String?) {
                Logger.d(TAG, "onFileMessageReceivedFromPeer")
            }

            override fun onImageMessageReceivedFromPeer(imageMessage: RtmImageMessage?, peerId: String?) {
                Logger.d(TAG, "onImageMessageReceivedFromPeer")
            }

            override fun onMediaDownloadingProgress(mediaOperationProgress: RtmMediaOperationProgress?, requestId: Long) {
                Logger.d(TAG, "onMediaDownloadingProgress")
            }

            override fun onMediaUploadingProgress(mediaOperationProgress: RtmMediaOperationProgress?, requestId: Long) {
                Logger.d(TAG, "onMediaUploadingProgress")
            }

            override fun onMessageReceived(rtmMessage: RtmMessage?, peerId: String?) {
                Logger.i(TAG, "onMessageReceived: message=${rtmMessage?.text} peerId=$peerId")
                try {
                    val text = rtmMessage?.text
                    // Messages with a blank peer id or blank text are dropped without logging an
                    // error.
                    if (peerId.isNullOrBlank().not() && text.isNullOrBlank().not()) {
                        // The text must be a JSON object; a parse failure is caught below and
                        // logged. A missing "type" makes optInt return 0, which is passed to the
                        // mapper as is.
                        val type = MessageTypeMapper.fromValue(text!!.toJsonObject().optInt("type"))
                        if (type != MessageType.Unknown) {
                            // Dispatch happens only while a dispatcher exists, that is between a
                            // login call and the next logout.
                            messageHandler?.dispatch(type, peerId!!, text)
                        }
                    }
                } catch (e: Exception) {
                    Logger.e(TAG, "消息解析失败", e)
                }
            }

            override fun onPeersOnlineStatusChanged(peers: MutableMap<String, Int>) {
                Logger.d(TAG, "onPeersOnlineStatusChanged $peers")
            }

            override fun onTokenExpired() {
                Logger.i(TAG, "onTokenExpired")
            }
        })
    }

    /**
     * The token may be null and is passed through to the SDK. Both outcomes are delivered to the
     * callback on the main thread.
     */
    fun login(uid: String, token: String?, callback: ResultListener) {
        Logger.i(TAG, "login start: uid=$uid")
        rtmClient.login(token, uid, object : ResultCallback<Void> {
            override fun onSuccess(result: Void?) {
                runOnMainThread {
                    Logger.i(TAG, "login success")
                    callback.onSuccess()
                }
            }

            override fun onFailure(errorInfo: ErrorInfo) {
                runOnMainThread {
                    Logger.w(TAG, "login onFailure: $errorInfo")
                    // 错误码8时先登出再重新登录
                    if (errorInfo.errorCode == 8) {
                        // This logout also clears session and messageHandler, and the delayed
                        // login recreates them. No retry counter exists, so each code-8 failure
                        // schedules another attempt.
                        logout()
                        postDelayed2 {
                            login(uid, token, callback)
                        }
                    } else {
                        callback.onFail(errorInfo.errorCode, errorInfo.errorDescription)
                    }
                }
            }
        })
        // These are replaced on every call, retries included, before the result arrives. Listeners
        // on the previous dispatcher are not carried over to the new one.
        session = RtmSender(rtmClient)
        messageHandler = MessageDispatcher()
    }

    /**
     * Local state is cleared right after the request is sent, without waiting for the SDK result.
     * The listener is optional.
     */
    fun logout(listener: ResultListener? = null) {
        Logger.i(TAG, "logout start")
        rtmClient.logout(object : ResultCallback<Void> {
            override fun onSuccess(result: Void?) {
                runOnMainThread {
                    Logger.i(TAG, "logout onSuccess")
                    listener?.onSuccess()
                }
            }

            override fun onFailure(errorInfo: ErrorInfo) {
                runOnMainThread {
                    Logger.i(TAG, "logout onFailure: $errorInfo")
                    listener?.onFail(errorInfo.errorCode, errorInfo.errorDescription)
                }
            }
        })
        session = null
        // Cleared before the field is nulled, so any remaining reference to the old dispatcher
        // delivers nothing.
        messageHandler?.clearListeners()
        messageHandler = null
    }

    override suspend fun onAfterLogin(loginMethod: LoginMethod, userInfo: UserInfo) {
        super.onAfterLogin(loginMethod, userInfo)
    }

    /**
     * Unlike RtmAuthProvider.logout, this path neither leaves the global channel nor passes a
     * listener.
     */
    override suspend fun onUserLogout(loginMethod: LoginMethod, removedInfo: UserInfo?) {
        logout()
    }

    override suspend fun onRemoteLogin() {
        super.onRemoteLogin()
    }

    /**
     * 创建指定频道的消息通道
     */
    fun createChannel(channelId: String, listener: RtmMessageListener): ChannelClient {
        // A new ChannelClient is made on each call; it shares this client and remote-login handler
        // but is not tracked here.
        return ChannelClient(rtmClient, channelId, listener, remoteLoginHandler)
    }

    fun joinGlobalChannel() {
        // A missing stored id becomes empty and is skipped by the check below.
        val channelId = Persistent.globalChannel ?: ""
        // While a channel exists, another join does nothing, even if the stored id has changed
        // since.
        if (channelId.isNotBlank() && globalChannel == null) {
            Logger.i(TAG, "joinGlobalChannel: channelId=${channelId}")
            val globalChannel = GlobalChannel(rtmClient, channelId)
            globalChannel.join()
            // The field is set only after join() has been called on the new channel.
            this.globalChannel = globalChannel
        }
    }

    fun leaveGlobalChannel() {
        // Does nothing when no channel is held. Clearing the field lets a later joinGlobalChannel
        // create a new channel.
        globalChannel?.also {
            Logger.i(TAG, "leaveGlobalChannel: channelId=${it.channelId}")
            it.leave()
            globalChannel = null
        }
    }
}
