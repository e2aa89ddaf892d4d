package app.account

import account.UserInfoUpdateListener
import account.api.AccountApi
import android.os.Build
import app.common.DeviceInfo
import app.common.Persistent
import app.moshi.LoginMethod
import app.moshi.MoshiHolder
import app.net.retrofit.ServiceLocator
import app.result.LogoutReason
import app.result.Result
import app.result.toError
import com.dalsato.account.model.LoginReq
import com.dalsato.account.model.LoginResponse
import com.dalsato.account.model.UserInfo
import com.dalsato.base.db.DBManager
import gender.Gender
import http.HttpResult
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import log.Logger
import java.util.concurrent.CopyOnWriteArrayList

const val TAG_ACCOUNT = "tag_account"

/**
 * The signed-in user of the app: logs in and out through [AccountApi], keeps the token and the
 * user in [Persistent], and tells the RTM login ([AuthProvider]), the push account
 * ([AccountBinder]), the [UserSessionHandler]s and the listeners about each change.
 */
object UserSession {

    /** loginType of a Google login request. */
    private const val LOGIN_TYPE_GOOGLE = 1

    /** loginType of a phone and SMS-code login request. */
    private const val LOGIN_TYPE_MOBILE = 2

    /** Looked up on each use, so a changed API host (the test config's Custom host) is followed. */
    private val api: AccountApi
        get() = ServiceLocator.create(AccountApi::class.java)

    private val scope = MainScope()

    private val loginListeners = CopyOnWriteArrayList<LoginListener>()
    private val updateListeners = CopyOnWriteArrayList<UserInfoUpdateListener>()
    private val handlers = CopyOnWriteArrayList<UserSessionHandler>()

    private var authProvider: AuthProvider? = null
    private var accountBinder: AccountBinder? = null

    /**
     * The current user, or the one stored by the last session until [autoLogin] confirms it.
     * Setting it changes only the memory copy; [save] stores it.
     */
    @get:JvmName("currentUserInfo")
    @Volatile
    var userInfo: UserInfo? = null

    /**
     * True once a login or [autoLogin] has succeeded in this process, until the session is cleared.
     */
    @get:JvmName("loggedIn")
    @Volatile
    var isLoggedIn: Boolean = false
        private set

    /** The device model, sent with the statistics. */
    val model: String
        get() = Build.MODEL

    /**
     * Restores the stored user and takes the RTM login and the push account binding that follow
     * the session.
     */
    fun initialize(authProvider: AuthProvider, accountBinder: AccountBinder) {
        this.authProvider = authProvider
        this.accountBinder = accountBinder
        userInfo = Persistent.loginUser?.let {
            try {
                MoshiHolder.adapter<UserInfo>().fromJson(it)
            } catch (e: Exception) {
                Logger.e(TAG_ACCOUNT, "initialize: stored user parse failed", e)
                null
            }
        }
        Logger.i(TAG_ACCOUNT, "initialize user=${userInfo?.userId}")
    }

    // region user info

    fun getUserInfo(): UserInfo? = userInfo

    fun getCurrentUser(): UserInfo? = userInfo

    fun currentUser(): UserInfo? = userInfo

    /** The logged-in user, or null when no session is active. */
    fun getLoginUser(): UserInfo? = if (isLoggedIn) userInfo else null

    /** The current user's id, or "" without one. */
    @get:JvmName("userIdValue")
    val userId: String
        get() = userInfo?.userId.orEmpty()

    fun getUserId(): String = userId

    fun currentUserId(): String = userId

    fun getCurrentUserId(): String = userId

    /** The current user's account id (the number shown as ID), or "" without one. */
    @get:JvmName("accountIdValue")
    val accountId: String
        get() = userInfo?.accountId.orEmpty()

    fun getAccountId(): String = accountId

    fun currentAccountId(): String = accountId

    fun isLoggedIn(): Boolean = isLoggedIn

    fun isLogin(): Boolean = isLoggedIn

    /** Whether a session was established in this running process. */
    val isLoggedInSession: Boolean
        get() = isLoggedIn

    /** The host's own live room number, or 0 without one. */
    fun getRoomId(): Int = userInfo?.roomNumber ?: 0

    /**
     * Stores the current user and tells the [UserInfoUpdateListener]s.
     */
    fun save() {
        val user = userInfo
        Persistent.setLoginUser(user?.let { MoshiHolder.adapter<UserInfo>().toJson(it) })
        if (user != null) {
            updateListeners.forEach { it.onUserInfoUpdated(user) }
        }
    }

    fun updateUserInfo(user: UserInfo?) {
        userInfo = user
        save()
    }

    /**
     * Loads the current user from the server, stores it and tells the listeners; then calls
     * [afterRefreshComplete] with it. Does nothing without a session.
     */
    fun refreshUserInfo(afterRefreshComplete: ((UserInfo) -> Unit)? = null) {
        if (!isLoggedIn) return
        scope.launch {
            val httpResult = api.getUserInfo()
            val user = httpResult.data
            if (httpResult.isSuccess && user != null && isLoggedIn) {
                updateUserInfo(user)
                loginListeners.forEach { it.onUserInfoChanged(user, true) }
                afterRefreshComplete?.invoke(user)
            } else {
                Logger.w(TAG_ACCOUNT, "refreshUserInfo fail: $httpResult")
            }
        }
    }

    /**
     * Tells the login listeners the current state again.
     */
    fun syncLoginState() {
        val user = userInfo ?: return
        loginListeners.forEach { it.onUserInfoChanged(user, isLoggedIn) }
    }

    // endregion

    // region flags

    /** Whether the current user is a live host. */
    fun isLiveHost(): Boolean = userInfo?.isUserTypeHost == true

    /** Whether a signed-in account (not a guest) is in use. */
    fun isAnchorAccount(): Boolean = isLoggedIn && Persistent.loginMethod != LoginMethod.Guest

    fun shouldShowAnchorCenter(): Boolean =
        isLiveHost() && !AppViewModel.sysConfig?.anchorCenterUrl.isNullOrBlank()

    fun isNoble(): Boolean = userInfo?.isNoble == true

    /** Whether the noble pages are configured. */
    fun isNobleEnabled(): Boolean = !AppViewModel.sysConfig?.nobleConfigInfo?.nobleDetailUrl.isNullOrBlank()

    /** Whether new users are asked to complete their profile after the first login. */
    fun isProfileCompletionEnabled(): Boolean =
        AppViewModel.sysConfig?.registerInfo?.isCompletionProfileEnabled == true

    fun canShowProfileEdit(): Boolean = isProfileCompletionEnabled()

    /** A required gender leaves out the "secret" choice. */
    fun shouldHideSecretGender(): Boolean = AppViewModel.sysConfig?.registerInfo?.isGenderRequired == true

    /** The mine page's tab header row is always present. */
    fun isTabHeaderHidden(): Boolean = false

    // endregion

    // region listeners and handlers

    fun addLoginListener(listener: LoginListener) {
        if (listener !in loginListeners) loginListeners.add(listener)
    }

    fun removeLoginListener(listener: LoginListener) {
        loginListeners.remove(listener)
    }

    fun addUserInfoUpdateListener(listener: UserInfoUpdateListener) {
        if (listener !in updateListeners) updateListeners.add(listener)
    }

    fun removeUserInfoUpdateListener(listener: UserInfoUpdateListener) {
        updateListeners.remove(listener)
    }

    fun addHandler(handler: UserSessionHandler) {
        if (handler !in handlers) handlers.add(handler)
    }

    fun removeHandler(handler: UserSessionHandler) {
        handlers.remove(handler)
    }

    // endregion

    // region login

    suspend fun sendVerificationCode(countryCode: String, phone: String): Result<Any?> {
        val httpResult = api.sendVerificationCode(mapOf("mobileCountry" to countryCode, "mobilePhone" to phone))
        return if (httpResult.isSuccess) Result.Success(httpResult.data) else httpResult.toError()
    }

    /**
     * Logs in with a phone number and the SMS [code]; [account] is the full number (country code
     * and phone) the user typed.
     */
    suspend fun loginByMobile(countryCode: String, phone: String, account: String, code: String): Result<UserInfo> {
        Logger.i(TAG_ACCOUNT, "loginByMobile account=$account")
        val request = LoginReq(
            loginType = LOGIN_TYPE_MOBILE,
            code = code,
            deviceId = DeviceInfo.randomId,
            mobileCountry = countryCode,
            mobilePhone = phone,
        )
        val result = login(LoginMethod.Mobile, request)
        if (result is Result.Success) {
            Persistent.setLoginCountryCode(countryCode)
            Persistent.setLoginPhone(phone)
        }
        return result
    }

    /**
     * Logs in with the Google account the sign-in service returned.
     */
    suspend fun loginWithGoogle(id: String, displayName: String, photoUrl: String, email: String): Result<UserInfo> {
        val request = LoginReq(
            loginType = LOGIN_TYPE_GOOGLE,
            deviceId = DeviceInfo.randomId,
            userId = id,
            nickName = displayName,
            avatarUrl = photoUrl,
            email = email,
        )
        return login(LoginMethod.Google, request)
    }

    private suspend fun login(method: LoginMethod, request: LoginReq): Result<UserInfo> {
        handlers.forEach { it.onBeforeLogin(method, userInfo) }
        @Suppress("UNCHECKED_CAST")
        val args = MoshiHolder.adapter<LoginReq>().toJsonValue(request) as Map<String, Any>
        val httpResult: HttpResult<LoginResponse> = api.login(args)
        val response = httpResult.data
        if (!httpResult.isSuccess || response == null) {
            Logger.w(TAG_ACCOUNT, "login fail: method=$method, result=$httpResult")
            return httpResult.toError()
        }
        Persistent.setToken(response.token)
        Persistent.setSaToken(response.satoken)
        Persistent.setGlobalChannel(response.globalChannel)
        Persistent.setLoginMethod(method)
        updateUserInfo(response.user)
        startSession(method, response.user)
        return Result.Success(response.user)
    }

    /**
     * Confirms the stored session: the stored [token] is sent, and the server's answer for the
     * user becomes the current user.
     */
    suspend fun autoLogin(userId: String, token: String): Result<UserInfo> {
        Logger.i(TAG_ACCOUNT, "autoLogin userId=$userId")
        handlers.forEach { it.onBeforeLogin(LoginMethod.Auto, userInfo) }
        Persistent.setToken(token)
        val httpResult = api.getUserInfo()
        val user = httpResult.data
        if (!httpResult.isSuccess || user == null) {
            Logger.w(TAG_ACCOUNT, "autoLogin fail: $httpResult")
            return httpResult.toError()
        }
        updateUserInfo(user)
        startSession(LoginMethod.Auto, user)
        return Result.Success(user)
    }

    private suspend fun startSession(method: LoginMethod, user: UserInfo) {
        isLoggedIn = true
        // Each user keeps chats in a database of their own.
        DBManager.openOrCreateDatabase(user.userId)
        handlers.forEach { it.onAfterLogin(method, user) }
        authProvider?.login(user.userId, user.rtcToken.orEmpty(), LogCallback("rtm login"))
        if (method == LoginMethod.Auto) {
            accountBinder?.bindAccountIfNeeded(user.userId)
        } else {
            accountBinder?.bindAccount2(user.userId)
        }
        loginListeners.forEach { it.onUserInfoChanged(user, true) }
    }

    /**
     * The login page is about to be shown: the remembered login method is dropped, so that the
     * page's result counts as a login only once a new one is stored.
     */
    fun openLoginPage() {
        Logger.i(TAG_ACCOUNT, "openLoginPage")
        Persistent.setLoginMethod(null)
    }

    // endregion

    // region logout

    /**
     * Ends the session: the server is told (unless the account was deleted, or no token is left),
     * then the handlers, RTM, the push account and the sign-in services; the stored user and token
     * are cleared last.
     */
    suspend fun logout(reason: LogoutReason = LogoutReason.LogOut) {
        val method = Persistent.loginMethod ?: LoginMethod.Guest
        val removed = userInfo
        Logger.i(TAG_ACCOUNT, "logout reason=$reason, method=$method, user=${removed?.userId}")
        if (reason == LogoutReason.LogOut && !Persistent.token.isNullOrEmpty()) {
            val httpResult = api.logout()
            if (httpResult.isFailure) Logger.w(TAG_ACCOUNT, "logout request fail: $httpResult")
        }
        handlers.forEach { it.onUserLogout(method, removed) }
        authProvider?.logout(LogCallback("rtm logout"))
        accountBinder?.unbindAccount2(object : UnbindListener {
            override fun onSuccess() {
            }

            override fun onFailure(errorCode: String, errorMsg: String) {
            }
        })
        if (method == LoginMethod.Google) {
            LoginHelper.logoutGoogle()
        }
        dropSession()
        clearLocalState()
    }

    /**
     * Drops the current session from outside (its token expired or the account logged in
     * elsewhere): the user and the token are forgotten, the login listeners are told, and the
     * handlers hear [UserSessionHandler.onRemoteLogin] if a session was active.
     */
    suspend fun clearSession() {
        val wasLoggedIn = isLoggedIn
        dropSession()
        if (wasLoggedIn) {
            handlers.forEach { it.onRemoteLogin() }
        }
    }

    private fun dropSession() {
        val removed = userInfo
        isLoggedIn = false
        userInfo = null
        Persistent.setToken(null)
        Persistent.setSaToken(null)
        if (removed != null) {
            loginListeners.forEach { it.onUserInfoChanged(removed, false) }
        }
    }

    /**
     * Removes the stored account: user, login method and the global channel.
     */
    fun clearLocalState() {
        Persistent.setLoginUser(null)
        Persistent.setLoginMethod(null)
        Persistent.setGlobalChannel(null)
    }

    /**
     * Deletes the account on the server; the caller then logs out with [LogoutReason.DeleteAccount].
     */
    suspend fun cancelAccount(): Result<Any?> {
        val httpResult = api.cancelAccount()
        return if (httpResult.isSuccess) Result.Success(httpResult.data) else httpResult.toError()
    }

    // endregion

    /**
     * Completes the profile after the first login; null arguments are left out of the request.
     */
    suspend fun updateProfile(
        avatarUrl: String?,
        nickName: String?,
        gender: Gender?,
        age: Int?,
        inviteCode: String?,
    ): Result<UserInfo> {
        val params = mutableMapOf<String, Any>()
        avatarUrl?.let { params["avatarUrl"] = it }
        nickName?.let { params["nickName"] = it }
        gender?.let { params["gender"] = it.value }
        age?.let { params["age"] = it }
        inviteCode?.takeIf { it.isNotEmpty() }?.let { params["inviteCode"] = it }
        val httpResult = api.updateRegisterInfo(params)
        val me = httpResult.data?.me
        if (!httpResult.isSuccess || me == null) {
            Logger.w(TAG_ACCOUNT, "updateProfile fail: $httpResult")
            return httpResult.toError()
        }
        updateUserInfo(me)
        loginListeners.forEach { it.onUserInfoChanged(me, isLoggedIn) }
        return Result.Success(me)
    }

    private class LogCallback(private val action: String) : AuthCallback {
        override fun onSuccess() {
            Logger.i(TAG_ACCOUNT, "$action success")
        }

        override fun onFail(errorCode: Int, message: String) {
            Logger.w(TAG_ACCOUNT, "$action fail: code=$errorCode, message=$message")
        }
    }

    /**
     * Result of an [AuthProvider] call.
     */
    interface AuthCallback {
        fun onSuccess()

        fun onFail(errorCode: Int, message: String)
    }

    /**
     * Signs the session's user in and out of the real-time messaging service.
     */
    interface AuthProvider {
        fun login(userId: String, rtmToken: String, callback: AuthCallback)

        fun logout(callback: AuthCallback)
    }

    /**
     * Binds the session's user to the push account, so pushes reach this device.
     */
    interface AccountBinder {
        fun bindAccount2(userId: String)

        fun bindAccountIfNeeded(userId: String)

        fun unbindAccount2(callback: UnbindListener)
    }

    interface UnbindListener {
        fun onSuccess()

        fun onFailure(errorCode: String, errorMsg: String)
    }
}
