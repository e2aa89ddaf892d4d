/*
 * Tests SearchCategoryViewModel with a MockApiHost that logs every request body. Page 1 is
 * answered with two albums, any other page with one, and the answer always reports two pages. The
 * test loads category 5 sorted by Latest with labels 7 and 8 and checks the first request's
 * fields, then loads more and checks the appended list.
 */
package com.dalsato.soda.biz.main.search.category.viewmodel

import android.app.Application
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
import sort.SortType

/** Category browsing: a category's albums in the chosen order and labels, page by page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchCategoryViewModelTest {
    @get:Rule
    val api = MockApiHost()
    private val bodies = mutableListOf<String>()

    @Before
    fun setUp() {
        api.answer { request ->
            val body = request.body.readUtf8()
            bodies += body
            // Any body without "current":1 gets page 2, so a third request would get album 3
            // again.
            val page = if (body.contains("\"current\":1")) """"current":1,"records":[{"id":1,"albumName":"a"},{"id":2}]"""
            else """"current":2,"records":[{"id":3}]"""
            json("""{"code":0,"msg":"","data":{"pages":2,$page}}""")
        }
    }

    @Test
    fun loadsFilteredAlbumsAndAppendsPages() {
        val viewModel = SearchCategoryViewModel()
        viewModel.loadData(5L, SortType.Latest, listOf(7L, 8L))
        waitFor { viewModel.uiState.value!!.list?.size == 2 }
        assertTrue(viewModel.uiState.value!!.hasMore)
        // single() also requires that the first load sent exactly one request.
        val first = bodies.single()
        // The body must carry albumType 5, type 2 for SortType.Latest, and the labels written as
        // 7, 8.
        assertTrue(first, first.contains("\"albumType\":5") && first.contains("\"type\":2") && first.contains("7, 8"))

        viewModel.loadData(5L, SortType.Latest, listOf(7L, 8L), isLoadMore = true)
        waitFor { viewModel.uiState.value!!.list?.size == 3 }
        assertEquals(listOf(1L, 2L, 3L), viewModel.uiState.value!!.list!!.map { it.id })
        // Page 2 of 2 ends paging.
        assertEquals(false, viewModel.uiState.value!!.hasMore)
    }
}
