/*
 * Search tab row for one ranked hot keyword; equality compares id, rank and keyword together,
 * matching the hash.
 */
package search

import android.graphics.Color
import com.dalsato.soda.biz.main.search.adapter.entity.AbsSearchTabEntity

class HotSearchItemEntity(itemId: Int, val rank: Int, val keyword: String) :
    AbsSearchTabEntity(itemId, SearchTabType.HotSearchItem.type){
    /**
     * Ranks 1 to 3 get the first color, and every other rank, including 0 or negatives, gets the
     * second; the color is parsed on every read.
     */
    val rankColor: Int
        get() = if (rank == 1 || rank == 2 || rank == 3) {
            Color.parseColor("#FF8A00")
        } else {
            Color.parseColor("#C2C2B6")
        }

    override fun hashCode(): Int {
        return itemId.hashCode() + rank.hashCode() + keyword.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return other is HotSearchItemEntity && this.itemId == other.itemId
                && this.rank == other.rank
                && this.keyword == other.keyword
    }
}
