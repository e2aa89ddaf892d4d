package event

import com.dalsato.soda.api.audio.LikeChapterResult
import com.jeremyliao.liveeventbus.core.LiveEvent

/*--------------------------------单集喜欢/取消喜欢-------------------------------*/

/**
 * 单集喜欢/取消喜欢事件
 *
 */
data class ChapterLikeChangeEvent(val result: LikeChapterResult) : LiveEvent
