package com.dalsato.biz.feedback

import android.view.ViewGroup
import app.imageloader.StaticMedia
import com.dalsato.base.test.StandInHost
import com.dalsato.biz.databinding.ActivityFeedbackBinding
import com.dalsato.biz.me.StandInSession
import com.dalsato.soda.SodaHostRunner
import java.io.File
import log.Logger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/**
 * Under the app's start (its system config names the object store): feedback is sent with the type and text typed
 * and the screenshot picked, after the screenshot and the app's log zip are uploaded to the object store.
 */
@RunWith(SodaHostRunner::class)
class FeedbackActivityTest {
    @get:Rule
    val host = StandInHost()
    private val server = host.server

    @Before
    fun setUp() = StandInSession.login(server)

    private fun stored(url: String) = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(url).build()).execute().use { it.isSuccessful }

    @Test
    fun feedbackIsPostedWithTheUploadedScreenshotAndLogZip() {
        Logger.w("tag_test", "playback stopped")
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val binding = ActivityFeedbackBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        binding.recycler.measure(0, 0)
        binding.recycler.layout(0, 0, 1080, 600)
        // Taps within the debounce interval of the clock's start are ignored.
        StandInSession.waitFor(1_000) { false }
        binding.recycler.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        binding.description.setText("The sound stops after a minute")
        // The picker hands back the screenshot chosen; the page uploads it and shows it before the add cell.
        val shot = File(activity.cacheDir, "shot.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        activity.onPicturesSelected(listOf(StaticMedia(path = shot.path)))
        StandInSession.waitFor { binding.picRecycler.adapter!!.itemCount == 2 }
        binding.submitButton.performClick()

        StandInSession.waitFor(20_000) { activity.isFinishing }
        assertTrue(activity.isFinishing)
        @Suppress("UNCHECKED_CAST")
        val params = server.records.single { it["kind"] == "apple_appException_file" }["params"] as Map<String, Any?>
        val type = activity.resources.getStringArray(com.dalsato.biz.R.array.feedback_types)[1]
        assertEquals(type, params["errorType"])
        assertEquals("The sound stops after a minute", params["errorInfo"])
        // The path and the screenshot are the uploaded objects' places in the store, and the store holds them there.
        val path = params["path"].toString()
        assertTrue(path, path.startsWith(server.baseUrl + "soda/log/"))
        assertTrue(stored(path))
        val image = params["imgs"].toString()
        assertTrue(image, image.startsWith("feedback/"))
        assertTrue(stored(server.baseUrl + "soda/" + image))
    }
}
