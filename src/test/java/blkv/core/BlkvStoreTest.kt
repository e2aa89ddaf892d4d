/*
 * Writes through the SharedPreferences interface that context.open returns, then opens the same
 * file again with a fresh Store over a new KeyValueStore, so each value has to come from the file.
 * The tests cover every value type, a hand-built 1.0 file, four threads committing at once, a
 * record damaged on disk and a file without a valid header.
 */
package blkv.core

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.meta.KeyValueStore
import app.meta.MetaInfo
import codec.ValueCodec
import java.io.File
import java.io.RandomAccessFile
import kotlin.concurrent.thread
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
        // The file lands in the app's blkv folder as settings.blkv, the path that is reopened
        // below.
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
        // remove and put of the same key in one edit: the put wins, so count reads 7.
        prefs.edit().remove("count").putInt("count", 7).commit()

        val file = File(context.getDir("blkv", Context.MODE_PRIVATE), "settings.blkv")
        // A separate Store over a new KeyValueStore reads the file itself rather than the first
        // store's memory.
        val reopened = Store(KeyValueStore(file, false, MappedBuffer.pageSize))
        assertEquals("soda", reopened.getString("name", null))
        assertEquals(7, reopened.getInt("count", 0))
        assertEquals(1_700_000_000_000L, reopened.getLong("time", 0L))
        assertEquals(1.5f, reopened.getFloat("speed", 0f), 0f)
        assertTrue(reopened.getBoolean("auto", false))
        assertEquals(setOf("a", "b"), reopened.getStringSet("tags", null))
        assertFalse(reopened.contains("missing"))
    }

    private fun reopen(file: File) = Store(KeyValueStore(file, false, MappedBuffer.pageSize))

    @Test
    fun aVersion10FileReadsAndTakesNewWritesInTheCurrentFormat() {
        // A 1.0 file: header, then each record as a tagged key and a tagged value.
        val bytes = ByteArray(MappedBuffer.pageSize)
        val window = bytes.wrap()
        // Records start at the default limit, leaving the space before it for the header fields
        // written below.
        window.setLimit(MetaInfo.DEFAULT_LIMIT)
        ValueCodec.ofString("name")(window)
        ValueCodec.ofString("soda")(window)
        ValueCodec.ofString("count")(window)
        ValueCodec.ofInt(3)(window)
        // Header: magic at offset 0, version 1 at 4, freshness step at 8, the limit reached after
        // the four records at 16, and the file size at 20.
        window.putInt(0, MetaInfo.MAGIC).putInt(4, 1).putLong(8, MetaInfo.FRESHNESS_STEP)
            .putInt(16, window.limit()).putInt(20, bytes.size)
        val file = File(context.filesDir, "old.blkv").apply { writeBytes(bytes) }

        // Opening by file reads the old layout, and the commit then appends its records in the
        // current format.
        val store = context.open(file)
        assertEquals("soda", store.getString("name", null))
        assertEquals(3, store.getInt("count", 0))
        assertTrue(store.edit().putInt("count", 4).putBoolean("new", true).commit())

        // A fresh reopen reads both the old name record and the newly written ones.
        val reopened = reopen(file)
        assertEquals("soda", reopened.getString("name", null))
        assertEquals(4, reopened.getInt("count", 0))
        assertTrue(reopened.getBoolean("new", false))
    }

    @Test
    fun concurrentEditorsKeepEveryWrite() {
        // Four threads commit 50 distinct keys each, so all 200 entries must survive.
        val prefs = context.open("busy")
        (0 until 4).map { t ->
            thread { repeat(50) { i -> prefs.edit().putInt("k${t}_$i", i).commit() } }
        }.forEach { it.join() }

        val reopened = reopen(File(context.getDir("blkv", Context.MODE_PRIVATE), "busy.blkv"))
        assertEquals(200, reopened.all.size)
        // The last key of the last thread holds 49.
        assertEquals(49, reopened.getInt("k3_49", -1))
    }

    @Test
    fun aDamagedRecordDropsOnlyWhatFollowsItAndTheStoreStaysWritable() {
        val file = File(context.filesDir, "damaged.blkv")
        // Both Stores share one KeyValueStore, so the two records follow each other in one file.
        val kv = KeyValueStore(file, false, MappedBuffer.pageSize)
        Store(kv).edit().putString("first", "kept").commit()
        Store(kv).edit().putString("second", "lost").commit()
        // Closed before the raw edit, so nothing else writes the file while it changes.
        kv.close()
        // The second record ends with its value: tag, length 4, "lost"; the tag is made unknown.
        RandomAccessFile(file, "rw").use { raf ->
            val limit = java.nio.ByteBuffer.wrap(file.readBytes(), 16, 4).order(java.nio.ByteOrder.LITTLE_ENDIAN).int
            // limit - 6 lands on the value's tag: 4 text bytes, 1 length byte and the tag itself
            // make 6.
            raf.seek((limit - 6).toLong())
            raf.write(0x7F)
        }

        val store = reopen(file)
        assertEquals("kept", store.getString("first", null))
        // The damaged record and anything after it are dropped, while the record before it
        // survives.
        assertFalse(store.contains("second"))
        // New writes still commit, and they read back after a reopen.
        assertTrue(store.edit().putString("third", "new").commit())
        assertEquals("new", reopen(file).getString("third", null))
    }

    @Test
    fun aFileWithoutAValidHeaderOpensEmpty() {
        val file = File(context.filesDir, "garbage.blkv").apply { writeBytes(ByteArray(100) { 0x55 }) }
        val store = context.open(file)
        // The file opens as an empty store instead of failing, and it takes and keeps new writes.
        assertTrue(store.all.isEmpty())
        assertTrue(store.edit().putLong("t", 5L).commit())
        assertEquals(5L, reopen(file).getLong("t", 0L))
    }
}
