package app.search

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A keyword from the search history, one row of the search_keyword table. Rows get increasing ids
 * as they are inserted, so the highest id is the newest search.
 */
@Entity(tableName = SearchKeyword.TABLE_NAME)
data class SearchKeyword(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id") val id: Long = 0,
    @ColumnInfo(name = "keyword") val keyword: String? = null,
) {
    val keywordValue: String
        get() = keyword.orEmpty()

    companion object {
        const val TABLE_NAME = "search_keyword"
    }
}
