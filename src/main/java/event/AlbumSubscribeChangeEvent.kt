package event

import com.dalsato.soda.api.audio.SubscribeAlbumResult
import com.jeremyliao.liveeventbus.core.LiveEvent

/*--------------------------------专辑订阅/取消订阅事件-------------------------------*/

/**
 * 专辑订阅/取消订阅事件
 *
 * @property result 专辑订阅/取消订阅结果
 */
data class AlbumSubscribeChangeEvent(
    val result: SubscribeAlbumResult
) : LiveEvent
