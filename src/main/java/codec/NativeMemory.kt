package codec

import com.bilibili.lib.blkv.internal.NativeBridge
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.util.TreeMap
import java.util.WeakHashMap

/**
 * File mappings over NativeBridge memory. A mapping is a block holding a copy of the file range:
 * map reads the range in, sync and unmap write it back when the mapping is shared and writable.
 * Before a range is mapped every live shared mapping is written back first, so a new mapping
 * sees what the older ones hold, as mappings of one file do; live mappings are also written back
 * when the process exits. Like a kernel mapping, a mapping keeps its file open until it is unmapped,
 * so closing the descriptor it was made from does not cut it off; for that the file's path is
 * registered with the descriptor when the file is opened.
 */
object NativeMemory {

    private class Mapping(
        val fd: FileDescriptor,
        val path: String?,
        val fileOffset: Long,
        var size: Int,
        val readOnly: Boolean,
        val shared: Boolean,
    ) {
        private val outputLazy = lazy(LazyThreadSafetyMode.NONE) {
            if (path != null) RandomAccessFile(path, "rw").channel else FileOutputStream(fd).channel
        }

        val output: FileChannel by outputLazy

        fun release() {
            if (path != null && outputLazy.isInitialized()) {
                output.close()
            }
        }
    }

    private val paths = WeakHashMap<FileDescriptor, String>()

    /**
     * Records which file a descriptor is open on, for the mappings made from it.
     */
    @Synchronized
    fun register(fd: FileDescriptor, path: String) {
        paths[fd] = path
    }

    private val mappings = TreeMap<Long, Mapping>()

    init {
        Runtime.getRuntime().addShutdownHook(Thread {
            synchronized(this) {
                for ((address, mapping) in mappings) {
                    try {
                        writeBack(address, mapping, 0, mapping.size)
                    } catch (e: IOException) {
                        // The process is ending; nothing is left to report to.
                    }
                }
            }
        })
    }

    @Synchronized
    @Throws(IOException::class)
    fun map(fd: FileDescriptor, offset: Int, size: Int, readOnly: Boolean, shared: Boolean): Long {
        if (offset < 0 || size < 0) {
            throw IOException("Invalid range: offset=$offset, size=$size")
        }
        for ((address, mapping) in mappings) {
            writeBack(address, mapping, 0, mapping.size)
        }
        val address = NativeBridge.malloc(size)
        try {
            val bytes = ByteArray(size)
            val channel = FileInputStream(fd).channel
            val target = ByteBuffer.wrap(bytes)
            // Past the end of the file the range reads as zeros.
            while (target.hasRemaining()) {
                if (channel.read(target, offset.toLong() + target.position()) < 0) {
                    break
                }
            }
            NativeBridge.pokeBytes(address, 0, bytes, 0, size)
        } catch (e: IOException) {
            NativeBridge.free(address)
            throw e
        }
        mappings[address] = Mapping(fd, paths[fd], offset.toLong(), size, readOnly, shared).also {
            if (shared && !readOnly) {
                // Opened now, while the descriptor is known to be open.
                it.output
            }
        }
        return address
    }

    /**
     * Unmaps size bytes from address: the whole mapping, or its tail when a mapping is shrunk.
     */
    @Synchronized
    @Throws(IOException::class)
    fun unmap(address: Long, size: Int) {
        val (base, mapping) = find(address)
        val start = (address - base).toInt()
        writeBack(base, mapping, start, minOf(size, mapping.size - start))
        if (start == 0) {
            mappings.remove(base)
            NativeBridge.free(base)
            mapping.release()
        } else {
            mapping.size = start
        }
    }

    @Synchronized
    @Throws(IOException::class)
    fun sync(address: Long, size: Int, force: Boolean) {
        val (base, mapping) = find(address)
        val start = (address - base).toInt()
        writeBack(base, mapping, start, minOf(size, mapping.size - start))
        if (force) {
            mapping.output.force(false)
        }
    }

    private fun find(address: Long): Pair<Long, Mapping> {
        val entry = mappings.floorEntry(address)
        if (entry == null || address - entry.key >= entry.value.size) {
            throw IOException("Not mapped: 0x${address.toString(16)}")
        }
        return entry.key to entry.value
    }

    private fun writeBack(base: Long, mapping: Mapping, start: Int, length: Int) {
        if (!mapping.shared || mapping.readOnly || length <= 0) {
            return
        }
        val bytes = ByteArray(length)
        NativeBridge.peekBytes(base, start, bytes, 0, length)
        val channel = mapping.output
        val source = ByteBuffer.wrap(bytes)
        while (source.hasRemaining()) {
            channel.write(source, mapping.fileOffset + start + source.position())
        }
    }
}
