package model

/**
 * Where the notification-permission guide is shown: in a live room or in the chat list. Each style
 * keeps its own "shown today" time.
 */
enum class DialogStyle {
    Live,
    Chat,
}
