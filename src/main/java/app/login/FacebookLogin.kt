/*
 * Runs a Facebook sign-in and turns the result into a ThirdLoginModel. The activity must call
 * registerCallback2 before logIn2. It must also forward its onActivityResult here so the SDK can
 * finish the flow. A successful login starts a Graph profile request, and the result is posted on
 * the "facebookLogin" event bus channel. Cancel and error outcomes go to the optional listener
 * instead.
 */
package app.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.jeremyliao.liveeventbus.LiveEventBus

class FacebookLogin {

    /**
     * Receives only cancel and error outcomes, because successful logins arrive through the event
     * bus.
     */
    interface LoginListener {
        fun onError(error: String)
        fun onCancel()
    }

    private var callbackManager: CallbackManager? = null

    /**
     * 注册Facbook回调实例（创建授权类）
     */
    fun registerCallback2(listener: LoginListener? = null) {
        // Each call replaces the previous manager, so onActivityResult must reach the one created
        // last.
        callbackManager = CallbackManager.Factory.create()
        FacebookSdk.setAutoLogAppEventsEnabled(true)
        LoginManager.getInstance().registerCallback(
            callbackManager!!,
            LoginCallback(listener, this)
        )
    }

    /**
     * 发起登录，请求用户授权
     */
    fun logIn2(activity: Activity) {
        LoginManager.getInstance().logIn(activity, listOf("public_profile"))
    }

    private class LoginCallback(
        private val listener: LoginListener?,
        private val facebookLogin: FacebookLogin
    ) : FacebookCallback<LoginResult> {
        override fun onSuccess(loginResult: LoginResult) {
            // Even a null user is posted, so subscribers see a failed profile fetch as null on the
            // same channel.
            facebookLogin.fetchUserInfo(loginResult.accessToken) { user: ThirdLoginModel? ->
                LiveEventBus.get<ThirdLoginModel?>("facebookLogin").post(user)
            }
        }

        override fun onCancel() {
            listener?.onCancel()
        }

        override fun onError(error: FacebookException) {
            error.printStackTrace()
            listener?.onError(error.toString())
        }
    }

    /**
     * optString gives an empty string for a missing field, photo stays null without a picture
     * object, and the user id comes from the token rather than the response.
     */
    fun fetchUserInfo(token: AccessToken?, onResult: (ThirdLoginModel?) -> Unit) {
        val request = GraphRequest.newMeRequest(token) { `object`, _ ->
            if (`object` == null) {
                onResult(null)
            } else {
                val name = `object`.optString("name")
                val email = `object`.optString("email")
                val gender = `object`.optString("gender")


                val picture = `object`.optJSONObject("picture")
                var photo = picture?.optJSONObject("data")?.optString("url")

                onResult(ThirdLoginModel(token?.userId, name, gender, photo, email))
            }
        }

        val parameters = Bundle()
        parameters.putString("fields", "id,name,email,gender,picture.type(large)")
        request.parameters = parameters
        request.executeAsync()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Returns false until registerCallback2 has created a manager.
        return callbackManager?.onActivityResult(requestCode, resultCode, data) ?: false
    }


}
