package app.moshi

/**
 * Tabs of the home page, in their bottom-bar order; [value] names a tab in links and pushes
 * (see findByValue).
 */
enum class HomePage(val value: String) {
    Find("find"),
    Episodes("episodes"),
    Live("live"),
    Message("message"),
    Me("me"),
}
