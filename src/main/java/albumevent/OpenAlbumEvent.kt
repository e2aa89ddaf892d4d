package albumevent

import com.jeremyliao.liveeventbus.core.LiveEvent
import event.EntrySource

/**
 * Asks the page [from] to open the detail of the album [albumId] (posted on LiveEventBus).
 */
data class OpenAlbumEvent(
    val albumId: Long,
    val from: EntrySource,
) : LiveEvent
