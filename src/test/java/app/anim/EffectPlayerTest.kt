/*
 * Writes effect files directly into the Effects cache under their URLs, then plays them through
 * GiftPlayer and the playSvga extension inside Robolectric. It reads the player's log lines to
 * learn when each effect started and ended. waitFor alternates advancing the main looper with
 * short real sleeps, so that both posted work and work on other threads can make progress until a
 * condition holds.
 */
package app.anim

import android.app.Application
import android.content.Context
import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import app.download.CacheType
import app.download.FileCacheManager
import app.foundation.Foundation
import com.dalsato.biz.chat.gift.GiftPlayer
import com.dalsato.biz.live.api.model.Gift
import com.opensource.svgaplayer.SVGAImageView
import com.tencent.qgame.animplayer.AnimView
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.util.zip.DeflaterOutputStream
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/** Gift effects downloaded to the effects cache play through SVGA and VAP, report their end, and the gift queue plays them one after the other. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EffectPlayerTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        Foundation.initialize(context, context.getSharedPreferences("foundation", Context.MODE_PRIVATE), Foundation.Configuration(1))
    }

    private fun cache(url: String, bytes: ByteArray) {
        // mkdirs comes first because the cache folder may not exist yet; since the path comes from
        // FileCacheManager, a lookup of the same URL in the Effects cache resolves to this file.
        FileCacheManager.getCacheFile(url, CacheType.Effects).apply { parentFile!!.mkdirs() }.writeBytes(bytes)
    }

    /** An SVGA 2 movie: zlib-compressed MovieEntity with params fps 20 and 2 frames. */
    private fun svga(): ByteArray {
        val out = ByteArrayOutputStream()
        // use closes the deflater, which flushes the final compressed block before toByteArray is
        // read.
        DeflaterOutputStream(out).use { it.write(byteArrayOf(18, 4, 24, 20, 32, 2)) }
        return out.toByteArray()
    }

    /** An MP4 whose only box is VAP's "vapc" config: 2 frames at 20 fps. */
    private fun vap(): ByteArray {
        val json = """{"info":{"v":2,"f":2,"w":10,"h":10,"videoW":20,"videoH":10,"fps":20}}""".toByteArray()
        val out = ByteArrayOutputStream()
        // Box header: a big-endian 4-byte size that counts the 8 header bytes, then the type, so a
        // 60-byte JSON gives a size of 68.
        DataOutputStream(out).use { it.writeInt(json.size + 8); it.writeBytes("vapc"); it.write(json) }
        return out.toByteArray()
    }

    private fun waitFor(done: () -> Boolean) {
        // Stops after 10 seconds without failing, so a timeout shows up in the assertions that
        // follow.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // Each round moves the main looper's clock 50 ms, then sleeps 10 ms of real time so
            // work on other threads progresses between rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    @Test
    fun aQueuedGiftEffectStartsWhenTheOneBeforeItEnds() {
        val svgaUrl = "https://cdn.example/gift/rose.svga"
        val mp4Url = "https://cdn.example/gift/car.mp4"
        cache(svgaUrl, svga())
        cache(mp4Url, vap())
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val parent = FrameLayout(activity).also { activity.setContentView(it) }
        val player = GiftPlayer().apply {
            attach(activity)
            // loops = 1 makes the SVGA end after one pass, so its finish, and with it the start of
            // the next queued gift, can happen.
            setGiftAnimationView(GiftPlayer.GiftAnimationView(parent, SVGAImageView(activity).apply { loops = 1 }, parent, AnimView(activity)))
        }
        // Keeps only start and finish events, taken as the text before the first colon of each
        // tag_gift_player log line.
        fun events() = ShadowLog.getLogsForTag("tag_gift_player").map { it.msg.substringBefore(':') }
            .filter { it.endsWith(" start") || it.endsWith(" finish") }

        // The car arrives while the rose plays, so it waits in the queue until the rose ends.
        player.enqueue(Gift(id = 1, effects = svgaUrl))
        // Enqueued while the first gift is still playing, so it has to wait.
        player.enqueue(Gift(id = 2, mp4Url = mp4Url))
        waitFor { "playMp4 finish" in events() }

        // The strict order shows the MP4 started only after the SVGA had finished.
        assertEquals(listOf("playSvga start", "playSvga finish", "playMp4 start", "playMp4 finish"), events())
    }

    @Test
    fun aFileThatIsNoEffectEndsThePlayInsteadOfHanging() {
        val url = "https://cdn.example/gift/broken.svga"
        cache(url, "not a movie".toByteArray())
        var finished = false

        // The end callback must still run; if play hung, finished would stay false after waitFor's
        // 10 seconds.
        SVGAImageView(context).playSvga(url) { finished = true }
        waitFor { finished }

        assertEquals(true, finished)
    }
}
