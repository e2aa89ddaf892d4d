package com.dalsato.update

import android.app.Application
import android.os.Looper
import app.update.DownloadState
import com.dalsato.base.test.MockApiHost
import com.dalsato.base.test.json
import com.dalsato.base.test.waitFor
import com.dalsato.biz.recharge.RechargeDetailActivity
import com.dalsato.update.dialog.NewVersionDialogFragment
import com.dalsato.update.download.AppDownloadManager
import com.liulishuo.okdownload.OkDownloadProvider
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** The update check reads the update file from the API host, shows the dialog and downloads the APK. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AppUpdateManagerTest {
    @get:Rule
    val api = MockApiHost()
    private val server = api.server

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // The host would register OkDownload's provider from the library's manifest.
        OkDownloadProvider.context = app
    }

    @Test
    fun newerVersionShowsDialogAndDownloads() {
        val apk = ByteArray(2048) { it.toByte() }
        val versionJson = """{"android":{"version_code":300000,"version_name":"9.9.9","update_mode":1,"status":1,""" +
            """"download_url":"${server.url("/files/app.apk")}","changelog":null}}"""
        // The downloader may ask for the file more than once (a trial connection, then the body).
        val downloads = java.util.concurrent.CopyOnWriteArrayList<RecordedRequest>()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path.also { downloads.add(request) }) {
                "/apk/update_debug.json" -> json(versionJson)
                "/files/app.apk" -> if (request.method == "HEAD") {
                    MockResponse().setHeader("Content-Length", apk.size)
                } else {
                    MockResponse().setBody(Buffer().write(apk))
                }
                else -> MockResponse().setResponseCode(404)
            }
        }

        val activity = Robolectric.buildActivity(RechargeDetailActivity::class.java).setup().get()
        AppUpdateManager.checkNewVersion(activity)
        waitFor("the new version dialog") {
            activity.supportFragmentManager.findFragmentByTag(NewVersionDialogFragment::class.java.name)?.view != null
        }
        assertEquals("/apk/update_debug.json", downloads.first().path)
        val info = AppDownloadManager.downloadInfoLiveData.value
        assertNotNull(info)
        assertEquals(300000, info!!.info.newVersionCode)
        assertEquals(DownloadState.Default, info.state)

        val dialog = activity.supportFragmentManager.findFragmentByTag(NewVersionDialogFragment::class.java.name)!!
        // The dialog's buttons ignore taps within their debounce interval of the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        dialog.requireView().findViewById<android.view.View>(R.id.tvConfirm)!!.performClick()
        // The APK is fetched from the update's download URL.
        waitFor("the download") { downloads.any { it.method == "GET" && it.path == "/files/app.apk" } }
        assertEquals(true, AppDownloadManager.getDownloadState() != DownloadState.Default)
    }
}
