package account

import com.dalsato.account.model.UserInfo

/**
 * Told when the current user's info is saved anew (a refresh, a profile edit, a recharge).
 */
interface UserInfoUpdateListener {
    fun onUserInfoUpdated(userInfo: UserInfo)
}
