package app.account

import com.dalsato.account.model.UserInfo

/**
 * Told when a user logs in or out and whenever the logged-in user's info is refreshed.
 * On logout [userInfo] is the user that was removed and [isLogin] is false.
 */
interface LoginListener {
    fun onUserInfoChanged(userInfo: UserInfo, isLogin: Boolean)
}
