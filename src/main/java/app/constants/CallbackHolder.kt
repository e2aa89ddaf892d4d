/*
 * Holds one optional login listener, which notifyLogin calls with the user id and activity only
 * when it is set.
 */
package app.constants

import androidx.fragment.app.FragmentActivity

object CallbackHolder {
    var callback: ((String, FragmentActivity) -> Unit)? = null

    fun notifyLogin(userId: String, activity: FragmentActivity) {
        callback?.invoke(userId, activity)
    }
}
