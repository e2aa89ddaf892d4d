package room

/**
 * Kind of room whose noble (contribution) list is loaded; [code] is sent as "roomType".
 */
enum class RoomType(val code: Int) {
    LIVE_ROOM(1),
    CHAT_ROOM(2),
}
