/*
 * Collects the local log archive, uploads it, and files an exception report that carries the
 * uploaded file's URL. A report starts either from the caller or from a realtime message that asks
 * for one. launchFeedback does the work on the IO dispatcher: it fetches the log zip, hands it to
 * LogZipUploader, and on upload success calls postFeedback, which enqueues the request. Results
 * come back only through the optional callbacks, which submitFeedback turns into a Boolean. The
 * message listener is added on login and removed on logout.
 */
package feedback

import app.account.LoginListener
import app.account.UserSession
import com.dalsato.account.model.UserInfo
import com.dalsato.base.auge.bean.Repo
import com.dalsato.base.utils.ext.resumeIfActive
import com.dalsato.biz.live.rtm.MessageBean
import com.dalsato.biz.live.rtm.ReportExceptionLog
import com.dalsato.res.R
import app.ext.AppScope
import http.getErrorMessage
import app.moshi.fromJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import log.Logger
import app.net.retrofit.ServiceLocator
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.live.rtm.MessageListener
import app.live.rtm.MessageType
import app.live.rtm.RtmCore
import app.thread.runOnMainThread
import upload.LogZipUploader
import app.util.PingUtils
import app.util.ResourceUtils

/**
 * A singleton, so the listener and the lazily built api are shared app-wide.
 */
object FeedbackHelper : LoginListener {
    private const val TAG = "tag_feedback"
    /**
     * Built on the first postFeedback call, so ServiceLocator must be ready by then.
     */
    private val api: FeedbackApi by lazy { ServiceLocator.getService(FeedbackApi::class.java) }

    private val messageListener = object : MessageListener {
        override fun onMessage(peerId: String, message: String) {
            // A message that fails to parse, or has another type, gives a null or non-matching
            // bean and is ignored.
            val messageBean: MessageBean? = message.fromJson<MessageBean>()
            if (messageBean?.type == MessageType.ReportExceptionLog.value) {
                val reportExceptionLog: ReportExceptionLog? =
                    messageBean.message?.fromJson<ReportExceptionLog>()
                Logger.d(TAG, "receive ReportExceptionLog: reportExceptionLog=$reportExceptionLog")
                runOnMainThread {
                    launchFeedback(
                        orderId = reportExceptionLog?.orderId,
                        onSuccess = {
                            Logger.d(TAG, "ReportExceptionLog success: orderId=${reportExceptionLog?.orderId}")
                        },
                        onError = { msg ->
                            Logger.w(TAG, "ReportExceptionLog fail: orderId=${reportExceptionLog?.orderId}, err=$msg")
                        }
                    )
                }
            }
        }
    }

    override fun onUserInfoChanged(userInfo: UserInfo, isLogin: Boolean) {
        if (isLogin) {
            // A null messageHandler skips registration, and in the logout branch skips removal,
            // without any error.
            RtmCore.messageHandler?.register(listOf(MessageType.ReportExceptionLog), messageListener)
        } else {
            RtmCore.messageHandler?.unregister(messageListener)
        }
    }

    suspend fun submitFeedback(content: String? = null,
                               contact: String? = null,
                               orderId: Long? = null,
                               imgs: List<String>? = null
    ) = suspendCancellableCoroutine<Boolean> { cont ->
        launchFeedback(content,
            contact,
            orderId,
            imgs,
            {
                cont.resumeIfActive(true)
            },
            {
                cont.resumeIfActive(false)
            })
    }

    fun launchFeedback(content: String? = null,
                       contact: String? = null,
                       orderId: Long? = null,
                       imgs: List<String>? = null,
                       onSuccess: (() -> Unit)? = null,
                       onError: ((error: String) -> Unit)? = null
    ) {
        // Runs in the app-wide scope, so the work outlives the caller.
        AppScope.launch(Dispatchers.IO) {
            Logger.d(TAG, "start feedback")
            PingUtils.pingNetwork()
            val zipFile = Logger.getLogFile(17, null)
            if (zipFile.exists()) {
                Logger.d(TAG, "upload log file")
                LogZipUploader.uploadZip(zipFile, onSuccess = { url, _ ->
                    postFeedback(content,
                        contact,
                        url,
                        orderId,
                        imgs,
                        onSuccess = {
                            Logger.d(TAG, "feedback success")
                            onSuccess?.invoke()
                        },
                        onError = {
                            Logger.i(TAG, "feedback api $it")
                            onError?.invoke(it)
                        })
                }, onError = {
                    Logger.i(TAG, "upload zip file $it")
                    onError?.invoke(it)
                })
            } else {
                Logger.w(TAG, "log file not exists")
                // This error fires straight from the IO coroutine with the generic system-error
                // text.
                onError?.invoke(ResourceUtils.getString(R.string.toast_system_error))
            }
        }
    }

    fun unregister(){
        UserSession.removeLoginListener(this)
    }

    fun postFeedback(errorType: String?,
                     errorInfo: String?,
                     path: String?,
                     orderId: Long? = null,
                     imgs: List<String>? = null,
                     occurrenceTime: String? = null,
                     onSuccess: (() -> Unit)? = null,
                     onError: ((error: String) -> Unit)? = null
    ) {
        // Null strings become empty, a null orderId becomes an empty string, and only path may
        // stay null. For example, imgs ["a.png", "b.png"] become "a.png,b.png", and null imgs
        // become empty.
        val params = mapOf("errorType" to errorType.orEmpty(),
            "errorInfo" to errorInfo.orEmpty(),
            "path" to path,
            "orderId" to (orderId ?: ""),
            "imgs" to imgs?.joinToString(",").orEmpty(),
            "occurrenceTime" to occurrenceTime.orEmpty()
        )
        api.uploadException(params).enqueue(object : Callback<Repo<Any?>> {
            override fun onFailure(call: Call<Repo<Any?>>, t: Throwable) {
                t.printStackTrace()
                Logger.e("feedback fail: ${t.message}")
                // On failure, onError gets only the generic system-error text; the throwable's
                // message is logged.
                onError?.invoke(ResourceUtils.getString(R.string.toast_system_error))
            }

            override fun onResponse(call: Call<Repo<Any?>>, response: Response<Repo<Any?>>) {
                val result: Repo<Any?>? = response.body()
                // Success means a 2xx response with a non-null body, and the Repo's contents are
                // not inspected.
                if (response.isSuccessful && result != null) {
                    Logger.i("feedback success")
                    onSuccess?.invoke()
                } else {
                    Logger.e("feedback fail: response=${response.isSuccessful}, repo=$result")
                    onError?.invoke(result.getErrorMessage())
                }
            }
        })
    }
}
