/*
 * Search tab row holding a category heading; two rows are equal only when both item id and title
 * match, consistent with the summed hash.
 */
package search

import com.dalsato.soda.biz.main.search.adapter.entity.AbsSearchTabEntity

class CategoryTitleEntity(itemId: Int, val title: String) :
    AbsSearchTabEntity(itemId, SearchTabType.CategoryTitle.type){
    override fun hashCode(): Int {
        return itemId.hashCode() + title.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return other is CategoryTitleEntity && this.itemId == other.itemId
                && this.title == other.title
    }
}
