package app.follow

/**
 * Which part of a follow-list row was tapped: the user info opens the chat, the avatar the live
 * room.
 */
enum class FollowClickType(val type: Int) {
    Chat(0),
    Live(1);

    val value: Int get() = type
}
