/*
 * Top-level toast helpers post every display onto the main thread and build the toast through
 * ToastFactory with the application context and white text. A JVM-static object forwards to them
 * for Java callers.
 */
package app.toast

import android.widget.Toast
import androidx.annotation.StringRes
import app.common.AppConfig
import app.foundation.getApplication
import app.thread.runOnMainThread
import app.util.ResourceUtils
import com.dalsato.res.R

fun showToast(msg: String, millisecond: Int) {
    // Posting to the main thread lets callers toast from background threads.
    runOnMainThread {
        ToastFactory.createToast(
            getApplication(),
            msg,
            null,
            -1,
            ResourceUtils.getColor(R.color.white),
            millisecond,
            false,
            false
        ).show()
    }
}

/**
 * The string is resolved on the calling thread, before the post.
 */
fun showToastRes(@StringRes msgId: Int) {
    showToast(ResourceUtils.getString2(msgId), Toast.LENGTH_SHORT)
}

fun showToastIfNotBlank(msg: String?) {//吐司提示信息如果不为空才显示
    if (msg != null && !msg.isBlank()) {
        showToast(msg, Toast.LENGTH_SHORT)
    }
}

fun showToastIfEnabled(msg: String?) {
    // Shown only when AppConfig.isDebug is true; a null or blank message is dropped.
    if (AppConfig.isDebug && !msg.isNullOrBlank()) {
        showToast(msg, Toast.LENGTH_SHORT)
    }
}

fun showLongToastRes(@StringRes msgId: Int) {
    showToast(ResourceUtils.getString2(msgId), Toast.LENGTH_LONG)
}

fun showLongToastIfNotBlank(msg: String?) {//吐司提示信息如果不为空才显示
    if (msg != null && !msg.isBlank()) {
        showToast(msg, Toast.LENGTH_LONG)
    }
}

/** 吐司工具：以对象形式调用上面的顶层函数。 */
object ToastUtils2 {
    @JvmStatic
    fun showToast(msg: String) {
        app.toast.showToast(msg, Toast.LENGTH_SHORT)
    }

    /**
     * This Int overload resolves a string resource, exactly like showToastRes.
     */
    @JvmStatic
    fun showToast(@StringRes msgId: Int) {
        app.toast.showToastRes(msgId)
    }

    @JvmStatic
    fun showToastRes(@StringRes msgId: Int) {
        app.toast.showToastRes(msgId)
    }

    @JvmStatic
    fun showLongToastRes(@StringRes msgId: Int) {
        app.toast.showLongToastRes(msgId)
    }

    @JvmStatic
    fun showToastIfNotBlank(msg: String?) {
        app.toast.showToastIfNotBlank(msg)
    }

    /** 文本为空白时忽略，否则显示。 */
    @JvmStatic
    fun showToastOrIgnore(msg: String?) {
        // Same behaviour as showToastIfNotBlank.
        app.toast.showToastIfNotBlank(msg)
    }
}
