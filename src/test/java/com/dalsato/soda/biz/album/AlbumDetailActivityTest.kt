package com.dalsato.soda.biz.album

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServer
import app.common.Persistent
import com.blankj.utilcode.util.Utils
import com.dalsato.base.test.loopUntil
import com.dalsato.base.test.startStandIn
import com.dalsato.player.audio.core.AudioEntity
import com.dalsato.soda.R
import com.dalsato.soda.biz.album.adapter.AlbumDetailHeaderAdapter
import com.dalsato.soda.biz.album.adapter.AlbumDetailVoiceItemsAdapter
import com.dalsato.soda.databinding.LayoutVoiceDetailFragmentBinding
import java.time.Duration
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The album page and the voice page, against the API stand-in: load, play a chapter, subscribe. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AlbumDetailActivityTest {
    private lateinit var server: ApiServer
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        server = startStandIn()
        Utils.init(app)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /**
     * loopUntil steps 50 ms at a time, and the assertion fails the test if the condition never
     * holds.
     */
    private fun waitFor(condition: () -> Boolean) = assertTrue(loopUntil(step = Duration.ofMillis(50), check = condition))

    /** The chapter id of the next start command the player service receives. */
    private fun startedChapterId(): Long? {
        // Each round takes the next started-service intent. An intent without the audio extra is
        // consumed and the id found earlier is kept, so the wait ends at the first intent that
        // carries a chapter.
        var id: Long? = null
        waitFor {
            val intent = shadowOf(app).nextStartedService
            @Suppress("DEPRECATION")
            id = (intent?.getParcelableExtra<AudioEntity>("key_audio_player_audio_data"))?.id ?: id
            id != null
        }
        return id
    }

    private fun RecyclerView.layOut() {
        // The list is forced into an exact 1080×1920 frame, whatever size the window gave it, so
        // it binds rows the test can read.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /** Lets the clicks' debounce window (measured from boot) pass before a tap. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun openAlbum(albumId: Long): RecyclerView {
        val intent = Intent(app, AlbumDetailActivity::class.java).putExtra("albumId", albumId)
        val activity = Robolectric.buildActivity(AlbumDetailActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rcv_list)
        // More than two children means at least the header and two chapter rows; album 1 is
        // expected to show chapters 101 and 102.
        waitFor { list.layOut(); list.childCount > 2 }
        settle()
        // The page's own layout pass (the window's height) may have dropped rows below the fold.
        list.layOut()
        return list
    }

    /**
     * Only visible children are checked, and the cast filters them to holders of type T.
     */
    private inline fun <reified T : RecyclerView.ViewHolder> RecyclerView.holders(): List<T> =
        (0 until childCount).mapNotNull { getChildViewHolder(getChildAt(it)) as? T }

    @Test
    fun albumLoadsAndAChapterTapStartsThePlayer() {
        val list = openAlbum(1)
        val rows = list.holders<AlbumDetailVoiceItemsAdapter.AlbumDetailVoiceItemHolder>()
        assertEquals(listOf(101L, 102L), rows.map { it.chapterId })
        assertEquals("Night Tales", list.holders<AlbumDetailHeaderAdapter.AlbumDetailHeaderHolder>().single().binding.tvTitle.text.toString())

        // The tap goes to the second row, so the player must receive chapter 102.
        rows[1].binding.listPlayView.performClick()
        assertEquals(102L, startedChapterId())
    }

    @Test
    fun subscribeTapSubscribesTheAlbum() {
        // Subscribing needs a signed-in user: sign in at the stand-in and keep its token as the app does.
        val login = OkHttpClient().newCall(
            Request.Builder().url(server.baseUrl + "website/login")
                .post("""{"loginType":1,"userId":"g-album"}""".toRequestBody("application/json".toMediaType())).build()
        ).execute().use { JSONObject(it.body!!.string()) }
        Persistent.setSaToken(login.getJSONObject("data").getString("satoken"))

        val list = openAlbum(2)
        val header = list.holders<AlbumDetailHeaderAdapter.AlbumDetailHeaderHolder>().single().binding
        // The subscribe icon starts unselected; selection is how the page shows a subscribed
        // album.
        assertEquals(false, header.ivSubscribe.isSelected)
        header.llSubscribeBtn.performClick()
        // The list is laid out again on every round so that any rebinding of the header after the
        // server answers can take effect.
        waitFor { list.layOut(); header.ivSubscribe.isSelected }
        assertEquals(true, header.tvSubscribe.isSelected)
    }

    @Test
    fun voicePageLoadsAVoiceAndItsPlayButtonPlaysIt() {
        val intent = Intent(app, VoiceDetailActivity::class.java).putExtra("albumId", 3L).putExtra("chapterId", 301L)
        val activity = Robolectric.buildActivity(VoiceDetailActivity::class.java, intent).setup().get()
        // The binding is attached to the parent of the nsv_list view, which is the layout's root.
        val binding = LayoutVoiceDetailFragmentBinding.bind(activity.findViewById<View>(R.id.nsv_list).parent as View)
        waitFor { binding.voiceTitleText.text.toString() == "The Old Harbour" }
        assertEquals("Sea Stories", binding.albumTitleText.text.toString())
        // The voice page gets the same settle before its play button is tapped.
        settle()

        binding.listPlayView.performClick()
        assertEquals(301L, startedChapterId())
    }
}
