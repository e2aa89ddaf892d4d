/*
 * Receives peer messages of two types through RtmCore.messageHandler and turns them into account
 * and wallet updates. The listener is registered each time onUserInfoChanged reports a logged-in
 * user, which replaces its action list with the same two types. Each message is JSON with an int
 * "type" and a string "message". A recharge payload goes to rechargeData and starts a user-info
 * and wallet reload on the main thread. A noble level change reloads user info and then posts an
 * event with the new data. unregister only removes the hub as a login listener.
 */
package app.live.rtm

import androidx.annotation.WorkerThread
import app.account.LoginListener
import app.account.UserSession
import app.ext.toJsonObject
import log.Logger
import app.moshi.fromJson
import app.noble.UserNobleLevelChangedEvent
import app.thread.runOnMainThread
import com.dalsato.account.model.UserInfo
import com.dalsato.biz.live.rtm.message.RechargeMessage
import com.jeremyliao.liveeventbus.LiveEventBus
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import wallet.WalletModel

object GlobalMessageHub : LoginListener {
    const val TAG = "tag_global_message"

    val rechargeData = UnPeekLiveData.Builder<RechargeMessage>().create()
    val refreshEvents = UnPeekLiveData.Builder<Unit>().create()
    val boolData = UnPeekLiveData.Builder<Boolean>().create()
    val closeEvents = UnPeekLiveData.Builder<Unit>().create()
    val intData = UnPeekLiveData.Builder<Int>().create()

    private val messageListener = object : MessageListener {
        @WorkerThread
        override fun onMessage(peerId: String, message: String) {
            Logger.i(TAG, "onMessageReceived: message=$message")
            val json = message.toJsonObject()
            val messageStr = json.optString("message")
            val messageType = json.optInt("type")
            // A missing "type" gives 0 from optInt, so the message matches only if a MessageType
            // has value 0.
            if (messageType == MessageType.RechargeAmount.value) {
                messageStr.fromJson<RechargeMessage>()?.let {
                    runOnMainThread {
                        rechargeData.postValue(it)
                        UserSession.refreshUserInfo()
                        WalletModel.loadWallet()
                    }
                }
            } else if (messageType == MessageType.NobleLevelChangePush.value) {
                runOnMainThread {
                    // The event is built from the refreshed user info passed to the callback, and
                    // nobleInfo is null when selfSpecialEffectsVO is null.
                    UserSession.refreshUserInfo(afterRefreshComplete = {
                        LiveEventBus.get(
                            UserNobleLevelChangedEvent::class.java
                        ).post(
                            UserNobleLevelChangedEvent(
                                userId = it.userId, nobleInfo = it.selfSpecialEffectsVO?.nobleInfo
                            )
                        )
                    })
                }
            }
        }
    }

    override fun onUserInfoChanged(userInfo: UserInfo, logged: Boolean) {
        if (logged) {
            // When messageHandler is null, nothing is registered for this login.
            RtmCore.messageHandler?.register(
                listOf(
                    MessageType.RechargeAmount,
                    MessageType.NobleLevelChangePush
                ), messageListener
            )
        }
    }

    fun unregister() {
        UserSession.removeLoginListener(this)
    }
}
