package app.live

/**
 * What asked for the "go live" guide pop-up: the app being opened, or a message received in the app.
 */
enum class LeadLiveSource {
    OpenApp,
    InApp,
}
