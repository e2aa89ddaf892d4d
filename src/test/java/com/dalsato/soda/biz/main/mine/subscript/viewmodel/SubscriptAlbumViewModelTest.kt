package com.dalsato.soda.biz.main.mine.subscript.viewmodel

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

/** My subscriptions: pages of subscribed albums, appended on load more; a failed page keeps the list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubscriptAlbumViewModelTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        Foundation.initialize(app, app.getSharedPreferences("foundation", Context.MODE_PRIVATE), Foundation.Configuration(1))
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = request.body.readUtf8()
                return when {
                    !request.path!!.contains("getSubscribeAlbum") -> json("""{"code":500,"msg":"no"}""")
                    body.contains("\"current\":1") -> json(
                        """{"code":0,"msg":"","data":{"current":1,"pages":2,"records":[{"albumId":1,"albumName":"a"},{"albumId":2,"albumName":"b"}]}}"""
                    )
                    body.contains("\"current\":2") -> json("""{"code":0,"msg":"","data":{"current":2,"pages":2,"records":[{"albumId":3}]}}""")
                    else -> json("""{"code":500,"msg":"down"}""")
                }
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

    private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(condition())
    }

    @Test
    fun pagesAreAppendedAndAFailureKeepsThem() {
        val viewModel = SubscriptAlbumViewModel()
        viewModel.loadSubscriptAlbumInfo(false)
        waitFor { viewModel.viewState.value!!.isLoad && !viewModel.viewState.value!!.isLoading }
        assertEquals(listOf(1L, 2L), viewModel.viewState.value!!.items.map { it.albumId })
        assertTrue(viewModel.viewState.value!!.hasMore)

        viewModel.loadSubscriptAlbumInfo(true)
        waitFor { viewModel.viewState.value!!.items.size == 3 }
        assertEquals(false, viewModel.viewState.value!!.hasMore)

        // Page 3 fails: the three albums stay and paging stops.
        viewModel.loadSubscriptAlbumInfo(true)
        waitFor { viewModel.viewState.value!!.toastMsg != null }
        assertEquals(3, viewModel.viewState.value!!.items.size)
        assertEquals(false, viewModel.viewState.value!!.dataIsEmpty)
    }
}
