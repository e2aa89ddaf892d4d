/*
 * Holds process-wide chat hooks: the current chat user, an optional navigator and an optional
 * notification id provider. Assigning a non-null currentUserId cancels each notification id the
 * provider returns for that user. openChat uses the navigator when one is set and otherwise routes
 * by path with the target uid.
 */
package app.chat

import androidx.core.app.NotificationManagerCompat
import app.foundation.getApplication
import com.alibaba.android.arouter.launcher.ARouter

object PrivateChatHelper {

    // Setting the current chat user cancels that user's pending notifications
    var currentUserId: String? = null
        set(value) {
            field = value

            if (value != null) {
                val notificationManager =
                    NotificationManagerCompat.from(getApplication())


                // With no provider set, or a null set returned, nothing is cancelled.
                notificationIdProvider?.get(value)?.forEach {
                    notificationManager.cancel(it)
                }
            }


        }


    fun openChat(targetUserId: String) {
        val navigator = this.navigator

        if (navigator !== null) {
            navigator.onOpenChat(targetUserId)
        } else {
            ARouter.getInstance()
                .build("/biz/chat")
                .withString("target_uid", targetUserId)
                .navigation()
        }

    }

    var navigator: ChatNavigator? = null
    var notificationIdProvider: NotificationIdProvider? = null

    interface ChatNavigator {

        fun onOpenChat(targetUserId: String)
    }

    fun interface NotificationIdProvider {
        fun get(key: String): Set<Int>?
    }
}
