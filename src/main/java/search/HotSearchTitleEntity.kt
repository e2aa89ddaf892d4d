/*
 * Search tab row holding the hot-search heading; equal only when both item id and title match,
 * consistent with the summed hash.
 */
package search

import com.dalsato.soda.biz.main.search.adapter.entity.AbsSearchTabEntity

class HotSearchTitleEntity(itemId: Int, val title: String) :
    AbsSearchTabEntity(itemId, SearchTabType.HotSearchTitle.type){
    override fun hashCode(): Int {
        return itemId.hashCode() + title.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return other is HotSearchTitleEntity && this.itemId == other.itemId
                && this.title == other.title
    }
}
