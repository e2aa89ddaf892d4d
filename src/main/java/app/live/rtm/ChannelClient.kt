/*
 * Wraps one RTM channel, identified by channelId, on a shared RtmClient, and joins it, leaves it
 * and sends JSON text messages to it. joinChannel creates the channel and stores it in rtmChannel,
 * which leaveChannel and sendMessage then read. Each operation checks for a missing or
 * already-held channel and reports that case with a local ErrorInfo of code -1. SDK results are
 * moved to the main thread before the caller's callbacks run, and received text messages are
 * logged and then passed to listener.
 */
package app.live.rtm

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import account.api.RemoteLoginHandler
import app.thread.runOnMainThread
import app.util.GsonUtils2
import com.dalsato.base.utils.ext.resumeIfActive
import com.dalsato.biz.live.rtm.message.AbsLiveMessage
import app.ext.AppScope
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmChannel
import io.agora.rtm.RtmChannelAttribute
import io.agora.rtm.RtmChannelListener
import io.agora.rtm.RtmChannelMember
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmFileMessage
import io.agora.rtm.RtmImageMessage
import io.agora.rtm.RtmMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import log.Logger
import rtm.RtmMessageListener

class ChannelClient(
    private val rtmClient: RtmClient,
    private val channelId: String,
    private val listener: RtmMessageListener,
    private val remoteLoginListener: RemoteLoginHandler? = null
) {

    private val logTag: String = "rtm.channel"

    /**
     * Set as soon as a join is requested and cleared on join failure or when leave is called;
     * join, leave and send all read this field.
     */
    private var rtmChannel: RtmChannel? = null

    /**
     * Only text messages are forwarded to listener; the other callbacks are empty, so image, file,
     * member, count and attribute events are dropped.
     */
    private val channelListener = object : RtmChannelListener {

        override fun onMessageReceived(message: RtmMessage, fromMember: RtmChannelMember) {
            Logger.d(logTag, "onMessageReceived: $channelId, ${message.text}")

            listener.onMessageReceived(message, fromMember)
        }

        override fun onImageMessageReceived(
            message: RtmImageMessage,
            fromMember: RtmChannelMember
        ) {
        }

        override fun onFileMessageReceived(message: RtmFileMessage, fromMember: RtmChannelMember) {
        }

        override fun onMemberCountUpdated(count: Int) {
        }

        override fun onAttributesUpdated(attributeList: List<RtmChannelAttribute>) {
        }

        override fun onMemberJoined(member: RtmChannelMember) {
        }

        override fun onMemberLeft(member: RtmChannelMember) {
        }
    }

    /**
     * Only join and send failures reach this check; the handler runs on the main dispatcher
     * through AppScope, and with no remoteLoginListener only the log line runs.
     */
    @WorkerThread
    private fun callOnRemoteLoginIfNeed(info: ErrorInfo) {
        // Only these error codes trigger the remote-login callback
        if (info.errorCode == 101 ||
            info.errorCode == 102
        ) {
            AppScope.launch(Dispatchers.Main) {
                Logger.d(logTag, "onRemoteLogin")

                remoteLoginListener?.onRemoteLogin()
            }
        }
    }

    /**
     * A second call while a channel is held fails at once with ErrorInfo(-1, "already joined") and
     * never reaches the SDK.
     */
    @MainThread
    fun joinChannel(onSuccess: (() -> Unit)? = null, onFailure: ((ErrorInfo) -> Unit)? = null) {
        if (rtmChannel != null) {
            ErrorInfo(-1, "already joined").let {
                Logger.d(logTag, "joinChannel onFailure: $channelId, $it")

                onFailure?.invoke(it)

                return
            }
        }

        rtmClient.createChannel(channelId, channelListener).let {
            it.join(object : ResultCallback<Void> {
                override fun onSuccess(v: Void?) {
                    runOnMainThread {
                        Logger.d(logTag, "joinChannel onSuccess: $channelId")

                        onSuccess?.invoke()
                    }
                }

                override fun onFailure(errorInfo: ErrorInfo) {
                    callOnRemoteLoginIfNeed(errorInfo)

                    runOnMainThread {
                        Logger.d(logTag, "joinChannel onFailure: $channelId, $errorInfo")

                        // The identity check releases and clears only the channel this call
                        // created, so a channel stored by a later join is left alone.
                        if (rtmChannel === it) {
                            it.release()
                            rtmChannel = null
                        }

                        onFailure?.invoke(errorInfo)
                    }
                }

            })
            // Stored right after join is requested, not on success, so a second joinChannel made
            // while the first is pending hits the already-joined guard.
            rtmChannel = it
        }
    }

    /**
     * Suspends until one of the join callbacks fires. It gives true on success and false on any
     * failure, including the already-joined case.
     */
    suspend fun joinChannelSuspend(): Boolean = suspendCancellableCoroutine { cont ->
        joinChannel(
            {
                cont.resumeIfActive(true)
            },
            {
                cont.resumeIfActive(false)
            }
        )
    }

    /**
     * With no channel held, fails at once with ErrorInfo(-1, "rtmChannel is not join") and makes
     * no SDK call.
     */
    fun leaveChannel(onSuccess: (() -> Unit)? = null, onFailure: ((ErrorInfo) -> Unit)? = null) {
        rtmChannel.let {
            if (it == null) {
                ErrorInfo(-1, "rtmChannel is not join").also { error ->
                    Logger.d(logTag, "leaveChannel onFailure: $channelId, $error")

                    onFailure?.invoke(error)

                    return
                }
            }

            it.leave(object : ResultCallback<Void> {
                override fun onSuccess(v: Void?) {
                    runOnMainThread {
                        Logger.d(logTag, "leaveChannel onSuccess: $channelId")

                        it.release()
                        onSuccess?.invoke()
                    }
                }

                override fun onFailure(errorInfo: ErrorInfo) {
                    runOnMainThread {
                        Logger.d(logTag, "leaveChannel onFailure: $channelId, $errorInfo")

                        it.release()
                        onFailure?.invoke(errorInfo)
                    }
                }

            })
            // The field is cleared before the leave result arrives, so a new join may start at
            // once; the captured it keeps the old channel so either callback can release it.
            rtmChannel = null
        }
    }

    /**
     * Serializes the message with GsonUtils2 and sends it as text. A missing channel, or a null or
     * blank JSON string, fails at once with ErrorInfo(-1, "params invalid").
     */
    fun sendMessage(
        message: AbsLiveMessage,
        onSuccess: (() -> Unit)? = null,
        onFailure: ((ErrorInfo) -> Unit)? = null
    ) {
        val msg = GsonUtils2.toJson2(message)
        val channel = rtmChannel
        if (channel == null || msg.isNullOrBlank()) {
            ErrorInfo(-1, "params invalid").let {
                Logger.i(logTag, "sendMessage onFailure: $it")

                onFailure?.invoke(it)

                return
            }
        }

        channel.sendMessage(
            rtmClient.createMessage(msg),
            object : ResultCallback<Void> {
                override fun onSuccess(v: Void?) {
                    runOnMainThread {
                        Logger.i(logTag, "sendMessage onSuccess: $msg")

                        onSuccess?.invoke()
                    }
                }

                override fun onFailure(errorInfo: ErrorInfo) {
                    // Applies the same remote-login check as join; both the success and the
                    // failure log include the serialized text.
                    callOnRemoteLoginIfNeed(errorInfo)

                    runOnMainThread {
                        Logger.i(logTag, "sendMessage onFailure: $errorInfo, $msg")

                        onFailure?.invoke(errorInfo)
                    }
                }
            }
        )
    }
}
