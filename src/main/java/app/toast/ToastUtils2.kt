package app.toast

import android.widget.Toast
import androidx.annotation.StringRes
import app.common.AppConfig
import app.foundation.getApplication
import app.thread.runOnMainThread
import app.util.ResourceUtils
import com.dalsato.res.R

fun showToast(msg: String, millisecond: Int) {
    // Posts to the main thread, so these helpers can be called from any thread.
    runOnMainThread {
        GlobalChannel.createToast(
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

fun showToastRes(@StringRes msgId: Int) {
    showToast(ResourceUtils.getString2(msgId), Toast.LENGTH_SHORT)
}

fun showToastIfNotBlank(msg: String?) {//吐司提示信息如果不为空才显示
    if (msg != null && !msg.isBlank()) {
        showToast(msg, Toast.LENGTH_SHORT)
    }
}

fun showToastIfEnabled(msg: String?) {
    // Shows only when AppConfig.isEnabled() is true and the text is not blank; null, empty and
    // whitespace-only messages are dropped.
    if (AppConfig.isEnabled() && !msg.isNullOrBlank()) {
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
