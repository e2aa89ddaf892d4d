/*
 * Reads and writes a block of native memory held by a NativeRef. Each primitive and byte-range
 * access passes the buffer's address, plus an index from checkIndex, advance or advanceByte, to a
 * NativeBridge peek or poke call. The address is fetched from the ref on every access, so once the
 * ref is closed any further read or write throws IOException. Floats, doubles and booleans are
 * converted to ints, longs and bytes and routed through those same calls. Resizing, syncing and
 * closing are handed to the ref, and finalize closes it if the owner never did.
 */
package app.buffer

import blkv.core.BufferWindow
import blkv.core.MappedBuffer
import com.bilibili.lib.blkv.internal.NativeBridge
import java.io.FileDescriptor
import java.io.IOException

/**
 * Mapped buffer which use native code to touch the memory content.
 */
class NativeByteBuffer(val ref: NativeRef) : MappedBuffer(ref.offset, ref.size) {

    /**
     * Maps size bytes of the file from offset through NativeRef.Factory.map; if map throws, no
     * buffer is created.
     */
    @Throws(IOException::class)
    constructor(
        fd: FileDescriptor, offset: Int, size: Int, readonly: Boolean, shared: Boolean
    ) : this(NativeRef.Factory.map(fd, offset, size, readonly, shared))

    /**
     * Address of the memory mapped by this buffer.
     */
    val address: Long
        get() = ref.requireAddress()

    override fun isReadOnly(): Boolean {
        return ref.readOnly
    }

    override fun isShared(): Boolean {
        return ref.shared
    }

    @Throws(IOException::class)
    override fun slice(size: Int): MappedBuffer {
        // A different size resizes the ref. Shrinking zeroes the old ref's address, and growing
        // closes the old ref, so either way this buffer is left closed and only the returned one
        // may be used. The resize throws UnsupportedOperationException for memory that was not
        // mapped from a file.
        return if (size != capacity()) NativeByteBuffer(ref.resize(size)) else this
    }

    @Synchronized
    @Throws(IOException::class)
    override fun close() {
        // Synchronized so that concurrent closes run one at a time, and NativeRef.close does
        // nothing once its address is zero, so repeated calls have no further effect.
        ref.close()
    }

    override fun toString(): String {
        return "NativeByteBuffer(ref=${ref}) ${super.toString()}"
    }

    //-------------- #getXX implementation ----------------

    override fun getLong(index: Int): Long {
        // The address argument is evaluated first through ref.requireAddress(), so a closed buffer
        // throws IOException here before any index is computed or native code is reached.
        return NativeBridge.peekLong(address, checkIndex(index, 8))
    }

    override fun getInt(index: Int): Int {
        return NativeBridge.peekInt(address, checkIndex(index, 4))
    }

    override fun getShort(index: Int): Short {
        return NativeBridge.peekShort(address, checkIndex(index, 2))
    }

    override fun getByte(index: Int): Byte {
        return NativeBridge.peekByte(address, checkIndex(index, 1))
    }

    //-------------- #update/getXX implementation --------------

    override fun writeByte(b1: Byte): BufferWindow {
        // apply returns this buffer for chaining after advanceByte moves the position one byte and
        // pokeByte stores at the returned index.
        return apply { NativeBridge.pokeByte(address, advanceByte(), b1) }
    }

    override fun writeBoolean(value: Boolean): BufferWindow {
        // Stores 1 or 0, while readBoolean and getBoolean treat any nonzero byte as true.
        return writeByte((if (value) 0x01 else 0x00).toByte())
    }

    override fun writeInt(value: Int): BufferWindow {
        return apply { NativeBridge.pokeInt(address, advance(4), value) }
    }

    override fun writeLong(value: Long): BufferWindow {
        return apply { NativeBridge.pokeLong(address, advance(8), value) }
    }

    override fun writeShort(value: Short): BufferWindow {
        return apply { NativeBridge.pokeShort(address, advance(2), value) }
    }

    //-------------- #update/getPrimitive implementation --------------

    @Suppress("NOTHING_TO_INLINE")
    override inline fun readFloat(): Float {
        // Reuses the four bytes from readInt as float bits, so the position advances by four.
        return Float.fromBits(readInt())
    }

    @Suppress("NOTHING_TO_INLINE")
    override inline fun readDouble(): Double {
        return Double.fromBits(readLong())
    }

    @Suppress("NOTHING_TO_INLINE")
    override inline fun readBoolean(): Boolean {
        return readByte().toInt() != 0
    }

    override fun writeDouble(value: Double): BufferWindow {
        // Goes through writeLong, so the double's raw bits take the same native byte order as a
        // long.
        return writeLong(value.toRawBits())
    }

    override fun writeFloat(value: Float): BufferWindow {
        return writeInt(value.toRawBits())
    }

    @Suppress("NOTHING_TO_INLINE")
    override inline fun getFloat(index: Int): Float {
        return Float.fromBits(getInt(index))
    }

    @Suppress("NOTHING_TO_INLINE")
    override inline fun getDouble(index: Int): Double {
        return Double.fromBits(getLong(index))
    }

    @Suppress("NOTHING_TO_INLINE")
    override inline fun getBoolean(index: Int): Boolean {
        return getByte(index).toInt() != 0
    }

    @Suppress("NOTHING_TO_INLINE")
    override inline fun putDouble(index: Int, value: Double): BufferWindow {
        return putLong(index, value.toRawBits())
    }

    @Suppress("NOTHING_TO_INLINE")
    override inline fun putFloat(index: Int, value: Float): BufferWindow {
        return putInt(index, value.toRawBits())
    }

    @Suppress("NOTHING_TO_INLINE")
    override inline fun putBoolean(index: Int, value: Boolean): BufferWindow {
        return putByte(index, (if (value) 0x01 else 0x00).toByte())
    }

    override fun getBytes(index: Int, buffer: ByteArray): BufferWindow {
        return getBytes(index, buffer, 0, buffer.size)
    }

    override fun putBytes(index: Int, data: ByteArray): BufferWindow {
        return putBytes(index, data, 0, data.size)
    }

    override fun writeBytes(data: ByteArray): BufferWindow {
        return writeBytes(data, 0, data.size)
    }

    //-------------- #update/getArray implementation --------------

    override fun getBytes(index: Int, buffer: ByteArray, offset: Int, length: Int): BufferWindow {
        return apply {
            // Copies length bytes from native memory at the index from checkIndex into buffer,
            // starting at offset; the range inside the caller's array is not checked here.
            NativeBridge.peekBytes(address, checkIndex(index, length), buffer, offset, length)
        }
    }

    override fun putBytes(index: Int, data: ByteArray, offset: Int, length: Int): BufferWindow {
        return apply {
            NativeBridge.pokeBytes(address, checkIndex(index, length), data, offset, length)
        }
    }

    override fun readBytes(buffer: ByteArray): BufferWindow {
        return readBytes(buffer, 0, buffer.size)
    }

    override fun readBytes(buffer: ByteArray, offset: Int, length: Int): BufferWindow {
        // advance(length) consumes length bytes of the window, so the next relative read starts
        // right after them.
        NativeBridge.peekBytes(address, advance(length), buffer, offset, length)
        return this
    }

    override fun writeBytes(data: ByteArray, offset: Int, length: Int): BufferWindow {
        return apply {
            NativeBridge.pokeBytes(address, advance(length), data, offset, length)
        }
    }

    //-------------- #update/getPrimitive implementation --------------

    override fun readByte(): Byte {
        return NativeBridge.peekByte(address, advanceByte())
    }

    override fun readInt(): Int {
        return NativeBridge.peekInt(address, advance(4))
    }

    override fun readLong(): Long {
        return NativeBridge.peekLong(address, advance(8))
    }

    override fun readShort(): Short {
        return NativeBridge.peekShort(address, advance(2))
    }

    override fun putByte(index: Int, b1: Byte): BufferWindow {
        return apply { NativeBridge.pokeByte(address, checkIndex(index, 1), b1) }
    }

    override fun putInt(index: Int, value: Int): BufferWindow {
        return apply { NativeBridge.pokeInt(address, checkIndex(index, 4), value) }
    }

    override fun putLong(index: Int, value: Long): BufferWindow {
        return apply { NativeBridge.pokeLong(address, checkIndex(index, 8), value) }
    }

    override fun putShort(index: Int, value: Short): BufferWindow {
        return apply { NativeBridge.pokeShort(address, checkIndex(index, 2), value) }
    }

    @Throws(IOException::class)
    override fun sync(force: Boolean) {
        // For memory from NativeRef.allocate this throws UnsupportedOperationException, because
        // such a ref has no file descriptor.
        ref.sync(force)
    }

    @Suppress("Deprecation")
    @Throws(IOException::class)
    fun finalize() = close()
}
