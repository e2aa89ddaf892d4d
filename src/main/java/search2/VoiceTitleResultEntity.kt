/*
 * Holds a voice section heading as a search result row, compared by value over its item index and
 * name.
 */
package search2

import com.dalsato.soda.biz.main.search.internal.adapter.entity.AbsSearchResultEntity

class VoiceTitleResultEntity(itemIndex: Int,
                             val name: String)
    : AbsSearchResultEntity(itemIndex, SearchResultType.VoiceTitle.type()) {


    override fun equals(other: Any?): Boolean {
        return other is VoiceTitleResultEntity
                && super.itemIndex == other.itemIndex
                && name == other.name
    }


    override fun hashCode(): Int {
        // The hash adds the same two fields that equals compares, so equal headings always hash
        // equal.
        return super.itemIndex.hashCode() +
                name.hashCode()
    }

}
