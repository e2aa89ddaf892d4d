/*
 * Tests SearchInternalViewModel against a MockApiHost that routes by path. It serves keyword
 * suggestions and a combined searchAll answer with four albums and one voice. searchVoice returns
 * pages of 20 and then 5 out of a total of 25. The first test walks through suggestions, search
 * and load more. The second replaces the answers so that only searchAll fails with HTTP 500, and
 * checks that the voices still show.
 */
package com.dalsato.soda.biz.main.search.internal.viewmodel

import android.app.Application
import com.dalsato.base.test.MockApiHost
import com.dalsato.base.test.json
import com.dalsato.base.test.waitFor
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import search2.AlbumGroupResultEntity
import search2.AlbumTitleResultEntity
import search2.VoiceItemResultEntity
import search2.VoiceTitleResultEntity

/** Search results: suggestions while typing, then albums (at most three) and voices, with voice paging. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchInternalViewModelTest {
    @get:Rule
    val api = MockApiHost()
    /**
     * searchVoice bodies in order, to check which page load more asked for.
     */
    private val voicePages = mutableListOf<String>()

    /**
     * Builds count voice records with ids and names from the first id upward; voices(20, 5) gives
     * ids 20 to 24.
     */
    private fun voices(from: Int, count: Int) =
        (from until from + count).joinToString(",") { """{"id":$it,"albumId":1,"chapterName":"v$it"}""" }

    @Before
    fun setUp() {
        api.answer { request ->
            val path = request.path!!
            when {
                path.contains("searchKeywords") -> json("""{"code":0,"msg":"","data":["Seaside","deep sea"]}""")
                path.contains("searchAll") -> json(
                    """{"code":0,"msg":"","data":{"searchTypes":[{"searchType":"ALBUM"},{"searchType":"VOICE"}],
                    "albums":[{"id":1,"albumName":"a1"},{"id":2},{"id":3},{"id":4}],"voices":[${voices(900, 1)}]}}"""
                )
                path.contains("searchVoice") -> {
                    val body = request.body.readUtf8()
                    voicePages += body
                    // Page 1 gets ids 0 to 19, any later page ids 20 to 24; 20 + 5 reaches the
                    // total of 25.
                    val page = if (body.contains("\"current\":1")) voices(0, 20) else voices(20, 5)
                    json("""{"code":0,"msg":"","data":{"total":25,"records":[$page]}}""")
                }
                else -> json("""{"code":0,"msg":"","data":null}""")
            }
        }
    }

    @Test
    fun suggestsThenSearchesAndPagesVoices() {
        val viewModel = SearchInternalViewModel()
        viewModel.queryKeywordList("sea")
        waitFor { viewModel.keywordState.value!!.keywordList.size == 2 }
        val first = viewModel.keywordState.value!!.keywordList[0]
        assertEquals("Seaside", first.keyword)
        // [0, 3] for sea in Seaside: the match ignores case and ends at the start plus the
        // keyword's three letters.
        assertEquals(listOf(0, 3), first.getMatchRange()!!.toList())

        viewModel.search("sea", false, "input")
        waitFor { viewModel.searchState.value!!.loading == false && viewModel.searchState.value!!.items.isNotEmpty() }
        val state = viewModel.searchState.value!!
        assertTrue(state.items[0] is AlbumTitleResultEntity)
        // Four albums come back but the group holds three, ids 1 to 3, in a single row.
        assertEquals(listOf(1L, 2L, 3L), (state.items[1] as AlbumGroupResultEntity).items.single().map { it.id })
        assertTrue(state.items[2] is VoiceTitleResultEntity)
        // The voice page replaces the voices of the combined answer.
        assertEquals(20, state.items.count { it is VoiceItemResultEntity })
        // 20 of 25 voices are loaded, so more remain.
        assertTrue(state.hasMore)

        viewModel.loadMore()
        waitFor { viewModel.searchState.value!!.items.count { it is VoiceItemResultEntity } == 25 }
        assertEquals(false, viewModel.searchState.value!!.hasMore)
        // The last body is the failure message if the wrong page was asked for.
        assertTrue(voicePages.last(), voicePages.last().contains("\"current\":2"))
    }

    @Test
    fun showsTheVoicesWhenOnlyTheCombinedSearchFails() {
        // Replaces the setUp answers for this test; every path but searchAll gets one 20-voice
        // page.
        api.answer { request ->
            if (request.path!!.contains("searchAll")) MockResponse().setResponseCode(500)
            else json("""{"code":0,"msg":"","data":{"total":20,"records":[${voices(0, 20)}]}}""")
        }
        val viewModel = SearchInternalViewModel()
        viewModel.search("sea", false, "input")
        // The keyword ties the finished state to this search.
        waitFor { viewModel.searchState.value!!.loading == false && viewModel.searchState.value!!.keyword == "sea" }
        val items = viewModel.searchState.value!!.items
        // With the combined answer failed, there are no album rows, and the voice title leads.
        assertTrue(items.firstOrNull() is VoiceTitleResultEntity)
        assertEquals(20, items.count { it is VoiceItemResultEntity })
    }
}
