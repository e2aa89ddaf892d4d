package app.audio.viewstate

import com.dalsato.biz.live.api.model.LiveGuide
import com.dalsato.soda.biz.audio.entity.PlayListEntity
import com.dalsato.soda.biz.audio.manager.AudioSwitchState
import entity.ChapterInfoEntity

/**
 * 有声书详情页view state
 */
public data class AudioDetailViewState(
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val infoEntity: ChapterInfoEntity? = null,
    val isPlayAudio: Boolean = false,
    val playList: PlayListEntity? = null,
    val audioChangeType: AudioSwitchState? = null,
    val liveGuide: LiveGuide? = null,
    val isNeedBindView:Boolean = true, //是否需要绑定播放器
    val isUpdate: Boolean = false,  //主动通知界面刷新

    val errorMsg: String = ""
)
