/*
 * Opens store files as MappedFile objects backed by RandomAccessFile. open creates the parent
 * directories for a writable file. RandomFile maps regions of the descriptor, resizes the file and
 * takes locks through its channel. Sizes and offsets are Ints, so size refuses any file longer
 * than Int.MAX_VALUE bytes.
 */
package mapping

import blkv.core.MappedBuffer
import blkv.core.MappedFile
import blkv.core.mapDescriptor
import codec.NativeMemory
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileLock

/**
 * Opens store files for mapping. Writable files are created, with their directory, when missing.
 */
object FileLocator {

    @Throws(IOException::class)
    fun open(path: String, readOnly: Boolean): MappedFile {
        if (!readOnly) {
            File(path).parentFile?.mkdirs()
        }
        return RandomFile(path, readOnly)
    }

    private class RandomFile(path: String, readOnly: Boolean) : MappedFile(path, readOnly) {

        /**
         * Mode "r" throws FileNotFoundException for a missing file, while "rw" creates it; the
         * descriptor is registered with NativeMemory under the path as soon as it opens.
         */
        private val file = RandomAccessFile(path, if (readOnly) "r" else "rw").also {
            NativeMemory.register(it.fd, path)
        }

        override fun randomAccessFile(): RandomAccessFile = file

        @Throws(IOException::class)
        override fun size(): Int {
            val length = file.length()
            // For example, a 3 GB file is above 2,147,483,647 and throws here, so toInt never
            // receives a length it would turn negative.
            if (length > Int.MAX_VALUE) {
                throw IOException("File too large: $length")
            }
            return length.toInt()
        }

        @Throws(IOException::class)
        override fun close() {
            file.close()
        }

        @Throws(IOException::class)
        override fun map(offset: Int, size: Int, readOnly: Boolean): MappedBuffer =
            file.fd.mapDescriptor(offset, size, readOnly, true)

        @Throws(IOException::class)
        override fun truncate(newSize: Int) {
            // setLength both shrinks and grows; growing adds zero bytes.
            file.setLength(newSize.toLong())
        }

        /**
         * Makes sure the file reaches offset + size, growing it with zeros; a file already that
         * long keeps its bytes.
         */
        @Throws(IOException::class)
        override fun allocate(offset: Int, size: Int, readOnly: Boolean) {
            // Summed as a Long so that an offset and size near Int.MAX_VALUE do not overflow; the
            // file only grows here and is never shrunk.
            val end = offset.toLong() + size
            if (file.length() < end) {
                file.setLength(end)
            }
        }

        /**
         * lock blocks until the region is granted, whereas tryLock returns null at once when
         * another program holds an overlapping lock.
         */
        @Throws(IOException::class)
        override fun lock(position: Long, size: Long, shared: Boolean): FileLock =
            file.channel.lock(position, size, shared)

        @Throws(IOException::class)
        override fun tryLock(position: Long, size: Long, shared: Boolean): FileLock? =
            file.channel.tryLock(position, size, shared)
    }
}
