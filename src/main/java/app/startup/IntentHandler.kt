package app.startup

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import app.thread.runOnThread
import java.util.concurrent.atomic.AtomicReference

/**
 * 延迟 DeepLink 的处理入口
 */
object IntentHandler {

    interface UriListener {
        fun onUri(uri: Uri)
    }

    private lateinit var context: Context

    /**
     * Lazy, so the file is opened on first use; init must run first or the lateinit context
     * throws.
     */
    private val preference: SharedPreferences by lazy {
        context.getSharedPreferences(
            "google.analytics.deferred.deeplink.prefs",
            Context.MODE_PRIVATE
        )
    }

    /**
     * 已经有一个正在等待的 Uri，如果有则此刻需要取出处理
     */
    private val pendingUri = AtomicReference<Uri>()

    fun init(context: Context) {
        this.context = context
    }

    /**
     * 设置（或用 null 清除）正在等待的 Uri
     */
    fun setPendingData(uri: Uri?) {
        pendingUri.set(uri)
    }

    /**
     * Takes the deferred deep link Google Analytics saved for this install, if any, as the waiting
     * Uri; it is read once. The opening [intent]'s own link is handled by its caller.
     */
    fun handle(intent: Intent?) {
        val link = preference.getString("deeplink", null) ?: return
        preference.edit().remove("deeplink").apply()
        pendingUri.set(Uri.parse(link))
    }

    /**
     * 把正在等待的 Uri 交给 [UriListener] 回调
     *
     * @param listener 回调监听者
     */
    fun pullDeferredDeepLink(listener: UriListener) {
        // With nothing pending, the listener is not called at all.
        val uri: Uri = pendingUri.getAndSet(null) ?: return
        runOnThread {
            listener.onUri(uri)
        }
    }
}
