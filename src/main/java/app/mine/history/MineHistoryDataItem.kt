/*
 * Wraps one history chapter as a list entity; the caller picks the item type, while the span size
 * always comes from the chapter data item type.
 */
package app.mine.history

import app.mine.adapter.ItemType
import com.dalsato.soda.biz.main.mine.adapter.entity.AbsMineMultiItemEntity
import com.dalsato.soda.biz.main.mine.model.MineChapterInfoEntity

/**
 * 我的>追剧播放记录>章节
 */
class MineHistoryDataItem(
    itemType: Int,
    var chapterInfo: MineChapterInfoEntity
) : AbsMineMultiItemEntity(itemType = itemType, spanSize = ItemType.HISTORY_CHAPTER_DATA_ITEM.spanSize) {

    /**
     * Equal only when both the item type and the chapter info match.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is MineHistoryDataItem) return false
        return itemType == other.itemType && chapterInfo == other.chapterInfo
    }

    override fun hashCode(): Int {
        return itemType.hashCode() + chapterInfo.hashCode()
    }
}
