/*
 * Search tab row holding a history heading; equality needs both the same item id and the same
 * title, matching the summed hash.
 */
package search

import com.dalsato.soda.biz.main.search.adapter.entity.AbsSearchTabEntity

class HistoryTitleEntity(itemId: Int, val title: String) :
    AbsSearchTabEntity(itemId, SearchTabType.HistoryTitle.type){
    override fun hashCode(): Int {
        return itemId.hashCode() + title.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return other is HistoryTitleEntity &&
                this.itemId == other.itemId && this.title == other.title
    }
}
