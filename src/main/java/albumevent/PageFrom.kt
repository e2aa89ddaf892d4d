package albumevent

/**
 * The page that opened an album, so only that page answers the event.
 */
enum class PageFrom {
    Collect,
}
