package app.live.rtm

/**
 * Message types of the global RTM channel; [value] is the "type" number in the message JSON.
 */
enum class RtmMessageType(val value: Int) {
    DynamicBanner(1),
    LiveState(2),
    LeadLive(3);
}

/**
 * Maps a global channel "type" number to its [RtmMessageType]; null for numbers the app does not
 * know.
 */
object RtmMessageTypes {
    fun fromValue(value: Int): RtmMessageType? = RtmMessageType.entries.firstOrNull { it.value == value }
}
