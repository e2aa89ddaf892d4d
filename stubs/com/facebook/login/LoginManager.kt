/*
 * A stand-in for the Facebook SDK's login (facebook-login), not the real library: no Facebook
 * page or server is reached. logIn opens a login intent nobody answers by itself; a test or a run
 * plays the user's part by returning an Intent from [LoginManager.resultIntent] with RESULT_OK
 * (a login) or anything else (cancelled), which the activity hands to its CallbackManager.
 */
package com.facebook.login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.Profile
import com.facebook.internal.CallbackManagerImpl

class LoginManager private constructor() {

    private var requestedPermissions: Collection<String> = emptyList()

    fun registerCallback(callbackManager: CallbackManager?, callback: FacebookCallback<LoginResult>?) {
        if (callbackManager !is CallbackManagerImpl) {
            throw FacebookException("Unexpected CallbackManager, please use the provided Factory.")
        }
        callbackManager.registerCallback(CallbackManagerImpl.LOGIN_REQUEST_CODE) { resultCode, data ->
            onActivityResult(resultCode, data, callback)
        }
    }

    fun logIn(activity: Activity, permissions: Collection<String>?) {
        requestedPermissions = permissions ?: emptyList()
        @Suppress("DEPRECATION")
        activity.startActivityForResult(
            Intent(ACTION_LOGIN).setPackage(activity.packageName),
            CallbackManagerImpl.LOGIN_REQUEST_CODE,
        )
    }

    fun logOut() {
        AccessToken.setCurrentAccessToken(null)
        Profile.setCurrentProfile(null)
    }

    private fun onActivityResult(resultCode: Int, data: Intent?, callback: FacebookCallback<LoginResult>?): Boolean {
        val userId = data?.getStringExtra(EXTRA_USER_ID)
        if (resultCode != Activity.RESULT_OK || userId.isNullOrEmpty()) {
            callback?.onCancel()
            return true
        }
        val token = AccessToken(data.getStringExtra(EXTRA_TOKEN).orEmpty(), "", userId, requestedPermissions)
        AccessToken.setCurrentAccessToken(token)
        Profile.setCurrentProfile(
            Profile(userId, data.getStringExtra(EXTRA_NAME), data.getStringExtra(EXTRA_PICTURE)?.let(Uri::parse), data.getStringExtra(EXTRA_EMAIL)),
        )
        callback?.onSuccess(LoginResult(token, requestedPermissions.toSet(), emptySet()))
        return true
    }

    companion object {
        const val ACTION_LOGIN = "com.facebook.LOGIN"
        const val EXTRA_USER_ID = "user_id"
        const val EXTRA_TOKEN = "access_token"
        const val EXTRA_NAME = "name"
        const val EXTRA_EMAIL = "email"
        const val EXTRA_PICTURE = "picture"

        private val loginManager by lazy { LoginManager() }

        @JvmStatic
        fun getInstance(): LoginManager = loginManager

        /** The result the login page returns when the user [userId] logs in. */
        @JvmStatic
        @JvmOverloads
        fun resultIntent(userId: String, name: String? = null, email: String? = null, picture: String? = null): Intent =
            Intent().putExtra(EXTRA_USER_ID, userId).putExtra(EXTRA_TOKEN, "token-$userId")
                .putExtra(EXTRA_NAME, name).putExtra(EXTRA_EMAIL, email).putExtra(EXTRA_PICTURE, picture)
    }
}
