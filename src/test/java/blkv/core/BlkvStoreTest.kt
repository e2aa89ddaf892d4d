package blkv.core

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.meta.KeyValueStore
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app's settings store: what the SharedPreferences face writes is read back from the file. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BlkvStoreTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun valuesOfEachTypeReadBackFromTheFile() {
        val prefs = context.open("settings")
        assertTrue(
            prefs.edit()
                .putString("name", "soda")
                .putInt("count", 42)
                .putLong("time", 1_700_000_000_000L)
                .putFloat("speed", 1.5f)
                .putBoolean("auto", true)
                .putStringSet("tags", mutableSetOf("a", "b"))
                .commit()
        )
        prefs.edit().remove("count").putInt("count", 7).commit()

        val file = File(context.getDir("blkv", Context.MODE_PRIVATE), "settings.blkv")
        val reopened = Store(KeyValueStore(file, false, MappedBuffer.pageSize))
        assertEquals("soda", reopened.getString("name", null))
        assertEquals(7, reopened.getInt("count", 0))
        assertEquals(1_700_000_000_000L, reopened.getLong("time", 0L))
        assertEquals(1.5f, reopened.getFloat("speed", 0f), 0f)
        assertTrue(reopened.getBoolean("auto", false))
        assertEquals(setOf("a", "b"), reopened.getStringSet("tags", null))
        assertFalse(reopened.contains("missing"))
    }
}
