/*
 * Holds an album detail screen's state; every field is nullable and defaults to null, so a state
 * sets only what it knows.
 */
package viewstate

import album.AlbumDetailEntity
import com.dalsato.biz.live.api.model.LiveGuide
import http.HttpErrorType

data class AlbumDetailViewState(
        val albumId: Long? = null,
        val loading: Boolean? = null,
        val albumDetail: AlbumDetailEntity? = null,
        val liveGuide: LiveGuide? = null,
        val httpResultErrorType: HttpErrorType? = null
) {

}
