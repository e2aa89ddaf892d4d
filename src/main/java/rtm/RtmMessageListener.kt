/*
 * Callback for incoming real-time messages, marked for worker threads; the default body ignores
 * them.
 */
package rtm

import androidx.annotation.WorkerThread
import io.agora.rtm.RtmChannelMember
import io.agora.rtm.RtmMessage

interface RtmMessageListener {
    /**
     * 接受消息
     */
    @WorkerThread
    fun onMessageReceived(rtmMsg: RtmMessage, fromMember: RtmChannelMember) {

    }
}
