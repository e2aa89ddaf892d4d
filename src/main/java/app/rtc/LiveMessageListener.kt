package app.rtc

import androidx.annotation.MainThread
import com.dalsato.biz.live.rtm.message.AbsLiveMessage

interface LiveMessageListener {

    /**
     * Occurs when the local user receives a message.
     *
     * @param message The message received by the local user.
     */
    @MainThread
    fun onMessageReceived(message: AbsLiveMessage) {
    }


    /**
     * Like onMessageReceived, this is marked for main-thread calls, and the default does nothing.
     */
    @MainThread
    fun onMessageSent(message: AbsLiveMessage) {
    }

}
