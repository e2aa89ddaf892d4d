/*
 * Serves getSubscribeAlbum from a MockApiHost according to the page number in the request body.
 * Page 1 holds two albums and reports two pages, page 2 holds one album, and any other page gets
 * code 500. The test loads, loads more, then loads past the end. After each step it checks how
 * items, hasMore and the toast field change.
 */
package com.dalsato.soda.biz.main.mine.subscript.viewmodel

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

/** My subscriptions: pages of subscribed albums, appended on load more; a failed page keeps the list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubscriptAlbumViewModelTest {
    @get:Rule
    val api = MockApiHost()

    @Before
    fun setUp() {
        api.answer { request ->
            val body = request.body.readUtf8()
            when {
                !request.path!!.contains("getSubscribeAlbum") -> json("""{"code":500,"msg":"no"}""")
                body.contains("\"current\":1") -> json(
                    """{"code":0,"msg":"","data":{"current":1,"pages":2,"records":[{"albumId":1,"albumName":"a"},{"albumId":2,"albumName":"b"}]}}"""
                )
                // pages is 2 on page 2, so hasMore turns false after it.
                body.contains("\"current\":2") -> json("""{"code":0,"msg":"","data":{"current":2,"pages":2,"records":[{"albumId":3}]}}""")
                else -> json("""{"code":500,"msg":"down"}""")
            }
        }
    }

    @Test
    fun pagesAreAppendedAndAFailureKeepsThem() {
        val viewModel = SubscriptAlbumViewModel()
        viewModel.loadSubscriptAlbumInfo(false)
        // Both flags are checked, so the state read is the finished page 1 and not one still
        // loading.
        waitFor { viewModel.viewState.value!!.isLoad && !viewModel.viewState.value!!.isLoading }
        assertEquals(listOf(1L, 2L), viewModel.viewState.value!!.items.map { it.albumId })
        // Page 1 of 2 leaves more to load.
        assertTrue(viewModel.viewState.value!!.hasMore)

        viewModel.loadSubscriptAlbumInfo(true)
        waitFor { viewModel.viewState.value!!.items.size == 3 }
        assertEquals(false, viewModel.viewState.value!!.hasMore)

        // Page 3 fails: the three albums stay and paging stops.
        viewModel.loadSubscriptAlbumInfo(true)
        // Page 3 matches no case and gets code 500, which surfaces as a toast message.
        waitFor { viewModel.viewState.value!!.toastMsg != null }
        assertEquals(3, viewModel.viewState.value!!.items.size)
        // The kept items mean dataIsEmpty stays false after the failure.
        assertEquals(false, viewModel.viewState.value!!.dataIsEmpty)
    }
}
