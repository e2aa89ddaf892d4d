package exposure

import android.view.View

/**
 * Told when an album view of a search result row comes into view, with the album's id, so the
 * album's exposure can be reported.
 */
interface AlbumItemListener {
    fun onExposure(view: View, albumId: Long)
}
