/*
 * Drives social login and logout. checkAndLogin either reports an existing session at once or
 * hands the request to a headless RequestLoginFragment, whose result comes back through
 * LoginCallbackAdapter. That adapter first runs the per-call lambdas and then every listener
 * registered with addCallback, so a screen can observe any login result, not just the one it
 * started. Logout is per provider: Facebook returns at once through LoginManager, and Google
 * suspends until the sign-out task finishes.
 */
package app.account

import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.foundation.application
import app.login.LoginCallback
import app.moshi.LoginMethod
import com.dalsato.account.core.RequestLoginFragment
import com.dalsato.base.utils.ext.resumeIfActive
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.CopyOnWriteArrayList
import log.Logger

object LoginHelper {

    val googleSignInOptions: GoogleSignInOptions by lazy {
        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail().requestProfile().requestId().build()
    }

    private val appContext: Context get() = application.applicationContext

    /**
     * Copy-on-write, so the adapter iterates a snapshot and a listener may remove itself while
     * being notified.
     */
    private val callbacks = CopyOnWriteArrayList<LoginListener>()

    fun addCallback(callback: LoginListener) {
        // Membership uses equals, so adding the same listener twice leaves one entry.
        if (callback !in callbacks) {
            callbacks.add(callback)
        }
    }

    fun removeCallback(callback: LoginListener) {
        callbacks.remove(callback)
    }

    fun checkAndLogin(
        fm: FragmentManager,
        source: String? = null,
        onAlreadyLoggedIn: (() -> Unit)? = null,
        onLoginSuccess: (() -> Unit)? = null,
        onLoginCancel: ((LoginMethod?) -> Unit)? = null,
    ) {
        // When already logged in, both lambdas run in order, but registered listeners are not
        // notified and no fragment is touched.
        if (UserSession.isLoggedIn()) {
            Logger.i(TAG_ACCOUNT, "checkAndLogin had login")
            onAlreadyLoggedIn?.invoke()
            onLoginSuccess?.invoke()
            return
        }
        Logger.i(TAG_ACCOUNT, "checkAndLogin login start")
        val callback = LoginCallbackAdapter(onLoginSuccess, onLoginCancel)
        // With source null, the bundle still has a "source" key that holds null.
        val args = bundleOf("source" to source)
        val tag = RequestLoginFragment.className
        val fragment = fm.findFragmentByTag(tag) as? RequestLoginFragment
        // An attached fragment under this tag is reused, with the new arguments and callback,
        // instead of adding a second one.
        if (fragment != null && fragment.isAdded) {
            fragment.requestLogin(args, callback)
        } else {
            val instance = RequestLoginFragment()
            instance.arguments = args
            instance.setCallback(callback)
            // Committing now attaches the fragment before returning, and allowing state loss keeps
            // the commit from throwing after the host has saved its state.
            fm.beginTransaction().add(instance, tag).commitNowAllowingStateLoss()
        }
    }

    fun logoutFacebook() {
        LoginManager.getInstance().logOut()
        Logger.i(TAG_ACCOUNT, "logoutFacebook")
    }

    /**
     * Cancelling the coroutine does not cancel the sign-out task, since no cancellation handler is
     * registered here.
     */
    suspend fun logoutGoogle(): Boolean = suspendCancellableCoroutine { cont ->
        GoogleSignIn.getClient(appContext, googleSignInOptions)
            .signOut().addOnCompleteListener(GoogleSignOutListener(cont))
    }

    /**
     * Both methods have empty defaults, so an implementer overrides only the events it needs.
     */
    interface LoginListener {
        /**
         * 登录成功
         */
        fun onLoginSuccess() {
        }

        /**
         * 用户取消登录
         */
        fun onLoginCancel(loginMethod: LoginMethod?) {
        }
    }

    private class LoginCallbackAdapter(
        private val onLoginSuccess: (() -> Unit)?,
        private val onLoginCancel: ((LoginMethod?) -> Unit)?
    ) : LoginCallback {

        override fun onSuccess(loginMethod: LoginMethod) {
            Logger.i(TAG_ACCOUNT, "checkAndLogin login success")
            onLoginSuccess?.invoke()
            for (item in callbacks) {
                item.onLoginSuccess()
            }
        }

        /**
         * Unlike onSuccess, loginMethod is nullable here and is passed unchanged to the lambda and
         * to each listener.
         */
        override fun onFailure(loginMethod: LoginMethod?) {
            Logger.i(TAG_ACCOUNT, "checkAndLogin login cancel: loginMethod=$loginMethod")
            onLoginCancel?.invoke(loginMethod)
            for (item in callbacks) {
                item.onLoginCancel(loginMethod)
            }
        }
    }

    private class GoogleSignOutListener(
        private val continuation: CancellableContinuation<Boolean>
    ) : OnCompleteListener<Void> {
        override fun onComplete(task: Task<Void>) {
            Logger.i(TAG_ACCOUNT, "logoutGoogle=${task.isSuccessful}")
            // Resolves logoutGoogle with true only when the sign-out task succeeded.
            continuation.resumeIfActive(task.isSuccessful)
        }
    }

}
