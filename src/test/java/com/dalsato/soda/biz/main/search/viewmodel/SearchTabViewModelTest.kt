/*
 * Drives SearchTabViewModel against a mocked API host and the app's database under Robolectric.
 * The hot terms come from the mocked getHotSearchList answer. Keyword history is read back from
 * two places: the view model's ui state and the keyword DAO. A follow-count row is written before
 * the view model exists, so clearing history can be shown to leave other tables untouched.
 */
package com.dalsato.soda.biz.main.search.viewmodel

import android.app.Application
import com.dalsato.base.db.MyDatabase
import com.dalsato.base.db.follow.FollowCount
import com.dalsato.base.test.MockApiHost
import com.dalsato.base.test.json
import com.dalsato.base.test.waitFor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import search.HistoryItemsEntity
import search.HotSearchItemEntity

/** Search home: hot terms and keyword history; history is newest first, deduplicated and cleared on its own. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchTabViewModelTest {
    @get:Rule
    val api = MockApiHost()

    @Before
    fun setUp() {
        api.answer { request ->
            when {
                // Any path containing getHotSearchList gets two terms. Every other request gets an
                // empty data list, so the hot block is the only server content the test sees.
                request.path!!.contains("getHotSearchList") -> json("""{"code":0,"msg":"","data":["rain","sea"]}""")
                else -> json("""{"code":0,"msg":"","data":[]}""")
            }
        }
    }

    /**
     * Runs the DAO calls on Dispatchers.IO, off the test's main thread, and blocks until they
     * return.
     */
    private fun <T> io(block: () -> T): T = runBlocking { withContext(Dispatchers.IO) { block() } }

    /**
     * Gives null when the ui list holds no HistoryItemsEntity. After a clear, this lets the test
     * see that the whole history block is gone, rather than left empty.
     */
    private fun history(viewModel: SearchTabViewModel): List<String>? =
        viewModel.uiState.value?.items?.filterIsInstance<HistoryItemsEntity>()?.firstOrNull()?.items

    @Test
    fun keywordHistoryIsNewestFirstDeduplicatedAndClearedAlone() {
        val database = MyDatabase.create()
        // A row in another table, read back at the end to show that deleteAllHistory removes only
        // keywords.
        io { database.getFollowCountDao().insertFollowCounts(FollowCount("u1", 3, 1)) }
        val viewModel = SearchTabViewModel()

        viewModel.initData()
        // initData loads asynchronously, so the test polls until the hot items appear.
        waitFor { viewModel.uiState.value!!.items.any { it is HotSearchItemEntity } }
        assertEquals(listOf("rain", "sea"), viewModel.uiState.value!!.items.filterIsInstance<HotSearchItemEntity>().map { it.keyword })

        viewModel.insertKeyword("jazz")
        waitFor { history(viewModel) == listOf("jazz") }
        viewModel.insertKeyword("piano")
        waitFor { history(viewModel) == listOf("piano", "jazz") }
        // Inserting "jazz" again moves it to the front instead of adding a second row: piano, jazz
        // becomes jazz, piano.
        viewModel.insertKeyword("jazz")
        waitFor { history(viewModel) == listOf("jazz", "piano") }
        // An empty keyword is not stored.
        viewModel.insertKeyword("")
        // Reads the stored rows straight from the DAO, so this checks storage as well as the ui
        // state.
        assertEquals(listOf("jazz", "piano"), io { database.getSearchKeywordDao().getAll().map { it.keywordValue } })

        viewModel.deleteAllHistory()
        // Waits on the database rather than the ui state, then expects the history block to be
        // absent from the ui list.
        waitFor { io { database.getSearchKeywordDao().getAll() }.isEmpty() }
        assertEquals(null, history(viewModel))
        assertEquals(3, io { database.getFollowCountDao().getFollowCount("u1") }?.count)
    }
}
