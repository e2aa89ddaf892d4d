/*
 * Adapts RtmCore to the session's auth interface. A successful login joins the global channel
 * before the session callback hears of it. Logout leaves that channel first, then logs out and
 * forwards the result unchanged.
 */
package app.live.rtm

import app.account.UserSession
import app.chat.gift.IMReceiver
import rtm.ResultListener

class RtmAuthProvider : UserSession.AuthProvider {
    override fun login(userId: String, rtmToken: String, callback: UserSession.AuthCallback) {
        RtmCore.login(userId, rtmToken, object : ResultListener {
            override fun onSuccess() {
                RtmCore.joinGlobalChannel()
                callback.onSuccess()
            }

            override fun onFail(errorCode: Int, message: String) {
                callback.onFail(errorCode, message)
            }
        })
        // Runs as soon as the login request is issued, without waiting for its result, so it
        // happens whether login succeeds or fails.
        IMReceiver.registerListener()
    }

    override fun logout(callback: UserSession.AuthCallback) {
        RtmCore.leaveGlobalChannel()
        RtmCore.logout(object : ResultListener {
            override fun onSuccess() {
                callback.onSuccess()
            }

            override fun onFail(errorCode: Int, message: String) {
                callback.onFail(errorCode, message)
            }
        })
    }
}
