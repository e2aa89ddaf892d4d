package upload

import app.account.UserSession
import com.dalsato.base.test.StandInHost
import com.dalsato.biz.me.StandInSession
import com.dalsato.soda.SodaHostRunner
import io.agora.rtm.RtmLocalService
import log.Logger
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Under the app's start: the server's RTM ReportExceptionLog request makes the app upload its log zip to the object
 * store the system config names, and report it with the request's order id; the store holds the zip there.
 */
@RunWith(SodaHostRunner::class)
class LogZipUploaderTest {
    @get:Rule
    val host = StandInHost()
    private val server = host.server

    @After
    fun tearDown() {
        RtmLocalService.reset()
    }

    @Test
    fun reportExceptionLogRequestUploadsTheLogZip() {
        StandInSession.login(server)
        val userId = UserSession.getUserId()
        StandInSession.waitFor { RtmLocalService.isOnline(userId) }
        Logger.w("tag_test", "playback stopped")
        RtmLocalService.sendPeerMessage("system", userId, """{"type":9,"message":"{\"orderId\":7}"}""", false)

        StandInSession.waitFor(20_000) { server.records.any { it["kind"] == "apple_appException_file" } }
        @Suppress("UNCHECKED_CAST")
        val params = server.records.single { it["kind"] == "apple_appException_file" }["params"] as Map<String, Any?>
        assertEquals("7", params["orderId"].toString().removeSuffix(".0"))
        val url = params["path"].toString()
        assertTrue(url, url.startsWith(server.baseUrl + "soda/log/"))
        assertTrue(OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.isSuccessful })
    }
}
