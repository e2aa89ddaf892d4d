/*
 * Joins one RTM channel by its id and turns incoming text messages into app actions. join creates
 * the channel with channelListener and keeps it in rtmChannel, and leave leaves it, releases it
 * and clears the field, so join works again only after leave. Each text message is read as JSON
 * with an int "type" and a string "data", and handleMessage acts on the types it knows. Banner and
 * lead-live work is sent to the main thread, while live-state events are posted from the thread
 * the message arrives on.
 */
package app.live.rtm

import androidx.annotation.WorkerThread
import app.banner2.DynamicBannerManager
import app.ext.toJsonObject
import app.live.LeadLiveSource
import app.live.event.LiveStateEvent
import log.Logger
import app.moshi.fromJson
import app.thread.runOnMainThread
import com.dalsato.biz.live.rtc.LeadLiveHelper
import com.dalsato.biz.live.rtm.message.BannerInfo
import com.jeremyliao.liveeventbus.LiveEventBus
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmChannel
import io.agora.rtm.RtmChannelAttribute
import io.agora.rtm.RtmChannelListener
import io.agora.rtm.RtmChannelMember
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmFileMessage
import io.agora.rtm.RtmImageMessage
import io.agora.rtm.RtmMessage

class GlobalChannel(private val rtmClient: RtmClient, val channelId: String) {
    var rtmChannel: RtmChannel? = null

    private val tag = "tag_global_channel"

    private val channelListener = object : RtmChannelListener {
        override fun onMemberCountUpdated(memberCount: Int) {}

        override fun onAttributesUpdated(attributeList: List<RtmChannelAttribute>) {}

        override fun onMemberJoined(member: RtmChannelMember) {}

        override fun onMemberLeft(member: RtmChannelMember) {}

        override fun onMessageReceived(message: RtmMessage, fromMember: RtmChannelMember) {
            val json = message.text.toJsonObject()
            // If fromValue gives null, the message is logged and then dropped at the type?.let
            // below.
            val type = RtmMessageTypes.fromValue(json.optInt("type"))
            val data = json.optString("data")

            Logger.i(tag, "onMessageReceived: type=$type, data=$data")
            type?.let { handleMessage(type, data) }
        }

        override fun onImageMessageReceived(message: RtmImageMessage, fromMember: RtmChannelMember) {
            // no-op
        }

        override fun onFileMessageReceived(message: RtmFileMessage, fromMember: RtmChannelMember) {
            // no-op
        }
    }

    fun join() {
        // This guard stops a second createChannel for the same object; because the field is set
        // even when joining fails, a failed join is not retried until leave runs.
        if (rtmChannel != null) {
            Logger.e(tag, "join fail: already join channel")
            return
        }

        Logger.i(tag, "join start: channelId=$channelId")

        val channel: RtmChannel = rtmClient.createChannel(channelId, channelListener)
        channel.join(object : ResultCallback<Void> {
            override fun onSuccess(result: Void?) {
                Logger.i(tag, "join success: channelId=$channelId")
            }

            override fun onFailure(errorInfo: ErrorInfo) {
                Logger.e(tag, "join fail: channelId=$channelId, errorInfo=$errorInfo")
            }
        })

        // The channel is stored as soon as the join is requested, before onSuccess or onFailure
        // reports the result.
        rtmChannel = channel
    }

    fun leave() {
        if (rtmChannel == null) {
            return
        }

        Logger.i(tag, "leave start: channelId=$channelId")
        rtmChannel?.leave(object : ResultCallback<Void> {
            override fun onSuccess(result: Void?) {
                Logger.i(tag, "leave success: channelId=$channelId")
            }

            override fun onFailure(errorInfo: ErrorInfo) {
                Logger.e(tag, "leave fail: channelId=$channelId, errorInfo=$errorInfo")
            }
        })

        // release and clearing the field run right after the leave request, without waiting for
        // its callback.
        rtmChannel?.release()
        rtmChannel = null
    }

    @WorkerThread
    private fun handleMessage(type: RtmMessageType, data: String?) {
        when (type) {
            RtmMessageType.DynamicBanner -> {
                // A payload that does not parse as BannerInfo gives null and the banner is
                // skipped.
                val bannerInfo = data.fromJson<BannerInfo>()
                bannerInfo?.let {
                    runOnMainThread {
                        DynamicBannerManager.handleDynamicBanner(it)
                    }
                }
            }

            RtmMessageType.LiveState -> {
                // The event carries no data and is posted on the calling thread, not through
                // runOnMainThread.
                LiveEventBus.get(LiveStateEvent::class.java).post(LiveStateEvent())
            }

            RtmMessageType.LeadLive -> {
                runOnMainThread { LeadLiveHelper.showLeadLivePop(LeadLiveSource.InApp) }
            }

            else -> {}
        }
    }
}
