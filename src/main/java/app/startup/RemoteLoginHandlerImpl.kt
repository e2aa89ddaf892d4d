/*
 * Handles an invalidated login by showing a token-expired toast, clearing the session, account and
 * playback state, and then, on the main thread, either offering login from the top activity or
 * exiting the app. A successful login reopens home in a fresh task, and a cancelled one finishes
 * all activities. The handling flag, reset in finally, collapses concurrent signals into one run.
 */
package app.startup

import android.content.Intent
import app.account.LoginHelper
import app.account.UserSession
import account.api.RemoteLoginHandler
import app.audio.AudioNotificationManager
import app.audio.AudioPlayerController
import app.common.Persistent
import log.Logger
import app.toast.showToastRes
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.dalsato.base.ui.AbsBaseActivity
import com.dalsato.base.utils.ext.isActivityStarted
import com.dalsato.res.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoteLoginHandlerImpl : RemoteLoginHandler {

    private var handling = false

    override suspend fun onRemoteLogin() {
        // Check and set happen under one lock so two simultaneous signals cannot both start. Calls
        // made while logged out or mid-run return at once. The lock is released before any
        // suspending call.
        val start = synchronized(this) {
            (UserSession.isLoggedIn && !handling).also { if (it) handling = true }
        }
        if (start) try {
            Logger.d("tag_account", "onRemoteLoginHandler start")
            showToastRes(R.string.toast_token_expired)

            UserSession.clearSession()
            clearAccount()
            // The signal arrives on an IO thread; the login prompt's fragment transaction needs
            // the main thread.
            withContext(Dispatchers.Main) {
                val topActivity = ActivityUtils.getTopActivity()
                // The login prompt needs a started AbsBaseActivity's fragment manager. With any
                // other top activity, or none, the app exits instead.
                if (topActivity is AbsBaseActivity && topActivity.isActivityStarted()) {
                    Logger.d("tag_account", "onRemoteLoginHandler checkAndLogin")
                    LoginHelper.checkAndLogin(
                        topActivity.supportFragmentManager,
                        onLoginSuccess = { navigateHome() },
                        onLoginCancel = { ActivityUtils.finishAllActivities() },
                    )
                } else {
                    Logger.d("tag_account", "onRemoteLoginHandler exitApp")
                    AppUtils.exitApp()
                }
            }
        } finally {
            synchronized(this) { handling = false }
        }
    }

    private suspend fun clearAccount() {
        UserSession.logout()
        UserSession.clearLocalState()

        Persistent.setCurrentChapterId(-1L)
        Persistent.setCurrentAlbumId(-1L)
        // The player is stopped with canResume = false after the saved chapter and album ids are
        // reset.
        AudioPlayerController.stop(canResume = false)
        AudioNotificationManager.cancelNotification()
    }

    private fun navigateHome() {
        // NEW_TASK with CLEAR_TASK discards the whole back stack behind the home screen.
        ARouter.getInstance().build("/main/home")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .navigation()
    }
}
