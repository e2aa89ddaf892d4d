/*
 * Gives a BufferWindow a heap byte array as its storage. It reads and writes bytes, booleans,
 * shorts, ints, longs, floats, doubles and byte ranges, either at an absolute index or at the
 * window's moving position. Every accessor gets its array position from checkIndex, advance or
 * advanceByte, which this class overrides to add baseOffset() to the window-relative value the
 * superclass returns. Multi-byte writes go through the poke helpers, which store the lowest byte
 * first, while multi-byte reads go through IntCodec. Floats and doubles reuse the int and long
 * paths through their raw bits.
 */
package app.buffer

import blkv.core.BufferWindow
import codec.IntCodec

class ByteArrayBuffer(var buffer: ByteArray, offset: Int, length: Int) : BufferWindow(offset, length) {

    init {
        // Rejects a negative offset or length and any window that runs past the end of the array;
        // for a 10-byte array, offset 4 with length 7 gives 11 and throws.
        if (offset < 0 || length < 0 || offset + length > buffer.size) {
            throw IndexOutOfBoundsException()
        }
    }

    override fun getByte(index: Int): Byte {
        return buffer[checkIndex(index, 1)]
    }

    override fun getBoolean(index: Int): Boolean {
        // Any nonzero byte counts as true, while the write side stores only 1 or 0.
        return getByte(index).toInt() != 0
    }

    override fun readByte(): Byte {
        return buffer[advanceByte()]
    }

    override fun readBoolean(): Boolean {
        return readByte().toInt() != 0
    }

    override fun getLong(index: Int): Long {
        return IntCodec.getLong(buffer, checkIndex(index, 8))
    }

    override fun writeLong(value: Long): BufferWindow {
        // advance(8) returns the array index where the eight bytes start, and the value is stored
        // lowest byte first through pokeLong rather than through IntCodec.
        pokeLong(advance(8), value)
        return this
    }

    override fun getInt(index: Int): Int {
        return IntCodec.getInt(buffer, checkIndex(index, 4))
    }

    override fun readInt(): Int {
        // IntCodec decodes the value from the array position that advance returns, so IntCodec
        // must agree with the low-byte-first layout of pokeInt for a written int to read back
        // unchanged.
        return IntCodec.getInt(buffer, advance(4))
    }

    override fun readLong(): Long {
        return IntCodec.getLong(buffer, advance(8))
    }

    override fun getShort(index: Int): Short {
        return IntCodec.getShort(buffer, checkIndex(index, 2))
    }

    override fun readShort(): Short {
        return IntCodec.getShort(buffer, advance(2))
    }

    override fun writeInt(value: Int): BufferWindow {
        pokeInt(advance(4), value)
        return this
    }

    override fun writeShort(value: Short): BufferWindow {
        pokeShort(advance(2), value)
        return this
    }

    override fun getDouble(index: Int): Double {
        // Reinterprets the long from getLong as IEEE 754 double bits, the inverse of the toRawBits
        // call used by putDouble.
        return Double.fromBits(getLong(index))
    }

    override fun getFloat(index: Int): Float {
        return Float.fromBits(getInt(index))
    }

    override fun readDouble(): Double {
        return Double.fromBits(readLong())
    }

    override fun readFloat(): Float {
        return Float.fromBits(readInt())
    }

    override fun writeByte(b1: Byte): BufferWindow {
        buffer[advanceByte()] = b1
        return this
    }

    override fun writeBoolean(value: Boolean): BufferWindow {
        return writeByte((if (value) 1 else 0).toByte())
    }

    override fun putByte(index: Int, b1: Byte): BufferWindow {
        buffer[checkIndex(index, 1)] = b1
        return this
    }

    override fun putBoolean(index: Int, value: Boolean): BufferWindow {
        return putByte(index, (if (value) 1 else 0).toByte())
    }

    override fun putLong(index: Int, value: Long): BufferWindow {
        pokeLong(checkIndex(index, 8), value)
        return this
    }

    override fun putInt(index: Int, value: Int): BufferWindow {
        pokeInt(checkIndex(index, 4), value)
        return this
    }

    override fun putShort(index: Int, value: Short): BufferWindow {
        pokeShort(checkIndex(index, 2), value)
        return this
    }

    override fun putDouble(index: Int, value: Double): BufferWindow {
        return putLong(index, value.toRawBits())
    }

    override fun writeDouble(value: Double): BufferWindow {
        return writeLong(value.toRawBits())
    }

    override fun writeFloat(value: Float): BufferWindow {
        return writeInt(value.toRawBits())
    }

    override fun putFloat(index: Int, value: Float): BufferWindow {
        return putInt(index, value.toRawBits())
    }

    override fun putBytes(index: Int, data: ByteArray): BufferWindow {
        return putBytes(index, data, 0, data.size)
    }

    override fun putBytes(index: Int, data: ByteArray, offset: Int, length: Int): BufferWindow {
        // checkIndex(index, length) supplies the destination index inside the window, and
        // System.arraycopy throws IndexOutOfBoundsException if offset and length run outside data.
        System.arraycopy(data, offset, buffer, checkIndex(index, length), length)
        return this
    }

    override fun writeBytes(data: ByteArray): BufferWindow {
        return writeBytes(data, 0, data.size)
    }

    override fun writeBytes(data: ByteArray, offset: Int, length: Int): BufferWindow {
        System.arraycopy(data, offset, buffer, advance(length), length)
        return this
    }

    override fun getBytes(index: Int, buffer: ByteArray): BufferWindow {
        return getBytes(index, buffer, 0, buffer.size)
    }

    override fun getBytes(index: Int, buffer: ByteArray, offset: Int, length: Int): BufferWindow {
        // The parameter named buffer shadows the field, so this.buffer is the source and buffer is
        // the caller's destination array.
        System.arraycopy(this.buffer, checkIndex(index, length), buffer, offset, length)
        return this
    }

    override fun readBytes(buffer: ByteArray): BufferWindow {
        return readBytes(buffer, 0, buffer.size)
    }

    override fun readBytes(buffer: ByteArray, offset: Int, length: Int): BufferWindow {
        System.arraycopy(this.buffer, advance(length), buffer, offset, length)
        return this
    }

    override fun advanceByte(): Int {
        // Turns the window-relative position from the superclass into an index into buffer by
        // adding baseOffset(). checkIndex and advance below do the same, and every accessor above
        // relies on that.
        return super.advanceByte() + baseOffset()
    }

    override fun checkIndex(index: Int, size: Int): Int {
        return super.checkIndex(index, size) + baseOffset()
    }

    override fun advance(offset: Int): Int {
        return super.advance(offset) + baseOffset()
    }

    fun pokeInt(offset: Int, value: Int) {
        // Stores the int lowest byte first, so 0x01020304 at offset 0 becomes 04, 03, 02, 01. The
        // offset is already an array index from the overrides above and is not checked against the
        // window here.
        buffer[offset] = (value and 0xFF).toByte()
        buffer[offset + 1] = (value ushr 8 and 0xFF).toByte()
        buffer[offset + 2] = (value ushr 16 and 0xFF).toByte()
        buffer[offset + 3] = (value ushr 24 and 0xFF).toByte()
    }

    fun pokeLong(offset: Int, value: Long) {
        buffer[offset] = (value and 0xFF).toByte()
        buffer[offset + 1] = (value ushr 8 and 0xFF).toByte()
        buffer[offset + 2] = (value ushr 16 and 0xFF).toByte()
        buffer[offset + 3] = (value ushr 24 and 0xFF).toByte()
        buffer[offset + 4] = (value ushr 32 and 0xFF).toByte()
        buffer[offset + 5] = (value ushr 40 and 0xFF).toByte()
        buffer[offset + 6] = (value ushr 48 and 0xFF).toByte()
        buffer[offset + 7] = (value ushr 56 and 0xFF).toByte()
    }

    fun pokeShort(offset: Int, value: Short) {
        // Widens to Int before shifting, and the 0xFF mask keeps only the wanted byte, so sign
        // extension of a negative short does not leak into the stored bytes.
        buffer[offset] = (value.toInt() and 0xFF).toByte()
        buffer[offset + 1] = (value.toInt() ushr 8 and 0xFF).toByte()
    }
}
