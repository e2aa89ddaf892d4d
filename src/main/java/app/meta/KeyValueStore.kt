/*
 * Keeps a key-value map in memory and persists it as an append-only log of records in a
 * memory-mapped file, after a header whose records start at byte 28. Each public call goes through
 * executeSession, which lazily maps the file and reads all records, and then hands the callback a
 * lock session that the callback must close. Writes append one record and update the header's
 * limit; when superseded records outnumber twice the live entries, or another process's header no
 * longer matches, the whole file is rewritten from the map. With multiProcess set, reads and
 * writes first reload records another process appended, and getInstance hands out one shared
 * instance per file.
 */
package app.meta

import app.lock.LockOwner
import app.lock.LockOwner.LockSession
import app.lock.LockState.EXCLUSIVE_LOCK
import app.lock.LockState.INCLUSIVE_LOCK
import app.lock.LockState.NO_LOCK
import app.lock.closeSessionQuietly
import app.lock.fileRangeLock
import app.lock.fromReadWriteLock
import app.util2.closeQuietly
import blkv.core.BufferWindow
import blkv.core.KeyValueApi
import blkv.core.MappedBuffer
import blkv.core.MappedFile
import blkv.core.openFile
import blkv.core.wrap
import codec.EditorOps
import codec.blkvTag
import codec.ceilPowerOfTwo
import codec.sizeOfArray
import codec.sizeOfMap
import codec.sizeOfSet
import codec.sizeOfStringArray
import codec.sizeOfValueMap
import codec.utf8Size
import codec.varIntSize
import codec.writerFor
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantReadWriteLock

class KeyValueStore(
    val file: File,
    private val multiProcess: Boolean,
    private val initialSize: Int
) : KeyValueApi, EditorOps {
    /**
     * Current load state, one of the STATE_ constants; executeSession only moves it upward one
     * step at a time, or sets it to STATE_CLOSED.
     */
    private var state = STATE_UNINITIALIZED
    private lateinit var mapFile: MappedFile
    private lateinit var meta: MetaInfo
    private lateinit var buffer: MappedBuffer
    /**
     * Count of records in the file that a later record for the same key has superseded;
     * rewriteFile resets it to zero.
     */
    private var wasted = 0
    /**
     * Holds a memory lock stack and a file lock stack per session; loadFile installs the
     * file-range lock once the file is open.
     */
    private val sessionLock = LockOwner(ReentrantReadWriteLock().fromReadWriteLock())
    /**
     * Decoded values by key; a removed key stays here with null data until rewriteFile drops it.
     */
    private val entries = HashMap<String, Value>()

    /**
     * Runs on the first step from STATE_UNINITIALIZED and leaves the file lock stack holding an
     * exclusive lock for the caller's session.
     */
    private fun loadFile(session: LockSession) {
        file.openFile(false).also {
            sessionLock.lock = it.fileRangeLock(multiProcess)
            session.fileStack().push(EXCLUSIVE_LOCK)
            var size = it.size()
            // A file smaller than one page is grown to the next power of two of initialSize, so an
            // initialSize of 5000 allocates 8192 bytes.
            if (size < MappedBuffer.pageSize) {
                size = ceilPowerOfTwo(initialSize).also { s ->
                    it.allocate(0, s)
                }
            }
            buffer = it.map(0, size)
            buffer.readMetaInfo().also { info ->
                if (info != null) {
                    // The header's recorded size is made to match the mapped capacity, both in
                    // memory and at byte offset 20, so later differsFromBuffer checks compare like
                    // with like.
                    if (info.size != buffer.capacity()) {
                        info.size = buffer.capacity()
                        buffer.putIntAt(20, buffer.capacity())
                    }
                    meta = info
                } else {
                    meta = buffer.createMetaInfo()
                }
            }
            mapFile = it
        }
    }

    // Advances the store through its load states up to the requested one, then runs the callback.
    private fun <R> executeSession(
        type: Int,
        session: LockSession = sessionLock.openSession(),
        callback: (session: LockSession, error: IOException?) -> R
    ): R {
        var error: IOException? = null
        try {
            // State is checked again after the exclusive memory lock is taken, since another
            // thread may have advanced it meanwhile; in that case the lock is popped and nothing
            // else is done.
            if (state != type) {
                session.memoryStack().push(EXCLUSIVE_LOCK)
                if (state == type) {
                    session.memoryStack().pop()
                } else {
                    when (type) {
                        STATE_CLOSED -> {
                            state = STATE_CLOSED
                        }
                        else -> {
                            // Each pass runs one step and then increments state, so asking for
                            // STATE_SYNCING from STATE_UNINITIALIZED runs loadFile, then the
                            // LOADED step, then the CLEARED step.
                            while (state < type) {
                                if (state != STATE_CLOSED) {
                                    when (state) {
                                        STATE_UNINITIALIZED -> {
                                            loadFile(session)
                                        }
                                        STATE_LOADED -> {
                                            // writeHeader runs only when STATE_CLEARED is the
                                            // target, which puts limit and position at the
                                            // header's record end so putValue can append without
                                            // reading the records.
                                            if (type == STATE_CLEARED) {
                                                writeHeader(session)
                                            }
                                        }
                                        STATE_CLEARED -> {
                                            entries.clear()
                                            wasted = 0
                                            // Reached only when the target is above STATE_CLEARED,
                                            // i.e. STATE_SYNCING; the map is emptied first because
                                            // compactIfNeeded re-reads every record into it.
                                            if (type == STATE_SYNCING) {
                                                compactIfNeeded(session)
                                            }
                                        }
                                    }
                                } else {
                                    // A closed store cannot be reopened; the pushed lock is popped
                                    // and the IOException reaches the callback as its error
                                    // argument.
                                    session.memoryStack().pop()
                                    throw IOException("Closed")
                                }
                                ++state
                            }
                        }
                    }
                }
            }
        } catch (e: IOException) {
            // Only IOException is caught and passed on; any other exception propagates and the
            // callback does not run.
            error = e
        }
        return callback(session, error)
    }

    /**
     * Syncs with the file before running block under an inclusive memory lock, and always closes
     * the session; a sync failure is only reported, so block still sees the in-memory entries.
     */
    private fun <T> readLocked(block: () -> T): T = executeSession(STATE_SYNCING) { session, error ->
        try {
            var error2 = if (error == null) {
                try {
                    commitInternal(session, true)
                    null
                } catch (e: IOException) {
                    e
                }
            } else {
                error
            }
            if (error2 != null) {
                blkvTag.reportLazily(error2) {
                    "IO failed when sync."
                }
            }
            session.memoryStack().upgradeTo(INCLUSIVE_LOCK)
            block()
        } finally {
            session.closeSessionQuietly()
        }
    }

    /**
     * The reified check returns the default when the stored value has another type, e.g. getInt on
     * a key holding a String returns defVal.
     */
    private inline fun <reified T> getOrDefault(key: String, default: T): T = readLocked {
        val data = entries[key]?.data
        if (data is T) data else default
    }

    /**
     * The cast is unchecked, so a stored value of another type is returned as is and can fail with
     * ClassCastException where the caller uses it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> getValue(key: String, default: T): T = readLocked {
        (entries[key]?.data ?: default) as T
    }

    override fun getBoolean(key: String, defVal: Boolean): Boolean = getOrDefault(key, defVal)

    override fun getByte(key: String, defVal: Byte): Byte = getOrDefault(key, defVal)

    override fun getShort(key: String, defVal: Short): Short = getOrDefault(key, defVal)

    override fun getChar(key: String, defVal: Char): Char = getOrDefault(key, defVal)

    override fun getInt(key: String, defVal: Int): Int = getOrDefault(key, defVal)

    override fun getLong(key: String, defVal: Long): Long = getOrDefault(key, defVal)

    override fun getFloat(key: String, defVal: Float): Float = getOrDefault(key, defVal)

    override fun getDouble(key: String, defVal: Double): Double = getOrDefault(key, defVal)

    override fun getString(key: String, defVal: String): String = getOrDefault(key, defVal)

    override fun getBooleanArray(key: String, defVal: BooleanArray): BooleanArray = getOrDefault(key, defVal)

    override fun getByteArray(key: String, defVal: ByteArray): ByteArray = getOrDefault(key, defVal)

    override fun getShortArray(key: String, defVal: ShortArray): ShortArray = getOrDefault(key, defVal)

    override fun getCharArray(key: String, defVal: CharArray): CharArray = getOrDefault(key, defVal)

    override fun getIntArray(key: String, defVal: IntArray): IntArray = getOrDefault(key, defVal)

    override fun getLongArray(key: String, defVal: LongArray): LongArray = getOrDefault(key, defVal)

    override fun getFloatArray(key: String, defVal: FloatArray): FloatArray = getOrDefault(key, defVal)

    override fun getDoubleArray(key: String, defVal: DoubleArray): DoubleArray = getOrDefault(key, defVal)

    override fun getStringArray(key: String, defVal: Array<String>): Array<String> = getOrDefault(key, defVal)

    override fun getArray(key: String, defVal: Array<Any?>): Array<Any?> = getOrDefault(key, defVal)

    override fun getSet(key: String, defVal: Set<*>): Set<*> = getOrDefault(key, defVal)

    override fun getMap(key: String, defVal: Map<*, *>): Map<*, *> = getOrDefault(key, defVal)

    /**
     * Each fixed size passed is the value's byte width plus one, e.g. 5 for a 4-byte Int and 9 for
     * an 8-byte Long.
     */
    override fun putBoolean(key: String, value: Boolean): Boolean =
        putValue(key, value, 2) { putBoolean(value) }

    override fun putByte(key: String, value: Byte): Boolean =
        putValue(key, value, 2) { putByte(value) }

    override fun putShort(key: String, value: Short): Boolean =
        putValue(key, value, 3) { putShort(value) }

    override fun putChar(key: String, value: Char): Boolean =
        putValue(key, value, 3) { putChar(value) }

    override fun putInt(key: String, value: Int): Boolean =
        putValue(key, value, 5) { putInt(value) }

    override fun putLong(key: String, value: Long): Boolean =
        putValue(key, value, 9) { putLong(value) }

    override fun putFloat(key: String, value: Float): Boolean =
        putValue(key, value, 5) { putFloat(value) }

    override fun putDouble(key: String, value: Double): Boolean =
        putValue(key, value, 9) { putDouble(value) }

    override fun putString(key: String, value: String): Boolean {
        val length = utf8Size(value)
        // The size is the UTF-8 byte length, plus the varint size of that length, plus one.
        return putValue(key, value, length + varIntSize(length) + 1) { putString(value) }
    }

    /**
     * Array sizes are the varint of the element count, plus one, plus count times element width,
     * so an IntArray of 3 gives varIntSize(3) + 1 + 12.
     */
    override fun putBooleanArray(key: String, value: BooleanArray): Boolean =
        putValue(key, value, varIntSize(value.size) + 1 + value.size) { putBooleanArray(value) }

    override fun putByteArray(key: String, value: ByteArray): Boolean =
        putValue(key, value, varIntSize(value.size) + 1 + value.size) { putByteArray(value) }

    override fun putShortArray(key: String, value: ShortArray): Boolean =
        putValue(key, value, varIntSize(value.size) + 1 + value.size * 2) { putShortArray(value) }

    override fun putCharArray(key: String, value: CharArray): Boolean =
        putValue(key, value, varIntSize(value.size) + 1 + value.size * 2) { putCharArray(value) }

    override fun putIntArray(key: String, value: IntArray): Boolean =
        putValue(key, value, varIntSize(value.size) + 1 + value.size * 4) { putIntArray(value) }

    override fun putLongArray(key: String, value: LongArray): Boolean =
        putValue(key, value, varIntSize(value.size) + 1 + value.size * 8) { putLongArray(value) }

    override fun putFloatArray(key: String, value: FloatArray): Boolean =
        putValue(key, value, varIntSize(value.size) + 1 + value.size * 4) { putFloatArray(value) }

    override fun putDoubleArray(key: String, value: DoubleArray): Boolean =
        putValue(key, value, varIntSize(value.size) + 1 + value.size * 8) { putDoubleArray(value) }

    override fun putStringArray(key: String, value: Array<String>): Boolean =
        putValue(key, value, sizeOfStringArray(value)) { putStringArray(value) }

    override fun putArray(key: String, value: Array<Any?>): Boolean =
        putValue(key, value, sizeOfArray(value)) { putArray(value) }

    override fun putSet(key: String, value: Set<*>): Boolean =
        putValue(key, value, sizeOfSet(value)) { putSet(value) }

    override fun putMap(key: String, value: Map<*, *>): Boolean =
        putValue(key, value, sizeOfValueMap(value)) { putMap(value) }

    override fun <T> put(key: String, value: T): Boolean {
        val (size, writer) = writerFor(value)
        return putValue(key, value, size, writer)
    }

    override fun remove(key: String): Boolean {
        // Stores a null value; the key keeps a null entry in memory until rewriteFile removes it
        // from both the map and the file.
        return put(key, null)
    }

    /**
     * Advances only to STATE_CLEARED, so on a fresh store a put appends its record without first
     * reading the existing records.
     */
    private fun putValue(
        key: String,
        value: Any?,
        size: Int,
        writer: BufferWindow.() -> Unit
    ): Boolean = executeSession(STATE_CLEARED) { session, inputError ->
        try {
            var error = inputError
            val new = Value.of(value)
            var wastedNew = 0
            var reloaded = false

            session.memoryStack().push(EXCLUSIVE_LOCK)

            // True while the store has not been synced to STATE_SYNCING, meaning the map does not
            // hold the file's records and a full rewrite from it would lose data.
            val rewriteRequired = state == STATE_CLEARED

            if (error == null) {
                try {
                    session.fileStack().push(EXCLUSIVE_LOCK)
                    // In the unsynced case records are not parsed; if commitInternal then returns
                    // true, the store is advanced to STATE_SYNCING with this same session before
                    // going on.
                    reloaded = commitInternal(session, !rewriteRequired)
                    if (rewriteRequired) {
                        if (reloaded) {
                            executeSession(STATE_SYNCING, session) { _, e ->
                                if (e != null) {
                                    throw e
                                }
                            }
                            reloaded = false
                        } else {
                            // Moves limit up to position so the next record is appended after the
                            // current end of the records.
                            buffer.setLimit(buffer.position())
                        }
                    }
                } catch (e: IOException) {
                    error = e
                    blkvTag.report(error, "IO failed")
                }
            } else {
                blkvTag.report(error, "IO failed")
            }
            // The map is updated even when IO failed, so the value is visible to this process but
            // the method returns false.
            val old = entries.put(key, new)
            if (old != null) {
                // An equal value writes no record and counts no waste; an overwritten key counts
                // one superseded record.
                if (old.data == value) {
                    // No change.
                    return@executeSession true
                }
                wastedNew = 1
            }
            if (error == null) {
                try {
                    // A full rewrite is allowed only when the map holds every record; otherwise
                    // the record is appended as key, varint size, then the bytes from writer.
                    if (!rewriteRequired && (reloaded || isCompactionNeeded(wastedNew))) {
                        rewriteFile()
                    } else {
                        val keySize = utf8Size(key)
                        // The needed capacity is the current limit plus the key, its length
                        // varint, the value's size varint and the value itself.
                        ensureCapacity(keySize + varIntSize(keySize) + (varIntSize(size) + size) + buffer.limit())
                        buffer.writeKey(key)
                        buffer.writeVarInt(size)
                        buffer.writer()
                        meta.limit = buffer.limit()
                        meta.write(buffer, false)
                        wasted += wastedNew
                    }
                    return@executeSession true
                } catch (e: IOException) {
                    blkvTag.report(e, "IO failed")
                }
            }
            false
        } finally {
            session.closeSessionQuietly()
        }
    }

    /**
     * Returns true only when the re-read header is missing or record parsing fails; callers use
     * that to force a full rewrite. Returns false without work in single-process mode or when the
     * header still matches the mapped buffer.
     */
    private fun commitInternal(session: LockSession, doSync: Boolean): Boolean {
        if (!multiProcess) {
            return false
        }
        session.memoryStack().upgradeTo(INCLUSIVE_LOCK)
        if (session.fileStack().canLockShared()) {
            return false
        }
        if (!meta.differsFromBuffer(buffer)) {
            return false
        }

        // The same two checks are repeated under the exclusive memory lock because another thread
        // may have synced between the inclusive and the exclusive lock.
        session.memoryStack().upgradeTo(EXCLUSIVE_LOCK)
        if (session.fileStack().canLockShared()) {
            return false
        }
        if (!meta.differsFromBuffer(buffer)) {
            return false
        }
        session.fileStack().upgradeTo(INCLUSIVE_LOCK)

        val info = buffer.readMetaInfo() ?: return true
        val oldBuffer = buffer
        val sizeChanged = info.size != oldBuffer.capacity()
        if (sizeChanged) {
            // Remap buffer.
            oldBuffer.slice(info.size).also {
                buffer = it
            }
        }
        buffer.setPosition(info.limit)

        var error = false
        if (doSync) {
            // A changed freshness marker means the file was rewritten elsewhere, so all records
            // are re-read from byte 28; otherwise only the records after the old limit are read.
            if (info.isFreshnessChanged(meta)) {
                entries.clear()
                wasted = 0
                buffer.setLimit(28)
            } else if (sizeChanged) {
                buffer.setLimit(oldBuffer.limit())
            }
            error = !readEntries(info)
        }
        meta = info
        return error
    }

    /**
     * Parses the bytes between the buffer's limit and position as set by the caller; entries
     * parsed before a failure stay in the map and false is returned.
     */
    private fun readEntries(info: MetaInfo): Boolean {
        try {
            val bytes = ByteArray(buffer.size())
            buffer.getBytes(bytes)
            val reader = bytes.wrap()
            val readEntry = info.protocol.reader
            while (reader.hasRemaining()) {
                val (key, value) = readEntry(reader)
                // A key seen before means an earlier record is now superseded, which counts as
                // waste.
                if (entries.put(key, value) != null) {
                    wasted++
                }
            }
            return true
        } catch (e: IllegalArgumentException) {
            blkvTag.report(e, "File '${file.name}' destroyed, try rebuilt")
        } catch (e: IndexOutOfBoundsException) {
            blkvTag.report(e, "File '${file.name}' destroyed, try rebuilt")
        }
        return false
    }

    private fun compactIfNeeded(session: LockSession) {
        // Upgrades the file lock first because this step may rewrite or shrink the file.
        session.fileStack().upgradeTo(EXCLUSIVE_LOCK)
        var rewritten = false
        if (multiProcess) {
            val info = buffer.readMetaInfo()
            if (info == null) {
                rewriteFile()
                rewritten = true
            } else {
                meta = info
            }
        }
        if (!rewritten) {
            // Reads the whole record range from 28 to meta.limit. The file is rewritten when
            // parsing fails, waste passes the threshold or the file is still in the 1.0 format,
            // whose records the 1.1 appends would not match.
            buffer.setLimit(28)
            buffer.setPosition(meta.limit)
            // isV10 files are always rewritten, as are files whose records fail to parse or whose
            // waste passes the threshold.
            if (readEntries(meta) && !isCompactionNeeded(0) && !meta.isV10()) {
                // No need to compact.
            } else {
                rewriteFile()
            }
        }
        // Halves the mapping when it spans at least four pages and under a quarter is used, e.g.
        // 16 pages with records ending at 3 pages: 12 ≤ 16, so it drops to 8 pages.
        if (buffer.capacity() >= MappedBuffer.pageSize * 4 && buffer.position() * 4 <= buffer.capacity()) {
            val size = buffer.capacity() / 2
            resizeBuffer(size)
            meta.size = size
            meta.write(buffer, false)
        }
    }

    /**
     * Merges lowPriority into highPriority, adds each changed key to changedKeys and returns the
     * number of overwritten keys as new waste. With high {a:1, b:2} and low {b:3, c:4}: no clear
     * gives changes b and c and returns 1; clear compares the union, so a, b and c change, high
     * becomes {b:3, c:4} and 0 is returned.
     */
    private fun mergeEntries(
        highPriority: MutableMap<String, Value>,
        lowPriority: Map<String, Value>,
        clearPriority: Boolean,
        changedKeys: ArrayList<String>
    ): Int {
        return if (clearPriority) {
            for (key in highPriority.keys union lowPriority.keys) {
                if (highPriority[key] != lowPriority[key]) {
                    changedKeys.add(key)
                }
            }
            highPriority.clear()
            highPriority.putAll(lowPriority)
            0
        } else {
            lowPriority.asSequence().sumBy { (key, value) ->
                highPriority.put(key, value).also {
                    if (it != value) {
                        changedKeys.add(key)
                    }
                }.let { if (it == null) 0 else 1 }
            }
        }
    }

    /**
     * Sets limit and position to the header's record end; the session argument is not used.
     */
    private fun writeHeader(session: LockSession) {
        buffer.setLimit(meta.limit)
        buffer.setPosition(meta.limit)
    }

    /**
     * With wasted 5, wastedNew 0 and 2 entries, 5 > 4, so compaction is needed.
     */
    private fun isCompactionNeeded(wastedNew: Int): Boolean {
        return wasted + wastedNew > entries.size * 2
    }

    /**
     * Either rewrites everything from the map, which already holds the merged values, or appends
     * one record per key in writePriority and updates the header's limit.
     */
    private fun writeEntries(clearPriority: Boolean, writePriority: Map<String, Value>) {
        if (clearPriority) {
            rewriteFile()
        } else {
            ensureCapacity(buffer.limit() + writePriority.sizeOfMap())
            for ((key, value) in writePriority) {
                buffer.writeField(key, value)
            }
            meta.limit = buffer.limit()
            meta.write(buffer, clearPriority)
        }
    }

    /**
     * Writes every live entry after the 28-byte header and drops null entries from the map as it
     * goes; the header's limit and size are updated, and position ends at the new limit.
     */
    private fun rewriteFile() {
        ensureCapacity(entries.sizeOfMap() + 28)
        buffer.setLimit(28)
        val iterator = entries.iterator()
        while (iterator.hasNext()) {
            val (key, value) = iterator.next()
            if (value.data == null) {
                iterator.remove()
                continue
            }
            buffer.writeField(key, value)
        }
        buffer.setPosition(buffer.limit())
        wasted = 0
        meta.limit = buffer.limit()
        meta.write(buffer, true)
    }

    /**
     * Syncs first, then merges extra into the map and writes it; returns false on any IO failure,
     * though extra is still merged into memory in that case.
     */
    override fun commit(
        clearPriority: Boolean,
        extra: Map<String, Value>,
        changedKeys: ArrayList<String>
    ): Boolean {
        var success = false
        executeSession(STATE_SYNCING) { session, inputError ->
            try {
                session.memoryStack().push(EXCLUSIVE_LOCK)
                var error = inputError
                var reloaded = false
                if (error == null) {
                    try {
                        session.fileStack().push(EXCLUSIVE_LOCK)
                        reloaded = commitInternal(session, true)
                    } catch (e: IOException) {
                        error = e
                    }
                }
                if (error != null) {
                    // The map is updated even when the sync failed, so this process sees the new
                    // values even though nothing reaches the file.
                    entries.putAll(extra)
                    blkvTag.report(error, "IO failed.")
                    success = false
                } else {
                    val wasted = mergeEntries(
                        entries,
                        extra,
                        clearPriority,
                        changedKeys
                    )
                    // With no changed keys nothing is written and the commit counts as a success.
                    if (changedKeys.isNotEmpty()) {
                        try {
                            writeEntries(
                                clearPriority || reloaded || isCompactionNeeded(wasted),
                                extra
                            )
                            this.wasted += wasted
                            success = true
                        } catch (e: IOException) {
                            blkvTag.report(e, "IO failed when write sync.")
                            success = false
                        }
                    } else {
                        success = true
                    }
                }
            } finally {
                session.closeSessionQuietly()
            }
        }
        return success
    }

    /**
     * Merges on the calling thread but writes on executor; the session stays open until the write
     * finishes, then callback receives the changed keys whether the write worked or not.
     */
    override fun commitAsync(
        clearPriority: Boolean,
        extra: Map<String, Value>,
        executor: Executor,
        callback: (ArrayList<String>) -> Unit
    ) {
        executeSession(STATE_SYNCING) { session, inputError ->
            var error = inputError
            var foundError = false
            session.memoryStack().push(EXCLUSIVE_LOCK)
            if (error == null) {
                try {
                    session.fileStack().push(EXCLUSIVE_LOCK)
                    foundError = commitInternal(session, true)
                } catch (e: IOException) {
                    error = e
                }
            }
            if (error != null) {
                entries.putAll(extra)
                blkvTag.report(error, "IO failed.")
            } else {
                val keys = ArrayList<String>()
                val inc = mergeEntries(entries, extra, clearPriority, keys)
                if (keys.isNotEmpty()) {
                    // A NO_LOCK state is pushed before the session is handed to the executor, and
                    // the early return keeps the calling thread from closing it.
                    session.memoryStack().push(NO_LOCK)
                    executor.execute {
                        try {
                            try {
                                writeEntries(
                                    clearPriority || foundError || isCompactionNeeded(inc),
                                    extra
                                )
                                wasted += inc
                            } catch (e: IOException) {
                                blkvTag.report(e, "IO failed when write async.")
                            }
                        } finally {
                            session.closeSessionQuietly()
                        }
                        callback.invoke(keys)
                    }
                    return@executeSession
                }
            }
            // Reached on IO failure or when no keys changed; callback is not invoked in these
            // cases.
            session.closeSessionQuietly()
        }
    }

    override fun clear() {
        executeSession(STATE_SYNCING) { session, inputError ->
            try {
                session.memoryStack().push(EXCLUSIVE_LOCK)
                var error = inputError
                if (error == null) {
                    try {
                        session.fileStack().push(EXCLUSIVE_LOCK)
                    } catch (e: IOException) {
                        error = e
                    }
                }
                // The map is emptied even when the file lock failed; the file is rewritten with no
                // records only when it succeeded.
                entries.clear()
                if (error != null) {
                    blkvTag.report(error, "IO failed.")
                } else {
                    rewriteFile()
                }
            } finally {
                session.closeSessionQuietly()
            }
        }
    }

    override fun close() {
        // After this, any other executeSession call fails with a "Closed" error; the file and
        // buffer are released only if they were mapped and the memory stack is not in NO_LOCK.
        executeSession(STATE_CLOSED) { session, _ ->
            try {
                if (session.memoryStack().currentState() != NO_LOCK && this::mapFile.isInitialized) {
                    closeQuietly(mapFile)
                    closeQuietly(buffer)
                }
            } finally {
                session.closeSessionQuietly()
            }
        }
    }

    /**
     * Returns a copy of the data values, including null data for keys that were removed but not
     * yet rewritten.
     */
    override fun getAll(): Map<String, Any?> = readLocked {
        HashMap<String, Any?>(entries.size).also {
            for ((key, value) in entries) {
                it[key] = value.data
            }
        }
    }

    /**
     * The new slice keeps the old position and limit, so record offsets stay valid after a grow or
     * shrink.
     */
    private fun resizeBuffer(size: Int) {
        val oldBuffer = buffer
        buffer = oldBuffer.slice(size).also {
            it.setPosition(oldBuffer.position())
            it.setLimit(oldBuffer.limit())
        }
    }

    /**
     * Sizes outside 28 to MAX_SIZE throw. Capacity doubles until it fits: 4096 bytes needing 10000
     * becomes 8192 and then 16384, allocating 12288 new bytes from offset 4096.
     */
    private fun ensureCapacity(size: Int) {
        if (size !in 28 until 0x2000_0000) {
            throw IOException("Size overflow: $size")
        }
        val oldSize = buffer.capacity()
        if (oldSize < size) {
            var newSize = oldSize * 2
            while (newSize < size) {
                newSize *= 2
            }
            mapFile.allocate(oldSize, newSize - oldSize)
            resizeBuffer(newSize)
            meta.size = newSize
        }
        buffer.setPosition(size)
    }

    override fun toString(): String {
        return "KVs(file=$file, multiProcess=$multiProcess, meta=$meta, mapSize=${entries.size}, wasted=$wasted)"
    }

    companion object {
        /**
         * Weak references let an unused store be collected; a cleared reference is replaced with a
         * new instance on the next request.
         */
        private val instances: HashMap<File, WeakReference<KeyValueStore>> = HashMap()

        /**
         * Synchronized so concurrent callers get the same instance for a file; when an instance
         * already exists, multiProcess and initialSize are ignored.
         */
        @Synchronized
        fun getInstance(
            file: File,
            multiProcess: Boolean = false,
            initialSize: Int = MappedBuffer.pageSize
        ): KeyValueStore {
            val kvs = instances[file]?.get()
            if (kvs != null) {
                return kvs
            }
            val newKVs = KeyValueStore(file, multiProcess, initialSize)
            instances[file] = WeakReference(newKVs)
            return newKVs
        }

        /**
         * The states are ordered integers because executeSession advances by incrementing state;
         * STATE_CLOSED is below all of them.
         */
        const val STATE_CLOSED = -1

        const val STATE_UNINITIALIZED = 0

        const val STATE_LOADED = 1

        const val STATE_CLEARED = 2

        const val STATE_SYNCING = 3

        /**
         * Equals the upper bound that ensureCapacity accepts.
         */
        const val MAX_SIZE = 0x2000_0000 - 1
    }
}
