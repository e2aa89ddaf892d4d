package chat

/**
 * Message types of the chat API (messageType of the chat list and message pages); a text message
 * is reported to the server with type 11.
 */
enum class ChatMessageType(val type: Int) {
    Text(11),
    Gift(12),
}
