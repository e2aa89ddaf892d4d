package log

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.foundation.Foundation
import app.startup.SdkInitializer
import crash.CrashReporter
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The logger as the app's start-up configures it: release builds keep W and above in the log file. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoggerTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Joins all files, so the assertions do not depend on how the logger names or splits them.
     */
    private fun logText() = Logger.logDir.walkTopDown().filter { it.isFile }.joinToString("\n") { it.readText() }

    @Test
    fun appLoggerWritesFileLevelLinesAndDropsLowerOnes() {
        Foundation.initialize(context, context.getSharedPreferences("foundation", Context.MODE_PRIVATE), Foundation.Configuration(1))
        SdkInitializer.init(context)

        Logger.i("tag_test", "kept out of the file")
        Logger.w("tag_test", "reaches the file")
        // Writes out whatever the logger still holds before the files are read.
        Logger.flush()

        val text = logText()
        assertTrue(text.contains("W/tag_test reaches the file"))
        assertFalse(text.contains("kept out of the file"))
    }

    @Test
    fun crashHandlerFlushesTheCrashIntoTheLogFile() {
        Foundation.initialize(context, context.getSharedPreferences("foundation", Context.MODE_PRIVATE), Foundation.Configuration(1))
        SdkInitializer.init(context)
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        // A no-op default goes in first, so if CrashReporter passes the exception on to the
        // handler it replaced, nothing ends the test thread. The original handler returns in
        // finally.
        Thread.setDefaultUncaughtExceptionHandler { _, _ -> }
        try {
            CrashReporter.getInstance().attach(context)
            // Calls the installed handler directly with the current thread instead of throwing.
            Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }

        assertTrue(logText().contains("E/tag_crash uncaught exception"))
        // listFiles() gives null, and the !! fails, when no crash directory was made.
        assertTrue(Logger.logDir.resolve("crash").listFiles()!!.any { it.readText().contains("boom") })
    }
}
