package app.account

import app.moshi.LoginMethod
import com.dalsato.account.model.UserInfo

/**
 * Takes part in the session's life cycle; [UserSession] awaits each call in turn.
 */
interface UserSessionHandler {
    /**
     * A login with [method] is about to be sent; [userInfo] is the user of the current session, if any.
     */
    suspend fun onBeforeLogin(method: LoginMethod, userInfo: UserInfo?) {
    }

    /**
     * The login with [method] succeeded and [userInfo] is now the current user.
     */
    suspend fun onAfterLogin(method: LoginMethod, userInfo: UserInfo) {
    }

    /**
     * The session signed in with [loginMethod] is ending; [removedInfo] is its user, if still known.
     */
    suspend fun onUserLogout(loginMethod: LoginMethod, removedInfo: UserInfo?) {
    }

    /**
     * The account was signed in elsewhere or its token expired.
     */
    suspend fun onRemoteLogin() {
    }
}
