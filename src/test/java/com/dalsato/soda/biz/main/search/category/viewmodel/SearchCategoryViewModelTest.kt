package com.dalsato.soda.biz.main.search.category.viewmodel

import android.app.Application
import android.content.Context
import android.os.Looper
import app.foundation.Foundation
import app.net.retrofit.RetrofitBootstrap
import com.dalsato.base.test.TestConfigCenter
import config.ApiHostType
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sort.SortType

/** Category browsing: a category's albums in the chosen order and labels, page by page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchCategoryViewModelTest {
    private val server = MockWebServer()
    private val bodies = mutableListOf<String>()

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        Foundation.initialize(app, app.getSharedPreferences("foundation", Context.MODE_PRIVATE), Foundation.Configuration(1))
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = request.body.readUtf8()
                bodies += body
                val page = if (body.contains("\"current\":1")) """"current":1,"records":[{"id":1,"albumName":"a"},{"id":2}]"""
                else """"current":2,"records":[{"id":3}]"""
                return MockResponse().setHeader("Content-Type", "application/json")
                    .setBody("""{"code":0,"msg":"","data":{"pages":2,$page}}""")
            }
        }
        server.start()
        TestConfigCenter.saveApiHostType(ApiHostType.Custom)
        TestConfigCenter.saveCustomApiHost(server.url("/").toString())
        RetrofitBootstrap.initialize()
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(condition())
    }

    @Test
    fun loadsFilteredAlbumsAndAppendsPages() {
        val viewModel = SearchCategoryViewModel()
        viewModel.loadData(5L, SortType.Latest, listOf(7L, 8L))
        waitFor { viewModel.uiState.value!!.list?.size == 2 }
        assertTrue(viewModel.uiState.value!!.hasMore)
        val first = bodies.single()
        assertTrue(first, first.contains("\"albumType\":5") && first.contains("\"type\":2") && first.contains("7, 8"))

        viewModel.loadData(5L, SortType.Latest, listOf(7L, 8L), isLoadMore = true)
        waitFor { viewModel.uiState.value!!.list?.size == 3 }
        assertEquals(listOf(1L, 2L, 3L), viewModel.uiState.value!!.list!!.map { it.id })
        assertEquals(false, viewModel.uiState.value!!.hasMore)
    }
}
