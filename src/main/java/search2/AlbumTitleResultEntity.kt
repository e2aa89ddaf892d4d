/*
 * Holds an album section heading with an optional subtitle as a search result row, compared by
 * value over its item index, name and subtitle.
 */
package search2

import com.dalsato.soda.biz.main.search.internal.adapter.entity.AbsSearchResultEntity

class AlbumTitleResultEntity(itemIndex: Int,
                             val name: String,
                             val subtitle: String? = null
) : AbsSearchResultEntity(itemIndex, SearchResultType.AlbumTitle.type()) {

    override fun equals(other: Any?): Boolean {
        return other is AlbumTitleResultEntity
                && super.itemIndex == other.itemIndex
                && name == other.name
                && subtitle == other.subtitle
    }


    override fun hashCode(): Int {
        // A null subtitle goes through Kotlin's nullable hashCode extension and adds 0, so it
        // never throws.
        return super.itemIndex.hashCode() +
                name.hashCode() + subtitle.hashCode()
    }

}
