/*
 * Serialises chat, read-receipt, gift and PK payloads into a MessageBean JSON string and sends it
 * to one peer through the Agora RtmClient. Every public method builds the message, sets offline
 * messaging, and passes it to sendMessage, which logs and turns the SDK callback into a (success,
 * error) pair. The text, mark-read and gift paths hand that pair straight to the caller's lambda.
 * sendPkMessage instead wraps its callbacks in ResultHandler so they run through runOnMainThread.
 * Failure codes 3 and 4 are reported as success with the error attached.
 */
package app.live.rtm

import log.Logger
import app.moshi.MoshiHolder
import app.thread.runOnMainThread
import app.util.GsonUtils2
import com.dalsato.biz.live.rtm.GiftForMessage
import com.dalsato.biz.live.rtm.MessageBean
import com.dalsato.biz.live.rtm.PKReceiveMessage
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmMessage
import io.agora.rtm.SendMessageOptions

internal class RtmSender(private val client: RtmClient) {

    val tag = "agora.sender"

    /**
     * action.value becomes the bean type and id may be null; offline messaging is on so the peer
     * can still receive the message later.
     */
    fun sendTextMessage(peerId: String, action: MessageType, id: Long?, text: String, onResult: (Boolean, ErrorInfo?) -> Unit) {
        val bean = MessageBean(
            msgId = id,
            type = action.value,
            text = text
        )
        val json = GsonUtils2.toJson2(bean)
        val message = client.createMessage().apply { this.text = json }
        val sendOption = SendMessageOptions().apply {
            enableOfflineMessaging = true
        }
        sendMessage(peerId, message, sendOption, onResult)
    }

    /**
     * msgIds is passed through as one string, with no message id or text set.
     */
    fun sendMarkRead(peerId: String, msgIds: String, onResult: (Boolean, ErrorInfo?) -> Unit) {
        val bean = MessageBean(
            type = MessageType.MarkRead.value,
            msgIds = msgIds
        )
        val json = GsonUtils2.toJson2(bean)
        val message = client.createMessage().apply { text = json }
        val sendOption = SendMessageOptions().apply {
            enableOfflineMessaging = true
        }
        sendMessage(peerId, message, sendOption, onResult)
    }

    fun sendGift(peerId: String, action: MessageType, id: Long?, gift: GiftForMessage?, onResult: (Boolean, ErrorInfo?) -> Unit) {
        val bean = MessageBean(
            msgId = id,
            type = action.value,
            gift = gift
        )
        val json = GsonUtils2.toJson2(bean)
        val message = client.createMessage().apply { text = json }
        val sendOption = SendMessageOptions().apply {
            enableOfflineMessaging = true
        }
        sendMessage(peerId, message, sendOption, onResult)
    }

    /**
     * The PK payload is encoded by Moshi and nested as a string inside a Gson-encoded MessageBean.
     * A Moshi failure is logged and leaves that field null rather than stopping the send.
     */
    fun sendPkMessage(peerId: String, action: Int, pkMessage: PKReceiveMessage, onSuccess: (() -> Unit)? = null, onFailure: ((errorInfo: ErrorInfo) -> Unit)? = null) {
        val json = try {
            MoshiHolder.moshi.adapter(PKReceiveMessage::class.java).toJson(pkMessage)
        } catch (e: Exception) {
            Logger.error("JsonUtil", "toJson parse failed!!!", e)
            null
        }
        val bean = GsonUtils2.toJson2(MessageBean(type = action, message = json))
        // This early failure calls onFailure directly on the caller's thread, unlike SDK results,
        // which go through ResultHandler.
        if (bean.isNullOrEmpty()) {
            val err = ErrorInfo(-1, "json is empty")
            Logger.log(tag, "sendPKMessage fail: $err")
            onFailure?.invoke(err)
            return
        }
        val msg = client.createMessage().apply { text = bean }
        val sendOption = SendMessageOptions().apply {
            enableOfflineMessaging = false
        }
        val handler = ResultHandler(onSuccess, onFailure)
        sendMessage(peerId, msg, sendOption, handler)
    }

    private fun sendMessage(
        peerId: String,
        message: RtmMessage,
        options: SendMessageOptions,
        event: (Boolean, ErrorInfo?) -> Unit
    ) {
        Logger.log(tag, "sendMessageToPeer to:$peerId message:${message.text}")
        client.sendMessageToPeer(peerId, message, options, object : ResultCallback<Void> {
            override fun onSuccess(response: Void?) {
                Logger.log(tag, "sendTextMessage success")
                event(true, null)
            }

            override fun onFailure(errorInfo: ErrorInfo) {
                Logger.log(tag, "sendTextMessage failure $errorInfo")
                // error codes 3 and 4 are still reported as sent
                if (errorInfo.errorCode == 4 || errorInfo.errorCode == 3) {
                    // The errorInfo still travels with the success flag, but ResultHandler drops
                    // it and calls only onSuccess.
                    event(true, errorInfo)
                    return
                }
                event(false, errorInfo)
            }
        })
    }

    /**
     * Adapts the optional success and failure callbacks to the (Boolean, ErrorInfo?) shape of
     * sendMessage, and posts each result through runOnMainThread.
     */
    private class ResultHandler(
        private val onSuccess: (() -> Unit)?,
        private val onFailure: ((errorInfo: ErrorInfo) -> Unit)?
    ) : (Boolean, ErrorInfo?) -> Unit {

        override fun invoke(success: Boolean, errorInfo: ErrorInfo?) {
            runOnMainThread(CallbackTask(success, onSuccess, onFailure, errorInfo))
        }

        private class CallbackTask(
            private val success: Boolean,
            private val onSuccess: (() -> Unit)?,
            private val onFailure: ((errorInfo: ErrorInfo) -> Unit)?,
            private val errorInfo: ErrorInfo?
        ) : () -> Unit {

            override fun invoke() {
                // A failure that arrives without error info gets a placeholder ErrorInfo with code
                // -1, so onFailure always receives a value.
                if (success) onSuccess?.invoke()
                else onFailure?.invoke(errorInfo ?: ErrorInfo(-1, "unknown error"))
            }
        }
    }
}
