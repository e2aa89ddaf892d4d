/*
 * Runs under SodaHostRunner with a MockWebServer saved as the Custom API host. Its dispatcher
 * returns an SLS config to any path ending in sys_configure and an empty success to every other
 * path. The first test opens and pauses an activity, then waits until a page_view line shows in
 * the log file named after that config. The second test sets the same project and store directly
 * and checks the language script an event carries.
 */
package com.dalsato.base.statistics

import android.app.Activity
import app.analytics2.AnalyticsTracker
import app.analytics2.KeyConfig
import app.common.DeviceInfo
import com.dalsato.base.test.TestConfigCenter
import com.dalsato.base.test.json
import com.dalsato.biz.me.StandInSession
import com.dalsato.soda.SodaHostRunner
import config.ApiHostType
import java.io.File
import java.util.Locale
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** Under the app's start, which fetches the system config: page views reach the SLS store the config names. */
@RunWith(SodaHostRunner::class)
class PageViewSlsTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            // The answer is chosen by path suffix alone, so any request the app makes gets a valid
            // envelope.
            override fun dispatch(request: RecordedRequest) = json(
                if (request.path!!.endsWith("sys_configure")) {
                    """{"code":0,"msg":"","data":{"slsConfigInfo":{"slsAccessKey":"k","slsAccessSecret":"s",
                    "slsProject":"soda-proj","slsAndroidLogStore":"android-store","slsPublicEndpoint":"sls.example"}}}"""
                } else """{"code":0,"msg":"","data":null}""",
            )
        }
        server.start()
        TestConfigCenter.saveApiHostType(ApiHostType.Custom)
        TestConfigCenter.saveCustomApiHost(server.url("/").toString())
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun aPageViewReachesTheSlsStoreTheServerConfigNames() {
        // The activity is resumed and then paused; the test then expects one page_view event for
        // it.
        Robolectric.buildActivity(Activity::class.java).setup().pause()

        // The file name joins slsProject and slsAndroidLogStore from the config: "soda-proj" + "-"
        // + "android-store".
        val log = File(RuntimeEnvironment.getApplication().filesDir, "sls/soda-proj-android-store.log")
        StandInSession.waitFor { log.exists() && log.readText().contains("page_view") }
        // single fails if the log holds no page_view line or more than one.
        val pageView = log.readLines().map(::JSONObject).single { it.getString("event_name") == "page_view" }
        assertEquals("Activity", pageView.getString("event_page"))
        assertEquals(DeviceInfo.randomId, pageView.getString("device_id"))
        assertTrue(pageView.getString("event_params").contains("duration"))
    }

    @Test
    fun anEventCarriesTheLocaleScript() {
        val before = Locale.getDefault()
        Locale.setDefault(Locale.forLanguageTag("zh-Hant-TW"))
        try {
            // These are the project and store of the first test's config, so the event lands in
            // the same log file.
            AnalyticsTracker.updateConfig(KeyConfig("k", "s", "sls.example", "android-store", "soda-proj"))
            AnalyticsTracker.track("Chat", "click")

            val log = File(RuntimeEnvironment.getApplication().filesDir, "sls/soda-proj-android-store.log")
            // The log is read straight after track, with no wait, so the test expects the line to
            // be written by then.
            val click = log.readLines().map(::JSONObject).single { it.getString("event_name") == "click" }
            assertEquals("Hant", click.getString("user_language_script"))
        } finally {
            // The default locale is restored in finally so that later tests do not run under
            // zh-Hant-TW.
            Locale.setDefault(before)
        }
    }
}
