package log

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.log.LoggerConfig
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Log lines at or above the file level reach the app's log file once flushed; lower ones don't. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoggerTest {
    @Test
    fun writesLinesAtTheFileLevelAndDropsLowerOnes() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        Logger.init(LoggerConfig.Builder(context).level(Logger.WARN).consoleLevel(Logger.ERROR).build())

        Logger.i("tag_test", "kept out of the file")
        Logger.w("tag_test", "reaches the file")
        Logger.flush()

        val text = Logger.logDir.walkTopDown().filter { it.isFile }.joinToString("\n") { it.readText() }
        assertTrue(text.contains("reaches the file"))
        assertFalse(text.contains("kept out of the file"))
    }
}
