/*
 * Binds and unbinds the user's account with the Alibaba Cloud push service, turning its callback
 * API into a suspend call. bindAccount2 launches a retry loop in AppScope and stores its outcome
 * in bound. bindAccountIfNeeded starts a new loop only when not bound and no loop is running.
 * unbindAccount2 clears bound and cancels any running loop before asking the SDK to unbind.
 */
package app.helper

import app.account.UserSession.AccountBinder
import app.account.UserSession.UnbindListener
import app.ext.AppScope
import log.Logger
import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PushHandler : AccountBinder {
    /**
     * True only after a retry loop ends with a successful bind; reset to false by unbindAccount2.
     */
    private var bound = false

    /**
     * The running retry loop, if any; bindAccountIfNeeded checks it to avoid starting a second
     * loop.
     */
    private var retryJob: Job? = null


    override fun bindAccount2(userId: String) {
        retryJob = AppScope.launch {
            var success = false
            var attempts = 0
            val maxAttempts = 5
            // retries with a growing delay until binding succeeds
            while (!success && attempts < maxAttempts) {
                // Delays grow linearly: 0, 1, 2, 3 and 4 seconds before attempts one to five, so
                // five failures spend about ten seconds waiting.
                delay(1000L * attempts)
                success = bindAndAwait(userId)
                attempts++
            }
            // Throws if the job was cancelled while the last bind call was pending, so an unbind
            // that arrived meanwhile is not overwritten by setting bound.
            ensureActive()
            bound = success
        }
    }


    override fun bindAccountIfNeeded(userId: String) {
        // Skips when a bind already succeeded or a retry loop is still active, so repeated calls
        // never run loops in parallel.
        if (!bound && (retryJob == null || !retryJob!!.isActive)) {
            bindAccount2(userId)
        }
    }

    override fun unbindAccount2(callback: UnbindListener) {
        // Cleared and the job cancelled before the SDK call; a cancelled job stops at its next
        // delay or before setting bound.
        bound = false
        retryJob
            ?.apply {
                cancel()
                retryJob = null
            }

        PushServiceFactory.getCloudPushService().unbindAccount(object : CommonCallback {
            override fun onFailed(errorCode: String, errorMsg: String) {
                Logger.warn(
                    "tag_account",
                    "unbindAccount fail: errorCode=$errorCode, errorMsg=$errorMsg"
                )
                callback.onFailure(errorCode, errorMsg)
            }

            override fun onSuccess(result: String) {
                Logger.info("tag_account", "unbindAccount success")
                callback.onSuccess()
            }
        })
    }


    /**
     * Suspends until the SDK calls back. A failure resumes with false rather than throwing, and
     * cancelling the caller does not interrupt this wait.
     */
    private suspend fun bindAndAwait(userId: String): Boolean =
        suspendCoroutine { continuation ->
            Logger.info("tag_account", "bindAccount start: $userId")

            PushServiceFactory.getCloudPushService().bindAccount(userId, object : CommonCallback {
                override fun onFailed(errorCode: String, errorMsg: String) {
                    Logger.info("tag_account", "bindAccount fail: errorCode=$errorCode, errorMsg=$errorMsg")
                    continuation.resume(false)
                }

                override fun onSuccess(result: String) {
                    Logger.info("tag_account", "bindAccount success")
                    continuation.resume(true)
                }
            })
        }
}
