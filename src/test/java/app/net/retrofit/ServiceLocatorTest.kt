/*
 * Gets PodcastApi from ServiceLocator and calls one endpoint three times against the mock host.
 * The first answer has code 0, the second code 210, and the third call gets no answer after the
 * server shuts down. Each time it checks the request sent and how the outcome is mapped.
 */
package app.net.retrofit

import android.app.Application
import com.dalsato.base.test.MockApiHost
import com.dalsato.base.test.json
import http.HttpApiError
import http.HttpNetworkError
import http.errorCode
import http.errorMessage
import http.statusCode
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import podcast.PodcastApi

/** A Retrofit service from ServiceLocator reaches the Custom API host with the common params and maps its answers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServiceLocatorTest {
    @get:Rule
    val api = MockApiHost()
    private val server = api.server

    @Test
    fun sendsCommonParamsAndMapsAnswers() {
        val api = ServiceLocator.get(PodcastApi::class.java)
        // get and create return the same instance, so services are cached per interface.
        assertSame(api, ServiceLocator.create(PodcastApi::class.java))

        server.enqueue(json("""{"code":0,"msg":"","data":null,"traceId":"t1"}"""))
        // CommonParams.build() supplies the shared fields, and chapterId is added for this
        // endpoint.
        val ok = runBlocking { api.saveUserLastDuration(CommonParams.build() + mapOf("chapterId" to 7L)) }
        assertTrue(ok.isSuccess)
        val request = server.takeRequest()
        assertEquals("/app/podcast/chapter/saveUserLastDuration", request.path)
        val deviceId = CommonParams.build()["deviceId"]
        // deviceId goes out both as a header and inside the JSON body.
        assertEquals(deviceId, request.getHeader("deviceId"))
        val body = request.body.readUtf8()
        assertTrue(body, body.contains("\"deviceId\":\"$deviceId\"") && body.contains("\"chapterId\":7"))

        server.enqueue(json("""{"code":210,"msg":"token expired"}"""))
        val error = runBlocking { api.saveUserLastDuration(CommonParams.build()) }
        // A non-zero code becomes an HttpApiError, with that code as statusCode and the msg as
        // errorMessage.
        assertEquals(HttpApiError(210, "token expired"), error)
        assertEquals(210, error.statusCode)
        assertEquals("token expired", error.errorMessage())

        server.shutdown()
        val failed = runBlocking { api.saveUserLastDuration(CommonParams.build()) }
        assertTrue(failed.toString(), failed is HttpNetworkError)
        // With no server, the call ends in HttpNetworkError, whose errorCode is -1.
        assertEquals(-1, failed.errorCode())
    }
}
