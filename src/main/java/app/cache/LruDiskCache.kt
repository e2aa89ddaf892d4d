package app.cache

import java.io.File
import java.io.IOException

/**
 * Keeps each folder it touches within maxSizeBytes by deleting the least recently used files
 * (oldest modification time) first; the file just touched is never deleted.
 */
class LruDiskCache(private val maxSizeBytes: Long) : DiskCache {

    @Synchronized
    @Throws(IOException::class)
    override fun touch(file: File) {
        if (!file.exists()) {
            throw IOException("No such file: $file")
        }
        file.setLastModified(System.currentTimeMillis())
        trim(file)
    }

    private fun trim(keep: File) {
        val files = keep.parentFile?.listFiles { f -> f.isFile }?.toMutableList() ?: return
        var total = files.sumOf { it.length() }
        if (total <= maxSizeBytes) {
            return
        }
        files.sortBy { it.lastModified() }
        for (f in files) {
            if (total <= maxSizeBytes) {
                break
            }
            if (f == keep) {
                continue
            }
            val length = f.length()
            if (f.delete()) {
                total -= length
            }
        }
    }
}
