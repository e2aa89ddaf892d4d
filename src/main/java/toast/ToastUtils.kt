/*
 * Java-callable static entry points to the app.toast functions; show with an id and showToastRes
 * make the identical call.
 */
package toast

import androidx.annotation.StringRes
import app.toast.showToastIfNotBlank

/** 吐司工具，交给 app.toast 的吐司函数。 */
object ToastUtils {
    @JvmStatic
    fun show(msg: String?) {
        showToastIfNotBlank(msg)
    }

    @JvmStatic
    fun show(@StringRes msgId: Int) {
        app.toast.showToastRes(msgId)
    }

    @JvmStatic
    fun showToastRes(@StringRes msgId: Int) {
        app.toast.showToastRes(msgId)
    }
}
