/*
 * Runs one login attempt and reports how it ended to a LoginCallback. Attaching registers the
 * fragment with UserSession and launches the login intent, with the fragment arguments as extras.
 * When the activity returns, onRequestLoginResult calls onSuccess only if the result is RESULT_OK,
 * UserSession has user info and Persistent holds a login method. Otherwise it calls onFailure with
 * the method recorded by onBeforeLogin. The callback must be set before attach, or nothing is
 * launched; detaching unregisters the handler and drops the callback.
 */
package com.dalsato.account.core

import app.account.UserSession
import app.account.UserSessionHandler
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment
import com.dalsato.account.model.UserInfo
import app.common.Persistent
import app.login.LoginCallback
import login.LoginIntentProvider
import app.moshi.LoginMethod

class RequestLoginFragment : Fragment(), UserSessionHandler {
  /**
   * The launcher is registered in a field initializer, so this happens when the fragment is
   * constructed, before it is created, as registerForActivityResult requires.
   */
  private val resultLauncher: ActivityResultLauncher<Intent> =
    registerForActivityResult(startContract, ::onRequestLoginResult)
  /**
   * Set by onBeforeLogin and cleared on each launch, so it only holds a method seen during the
   * current attempt.
   */
  private var loginMethod: LoginMethod? = null
  private var callback: LoginCallback? = null

  @VisibleForTesting
  fun getCallback() = callback

  @VisibleForTesting
  fun setCallback(callback: LoginCallback?) {
    this.callback = callback
  }

  @VisibleForTesting
  fun requestLogin(bundle: Bundle, callback: LoginCallback) {
    this.callback = callback
    launchLoginIntent(bundle)
  }

  @VisibleForTesting
  fun onRequestLoginResult(activityResult: ActivityResult) {
    val session = UserSession.getUserInfo()
    val loginMethod = Persistent.loginMethod
    if (
      activityResult.resultCode == RESULT_OK
      && session != null
      && loginMethod != null
    ) {
      // go to callback.onSuccess branch
      callback?.onSuccess(loginMethod)
    } else {
      // go to callback.onFailure branch
      callback?.onFailure(this.loginMethod)
    }
  }

  private fun launchLoginIntent(loginOption: Bundle) {
    // Resetting here means a failure reports null if onBeforeLogin did not run after this launch.
    loginMethod = null
    val callback = callback
    // With no callback there is nobody to report to, so no intent is launched.
    if (callback != null) {
      val intent = LoginIntentProvider.getLoginIntent()
      if (intent != null) {
        intent.putExtras(loginOption)
        resultLauncher.launch(intent)
      } else {
        // When no login intent is available, failure is reported at once with a null method.
        callback.onFailure(null)
      }
    }
  }

  override suspend fun onBeforeLogin(method: LoginMethod, user: UserInfo?) {
    // remembered so it can be handed to callback.onFailure when the result arrives
    this.loginMethod = method
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    UserSession.addHandler(this)
    // Missing arguments become an empty bundle, so the intent is launched without extras.
    launchLoginIntent(arguments ?: Bundle.EMPTY)
  }

  override fun onDetach() {
    UserSession.removeHandler(this)
    // Once this is cleared, a result that arrives later reaches no callback.
    callback = null
    super.onDetach()
  }

  companion object {
    @JvmStatic
    val className: String = RequestLoginFragment::class.java.name

    @VisibleForTesting
    val startContract = ActivityResultContracts.StartActivityForResult()
  }
}
