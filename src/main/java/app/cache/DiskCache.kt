package app.cache

import java.io.File
import java.io.IOException

/**
 * A folder of cached files that stays within a size limit.
 */
interface DiskCache {

    /**
     * Marks file as just used, then trims its folder.
     */
    @Throws(IOException::class)
    fun touch(file: File)
}
