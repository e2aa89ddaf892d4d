package com.dalsato.biz.feedback

import android.app.Application
import android.view.ViewGroup
import apiserver.ApiServer
import app.account.AppViewModel
import app.startup.SdkInitializer
import com.dalsato.biz.databinding.ActivityFeedbackBinding
import com.dalsato.biz.me.StandInSession
import kotlinx.coroutines.runBlocking
import log.Logger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** Feedback is sent with the type and text typed, after the app's log zip is uploaded to the object store. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class FeedbackActivityTest {
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        server = StandInSession.start()
        SdkInitializer.init(RuntimeEnvironment.getApplication())
        // SodaApplication does this; the network probe before the upload reads blankj's app.
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication())
        StandInSession.login(server)
        // The object store's account and endpoint come from the system config.
        runBlocking { AppViewModel.getOrUpdateSysConfig() }
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun feedbackIsPostedWithTheUploadedLogZip() {
        Logger.w("tag_test", "playback stopped")
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val binding = ActivityFeedbackBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        binding.recycler.measure(0, 0)
        binding.recycler.layout(0, 0, 1080, 600)
        // Taps within the debounce interval of the clock's start are ignored.
        StandInSession.waitFor(1_000) { false }
        binding.recycler.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        binding.description.setText("The sound stops after a minute")
        StandInSession.waitFor(1_000) { false }
        binding.submitButton.performClick()

        StandInSession.waitFor(20_000) { activity.isFinishing }
        assertTrue(activity.isFinishing)
        @Suppress("UNCHECKED_CAST")
        val params = server.records.single { it["kind"] == "apple_appException_file" }["params"] as Map<String, Any?>
        val type = activity.resources.getStringArray(com.dalsato.biz.R.array.feedback_types)[1]
        assertEquals(type, params["errorType"])
        assertEquals("The sound stops after a minute", params["errorInfo"])
        // The path is the uploaded zip's address in the store, and the store holds it there.
        val path = params["path"].toString()
        assertTrue(path, path.startsWith(server.baseUrl + "soda/log/"))
        assertTrue(okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(path).build()).execute().use { it.isSuccessful })
    }
}
