/*
 * Holds one time heading in the history list, with its label and the ids of the chapters grouped
 * under it; the span size comes from the time item type.
 */
package app.mine.history

import app.mine.adapter.ItemType
import com.dalsato.soda.biz.main.mine.adapter.entity.AbsMineMultiItemEntity

/**
 * 我的>追剧播放记录>时间
 */
class MineHistoryTimeItem(
    itemType: Int,
    val text: String,
    var chapterIds: List<Long>
) : AbsMineMultiItemEntity(itemType = itemType, spanSize = ItemType.HISTORY_CHAPTER_TIME_ITEM.spanSize) {

    /**
     * Compares the type, the text and the contents of the id list.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is MineHistoryTimeItem) return false
        return itemType == other.itemType && text == other.text && chapterIds == other.chapterIds
    }

    override fun hashCode(): Int {
        return itemType.hashCode() + text.hashCode() + chapterIds.hashCode()
    }
}
