package upload

import android.app.Application
import apiserver.ApiServer
import app.account.AppViewModel
import com.dalsato.biz.me.StandInSession
import java.io.File
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** The feedback log zip goes to the object store the system config names, and comes back under the URL reported. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LogZipUploaderTest {
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        server = StandInSession.start()
        runBlocking { AppViewModel.getOrUpdateSysConfig() }
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun zipIsStoredUnderTheReportedUrl() {
        val zip = File(RuntimeEnvironment.getApplication().cacheDir, "log_upload.zip").apply { writeBytes(byteArrayOf(80, 75, 5, 6, 1, 2, 3)) }
        var url: String? = null
        var error: String? = null
        LogZipUploader.uploadZip(zip, onSuccess = { u, _ -> url = u }, onError = { error = it })
        StandInSession.waitFor { url != null || error != null }
        assertTrue("url=$url error=$error", url.orEmpty().startsWith(server.baseUrl + "soda/log/"))
        val stored = OkHttpClient().newCall(Request.Builder().url(url!!).build()).execute().use { it.body!!.bytes() }
        assertArrayEquals(zip.readBytes(), stored)
    }
}
