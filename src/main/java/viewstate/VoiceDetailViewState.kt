/*
 * Holds a voice detail screen's state: album and chapter ids, loading flag, album and voice
 * details, live guide and error type, all nullable with null defaults.
 */
package viewstate

import album.AlbumDetailEntity
import com.dalsato.biz.live.api.model.LiveGuide
import com.dalsato.soda.biz.album.adapter.VoiceDetailEntity
import http.HttpErrorType

data class VoiceDetailViewState(
        val albumId: Long? = null,
        val chapterId: Long? = null,
        val loading: Boolean? = null,
        val albumDetail: AlbumDetailEntity? = null,
        val voiceDetail: VoiceDetailEntity? = null,
        val liveGuide: LiveGuide? = null,
        val httpResultErrorType: HttpErrorType? = null
) {

}
