/*
 * Bus event carrying the entry source, album id and chapter id for opening a chapter detail page.
 */
package event

import com.jeremyliao.liveeventbus.core.LiveEvent

data class ToChapterDetailPageEvent(
    /**
     * 进入单集详情页来源
     */
    val source: EntrySource,
    /**
     * 专辑id
     */
    val albumId: Long,
    /**
     * 单集id
     */
    val chapterId: Long
) : LiveEvent
