/*
 * Holds a search result row made of album groups, each inner list being one group, tagged with the
 * album-items result type and compared by value.
 */
package search2

import com.dalsato.soda.biz.main.search.internal.adapter.entity.AbsSearchResultEntity
import com.dalsato.soda.biz.main.search.internal.viewmodel.AlbumInfoEntity

class AlbumGroupResultEntity(itemIndex: Int,
                             val items: List<List<AlbumInfoEntity>>,
                             var index: Int = 0)
    : AbsSearchResultEntity(itemIndex, SearchResultType.AlbumItems.type()) {


    override fun equals(other: Any?): Boolean {
        return other is AlbumGroupResultEntity
                && super.itemIndex == other.itemIndex
                && items == other.items
                && index == other.index
    }


    override fun hashCode(): Int {
        // The sum of the three hashes keeps equal objects hashing equal; since index is mutable,
        // changing it also changes equality and the hash.
        return super.itemIndex.hashCode() +
                items.hashCode() + index.hashCode()
    }

}
