/*
 * Captures tag_image log lines through a Logger writer to see which URL the loader built, and
 * checks processUrl's rules directly.
 */
package app.ext

import android.app.Application
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import app.log.LogSink
import com.dalsato.res.R
import log.Logger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** An image loaded with a size option asks the image host for that size and shows the placeholder meanwhile. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImageLoaderTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun optionSuffixAndPlaceholderReachTheRequest() {
        val lines = mutableListOf<String>()
        Logger.addWriter(object : LogSink {
            override fun log(level: Int, tag: String?, message: String, t: Throwable?) { lines += message }
            override fun event(tag: String?, message: String) {}
            override fun flush() {}
            // Only messages tagged tag_image pass isLoggable, so lines holds just the loader's
            // output.
            override fun isLoggable(level: Int, tag: String?) = tag == "tag_image"
        })
        val view = ImageView(context)

        view.loadImageWithOptions("https://img.example/a.png", placeholder = R.drawable.icon_placeholder, options = ImageLoadOptions.AVATAR)

        // With the AVATAR option, the processed URL is the original URL plus that option's
        // urlSuffix.
        assertTrue(lines.contains("load processUrl https://img.example/a.png" + ImageLoadOptions.AVATAR.urlSuffix))
        // The placeholder resource is already on the view when the call returns.
        assertEquals(R.drawable.icon_placeholder, shadowOf(view.drawable).createdFromResId)
    }

    @Test
    fun urlWithAQueryOrNoOptionIsLeftAsItIs() {
        // A URL that already has a query stays as it is, no option leaves a URL unchanged, and a
        // null URL gives an empty string; only a plain URL with an option gets the suffix.
        assertEquals("https://img.example/a.png?v=1", "https://img.example/a.png?v=1".processUrl(ImageLoadOptions.S))
        assertEquals("https://img.example/a.png", "https://img.example/a.png".processUrl(null))
        assertEquals("", null.processUrl(ImageLoadOptions.S))
        assertEquals("https://img.example/a.png?x-oss-process=image/resize,w_200/format,webp", "https://img.example/a.png".processUrl(ImageLoadOptions.S))
    }
}
