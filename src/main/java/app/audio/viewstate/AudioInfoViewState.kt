package app.audio.viewstate

import com.dalsato.player.audio.core.AudioEntity
import com.dalsato.soda.biz.audio.entity.PlayListEntity
import com.dalsato.soda.biz.audio.manager.AudioSwitchState
import entity.ChapterInfoEntity

/**
 * Only audioAlbumId and chapterId have no default; otherwise playback does not start when ready and the
 * prepared event is uploaded.
 */
data class AudioInfoViewState(
    val audioAlbumId: Long,
    val chapterId: Long,
    val playableAudio: ChapterInfoEntity? = null,
    val playListEntity: PlayListEntity? = null,
    val uploadAudioDurationChange: AudioSwitchState? = null,
    val startWhenReady: Boolean = false,
    val uploadAudioPrepared: Boolean = true,
    val toastMessage: String? = null,
    val operationType: String? = null,
    val isLoading: Boolean = false,
    val quickMediaItem: AudioEntity? = null

)
