package blkv.core

/**
 * A window of size bytes starting at offset of some storage. Absolute get/put calls index from the
 * window start. Relative read/write calls move the cursor, limit(), towards the end bound,
 * position(); both start at 0 and capacity() respectively, and size() is what lies between them.
 *
 * Subclasses index their storage with what checkIndex, advance and advanceByte return.
 */
abstract class BufferWindow(
    private val offset: Int,
    private val capacity: Int,
) {
    private var limit = 0

    private var position = capacity

    private val mark = -1

    fun offset(): Int = offset

    /**
     * The storage index of window index 0; subclasses that index the whole storage add it.
     */
    fun baseOffset(): Int = offset

    fun capacity(): Int = capacity

    fun limit(): Int = limit

    fun position(): Int = position

    fun mark(): Int = mark

    fun size(): Int = position - limit

    fun hasRemaining(): Boolean = limit < position

    fun setLimit(limit: Int): BufferWindow {
        if (limit < 0 || limit > position) {
            throw IndexOutOfBoundsException("limit=$limit, position=$position")
        }
        this.limit = limit
        return this
    }

    fun setPosition(position: Int): BufferWindow {
        if (position < 0 || position > capacity) {
            throw IndexOutOfBoundsException("position=$position, capacity=$capacity")
        }
        this.position = position
        if (limit > position) {
            limit = position
        }
        return this
    }

    /**
     * Checks that size bytes from index lie inside the window and returns the index.
     */
    open fun checkIndex(index: Int, size: Int): Int {
        if (index < 0 || size < 0 || index > capacity - size) {
            throw IndexOutOfBoundsException("index=$index, size=$size, capacity=$capacity")
        }
        return index
    }

    /**
     * Moves the cursor past count bytes and returns where they start.
     */
    open fun advance(count: Int): Int {
        val start = limit
        if (count < 0 || start > position - count) {
            throw IndexOutOfBoundsException("limit=$start, count=$count, position=$position")
        }
        limit = start + count
        return start
    }

    open fun advanceByte(): Int = advance(1)

    abstract fun getByte(index: Int): Byte
    abstract fun getBoolean(index: Int): Boolean
    abstract fun getShort(index: Int): Short
    abstract fun getInt(index: Int): Int
    abstract fun getLong(index: Int): Long
    abstract fun getFloat(index: Int): Float
    abstract fun getDouble(index: Int): Double

    abstract fun readByte(): Byte
    abstract fun readBoolean(): Boolean
    abstract fun readShort(): Short
    abstract fun readInt(): Int
    abstract fun readLong(): Long
    abstract fun readFloat(): Float
    abstract fun readDouble(): Double

    abstract fun putByte(index: Int, b1: Byte): BufferWindow
    abstract fun putBoolean(index: Int, value: Boolean): BufferWindow
    abstract fun putShort(index: Int, value: Short): BufferWindow
    abstract fun putInt(index: Int, value: Int): BufferWindow
    abstract fun putLong(index: Int, value: Long): BufferWindow
    abstract fun putFloat(index: Int, value: Float): BufferWindow
    abstract fun putDouble(index: Int, value: Double): BufferWindow

    abstract fun writeByte(b1: Byte): BufferWindow
    abstract fun writeBoolean(value: Boolean): BufferWindow
    abstract fun writeShort(value: Short): BufferWindow
    abstract fun writeInt(value: Int): BufferWindow
    abstract fun writeLong(value: Long): BufferWindow
    abstract fun writeFloat(value: Float): BufferWindow
    abstract fun writeDouble(value: Double): BufferWindow

    abstract fun getBytes(index: Int, buffer: ByteArray): BufferWindow
    abstract fun getBytes(index: Int, buffer: ByteArray, offset: Int, length: Int): BufferWindow
    abstract fun putBytes(index: Int, data: ByteArray): BufferWindow
    abstract fun putBytes(index: Int, data: ByteArray, offset: Int, length: Int): BufferWindow
    abstract fun readBytes(buffer: ByteArray): BufferWindow
    abstract fun readBytes(buffer: ByteArray, offset: Int, length: Int): BufferWindow
    abstract fun writeBytes(data: ByteArray): BufferWindow
    abstract fun writeBytes(data: ByteArray, offset: Int, length: Int): BufferWindow

    // Header fields are read and written at fixed indexes in these forms.

    fun readInt(index: Int): Int = getInt(index)

    fun readLong(index: Int): Long = getLong(index)

    fun writeInt(index: Int, value: Int): BufferWindow = putInt(index, value)

    fun writeLong(index: Int, value: Long): BufferWindow = putLong(index, value)

    fun putIntAt(index: Int, value: Int): BufferWindow = putInt(index, value)

    /**
     * Copies the next buffer.size bytes and moves the cursor past them.
     */
    fun getBytes(buffer: ByteArray): BufferWindow = readBytes(buffer)

    /**
     * Base-128 varint, low groups first; varIntSize gives its length.
     */
    fun writeVarInt(value: Int): BufferWindow {
        var v = value
        while (v and 0x7F.inv() != 0) {
            writeByte(((v and 0x7F) or 0x80).toByte())
            v = v ushr 7
        }
        return writeByte(v.toByte())
    }

    fun readVarInt(): Int {
        var result = 0
        var shift = 0
        while (shift < 35) {
            val b = readByte().toInt()
            result = result or ((b and 0x7F) shl shift)
            if (b and 0x80 == 0) {
                return result
            }
            shift += 7
        }
        throw IllegalArgumentException("Malformed varint")
    }
}
