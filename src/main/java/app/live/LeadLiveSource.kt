package app.live

/**
 * What asked for the "go live" guide pop-up: the app being opened, or a message received in the
 * app. [sourceName] is passed on as the "from" of the room join or the pop-up.
 */
enum class LeadLiveSource(val sourceName: String) {
    OpenApp("open_app"),
    InApp("in_app"),
}
