/*
 * Immutable profile state for one userId; userInfo and errorInfo both default to null.
 */
package viewstate2

import com.dalsato.account.model.UserInfo
import com.dalsato.base.auge.bean.ApiErrorInfo

data class UserProfileViewState(
    val userId: String, // 用户ID
    val userInfo: UserInfo? = null, // 用户信息
    val errorInfo: ApiErrorInfo? = null, // 错误信息
)
