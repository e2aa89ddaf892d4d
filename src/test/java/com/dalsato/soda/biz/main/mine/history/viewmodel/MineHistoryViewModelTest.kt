package com.dalsato.soda.biz.main.mine.history.viewmodel

import android.app.Application
import android.content.Context
import android.os.Looper
import app.foundation.Foundation
import app.mine.history.MineHistoryDataItem
import app.mine.history.MineHistoryTimeItem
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
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Listening history: records grouped under date headers; clearing one entry drops a header left empty. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MineHistoryViewModelTest {
    private val server = MockWebServer()
    private val cleared = mutableListOf<String>()

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        Foundation.initialize(app, app.getSharedPreferences("foundation", Context.MODE_PRIVATE), Foundation.Configuration(1))
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val now = format.format(Date())
        val old = format.format(Date(System.currentTimeMillis() - 10L * 24 * 3600 * 1000))
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when {
                request.path!!.contains("getHistoryChapter") -> json(
                    """{"code":0,"msg":"","data":{"current":1,"pages":1,"records":[
                    {"chapterId":1,"albumId":9,"chapterName":"a","eventTime":"$now"},
                    {"chapterId":2,"albumId":9,"chapterName":"b","eventTime":"$now"},
                    {"chapterId":3,"albumId":9,"chapterName":"c","eventTime":"$old"}]}}"""
                )
                request.path!!.contains("clearChapterHistory") -> {
                    cleared += request.body.readUtf8()
                    json("""{"code":0,"msg":"","data":true}""")
                }
                else -> json("""{"code":500,"msg":"no"}""")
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
    fun groupsByDateAndDropsEmptiedHeaders() {
        val viewModel = MineHistoryViewModel()
        viewModel.loadMineHistoryChapterInfo(false)
        waitFor { viewModel.viewState.value?.isLoad == true }
        val items = viewModel.viewState.value!!.items
        assertEquals(
            listOf("time", "data", "data", "time", "data"),
            items.map { if (it is MineHistoryTimeItem) "time" else if (it is MineHistoryDataItem) "data" else "?" }
        )
        assertEquals(listOf(1L, 2L), (items[0] as MineHistoryTimeItem).chapterIds)

        viewModel.clearHistoryChapter(3L)
        waitFor { viewModel.viewState.value!!.items.size == 3 }
        assertTrue(cleared.single().contains("\"chapterId\":3"))
        assertEquals(listOf(1L, 2L), viewModel.viewState.value!!.items.filterIsInstance<MineHistoryDataItem>().map { it.chapterInfo.chapterId })

        viewModel.clearHistoryChapter(null)
        waitFor { viewModel.viewState.value!!.items.isEmpty() }
        assertTrue(viewModel.viewState.value!!.dataIsEmpty)
    }
}
