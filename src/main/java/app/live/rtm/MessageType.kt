package app.live.rtm

/**
 * Peer-to-peer RTM message types; [value] is the "type" number in the message JSON and the type
 * stored with a chat message.
 */
enum class MessageType(val value: Int) {
    Unknown(0),
    Text(1),
    Photo(2),
    Voice(3),
    Gift(4),
    Warn(5),
    MarkRead(6),
    ReceivePK(7),
    RefusePK(8),
    ReportExceptionLog(9),
    RechargeAmount(10),
    NobleLevelChangePush(12);

    val code: Int get() = value

    fun code(): Int = value
}

/**
 * Maps a received "type" number to its [MessageType]; numbers the app does not know become
 * [MessageType.Unknown].
 */
object MessageTypeMapper {
    fun fromValue(value: Int): MessageType {
        return MessageType.entries.firstOrNull { it.value == value } ?: MessageType.Unknown
    }
}
