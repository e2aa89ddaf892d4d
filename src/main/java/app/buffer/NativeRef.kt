/*
 * Owns one native memory block, either allocated with NativeBridge.malloc and no file descriptor,
 * or mapped from a file, and tracks it by an address that becomes zero once the block is released.
 * Every use of the memory goes through requireAddress, so operations after close, or on a ref that
 * a resize has given up, fail with IOException.
 */
package app.buffer

import codec.NativeMemory
import app.util2.closeQuietly
import com.bilibili.lib.blkv.internal.NativeBridge
import java.io.Closeable
import java.io.FileDescriptor
import java.io.IOException

class NativeRef internal constructor(
    address: Long,
    val size: Int,
    private val fd: FileDescriptor? = null,
    val offset: Int = 0,
    val readOnly: Boolean = false,
    val shared: Boolean = false
) : Closeable {
    /**
     * Address of the memory mapped by this buffer.
     *
     * MUST NOT be used outside this class.
     */
    private var address = address

    fun requireAddress(): Long {
        val address = address
        if (address == 0L) {
            throw IOException("Closed")
        }
        return address
    }

    @Throws(IOException::class)
    fun resize(newSize: Int): NativeRef {
        val file = fd ?: throw UnsupportedOperationException("Can't resize on non-map memory.")
        return when {
            newSize < size -> {
                val address = requireAddress()
                // Shrinking unmaps only the tail: with size 8192 and newSize 4096, the 4096 bytes
                // starting at address + 4096 are released. The old ref's address is then zeroed so
                // that closing it cannot unmap the head, which the returned ref now owns.
                NativeMemory.unmap(address.plus(newSize), size - newSize)
                this.address = 0L
                NativeRef(address, newSize, file, offset, readOnly, shared)
            }
            newSize > size -> {
                // The new mapping is made before the old one is closed, so if map throws, this ref
                // stays open and usable.
                val outside = Factory.map(file, offset, newSize, readOnly, shared)
                closeQuietly(this)
                outside
            }
            else -> {
                this
            }
        }
    }

    @Throws(IOException::class)
    fun sync(force: Boolean) {
        if (fd == null) {
            throw UnsupportedOperationException("Can't sync non-map memory.")
        }

        NativeMemory.sync(requireAddress(), size, force)
    }

    @Throws(IOException::class)
    override fun close() {
        val address = address
        if (address != 0L) {
            // A null fd marks memory from allocate, which is freed; mapped memory is unmapped for
            // its full size.
            if (fd == null) {
                NativeBridge.free(address)
            } else {
                NativeMemory.unmap(address, size)
            }
            // Zeroing the address makes a second close do nothing and makes requireAddress throw.
            this.address = 0L
        }
    }

    override fun toString(): String {
        return "NativeRef(_address=$address, size=$size, fd=$fd, offset=$offset, readOnly=$readOnly, shared=$shared)"
    }

    companion object Factory {
        fun allocate(size: Int): NativeRef {
            return NativeRef(NativeBridge.malloc(size), size)
        }

        @Throws(IOException::class)
        fun map(
            fd: FileDescriptor,
            offset: Int,
            size: Int,
            readonly: Boolean,
            shared: Boolean
        ): NativeRef {
            val address = NativeMemory.map(fd, offset, size, readonly, shared)
            return NativeRef(address, size, fd, offset, readonly, shared)
        }
    }
}
