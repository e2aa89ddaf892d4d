/*
 * Search tab row holding history keywords and an expanded flag; rows differing only in expansion
 * compare unequal.
 */
package search

import com.dalsato.soda.biz.main.search.adapter.entity.AbsSearchTabEntity

class HistoryItemsEntity(itemId: Int, val items: List<String>? = null, val expanded: Boolean = false) :
    AbsSearchTabEntity(itemId, SearchTabType.HistoryItems.type) {
    override fun hashCode(): Int {
        // A null items list hashes to 0 through Kotlin's nullable hashCode.
        return itemId.hashCode() + items.hashCode() + expanded.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return other is HistoryItemsEntity &&
                this.itemId == other.itemId &&
                this.items == other.items &&
                this.expanded == other.expanded
    }
}
