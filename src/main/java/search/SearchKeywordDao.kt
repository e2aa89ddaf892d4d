package search

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import app.search.SearchKeyword

/**
 * Room DAO for the search history (search_keyword table), kept apart from the follow counts.
 */
@Dao
interface SearchKeywordDao {

    @Insert
    fun insert(keyword: SearchKeyword)

    /**
     * Newest first.
     */
    @Query("SELECT * FROM search_keyword ORDER BY id DESC")
    fun getAll(): List<SearchKeyword>

    @Query("DELETE FROM search_keyword WHERE keyword = :keyword")
    fun deleteByKeyword(keyword: String)

    @Query("DELETE FROM search_keyword")
    fun deleteAll()
}
