package app.audio.viewstate

import com.dalsato.player.audio.core.AudioEntity
import com.dalsato.soda.biz.audio.entity.PlayListEntity
import com.dalsato.soda.biz.audio.manager.AudioSwitchState
import entity.ChapterInfoEntity

/**
 * Only albumId and chapterId have no default; otherwise playback does not start when ready and the
 * prepared event is uploaded.
 */
data class AudioInfoViewState(
    val albumId: Long,
    val chapterId: Long,
    val chapterInfoEntity: ChapterInfoEntity? = null,
    val playListEntity: PlayListEntity? = null,
    val audioChangeType: AudioSwitchState? = null,
    val startWhenReady: Boolean = false,
    val uploadAudioPreparedEvent: Boolean = true,
    val errorMsg: String? = null,
    val errorType: String? = null,
    val loading: Boolean = false,
    val audioEntity: AudioEntity? = null

)
