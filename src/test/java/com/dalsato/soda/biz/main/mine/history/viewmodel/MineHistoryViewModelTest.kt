/*
 * Tests MineHistoryViewModel against a MockApiHost rule that serves one page of three records. Two
 * are stamped now and one ten days back, and the body of each clear request is recorded. The test
 * loads, checks the order of headers and rows, clears chapter 3, then clears with null, waiting
 * for the view state between steps.
 */
package com.dalsato.soda.biz.main.mine.history.viewmodel

import android.app.Application
import app.mine.history.MineHistoryDataItem
import app.mine.history.MineHistoryTimeItem
import com.dalsato.base.test.MockApiHost
import com.dalsato.base.test.json
import com.dalsato.base.test.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Listening history: records grouped under date headers; clearing one entry drops a header left empty. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MineHistoryViewModelTest {
    @get:Rule
    val api = MockApiHost()
    /**
     * Bodies of clearChapterHistory requests in arrival order; after the first clear exactly one
     * is expected.
     */
    private val cleared = mutableListOf<String>()

    @Before
    fun setUp() {
        // Same pattern and default locale for both stamps, with the local clock, so now falls on
        // today's date.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val now = format.format(Date())
        // 10 × 24 × 3600 × 1000 = 864,000,000 ms back, so the third record falls under a second
        // date header.
        val old = format.format(Date(System.currentTimeMillis() - 10L * 24 * 3600 * 1000))
        api.answer { request ->
            when {
                request.path!!.contains("getHistoryChapter") -> json(
                    """{"code":0,"msg":"","data":{"current":1,"pages":1,"records":[
                    {"chapterId":1,"albumId":9,"chapterName":"a","eventTime":"$now"},
                    {"chapterId":2,"albumId":9,"chapterName":"b","eventTime":"$now"},
                    {"chapterId":3,"albumId":9,"chapterName":"c","eventTime":"$old"}]}}"""
                )
                request.path!!.contains("clearChapterHistory") -> {
                    // Reading the body consumes it, so it is read once and kept.
                    cleared += request.body.readUtf8()
                    json("""{"code":0,"msg":"","data":true}""")
                }
                else -> json("""{"code":500,"msg":"no"}""")
            }
        }
    }

    @Test
    fun groupsByDateAndDropsEmptiedHeaders() {
        val viewModel = MineHistoryViewModel()
        viewModel.loadMineHistoryChapterInfo(false)
        waitFor { viewModel.viewState.value?.isLoad == true }
        val items = viewModel.viewState.value!!.items
        // Today's header, chapters 1 and 2, then the old date's header and chapter 3.
        assertEquals(
            listOf("time", "data", "data", "time", "data"),
            items.map { if (it is MineHistoryTimeItem) "time" else if (it is MineHistoryDataItem) "data" else "?" }
        )
        // The header carries the ids of the rows under it.
        assertEquals(listOf(1L, 2L), (items[0] as MineHistoryTimeItem).chapterIds)

        viewModel.clearHistoryChapter(3L)
        // Clearing 3 removes its row and the header it leaves empty, so five items become three.
        waitFor { viewModel.viewState.value!!.items.size == 3 }
        assertTrue(cleared.single().contains("\"chapterId\":3"))
        assertEquals(listOf(1L, 2L), viewModel.viewState.value!!.items.filterIsInstance<MineHistoryDataItem>().map { it.chapterInfo.chapterId })

        // null clears the whole history; the list empties and dataIsEmpty is set.
        viewModel.clearHistoryChapter(null)
        waitFor { viewModel.viewState.value!!.items.isEmpty() }
        assertTrue(viewModel.viewState.value!!.dataIsEmpty)
    }
}
