package albumevent

/**
 * Asks the page [from] to open the detail of the album [albumId] (posted on LiveEventBus).
 */
data class OpenAlbumEvent(
    val albumId: Long,
    val from: PageFrom,
)
