/*
 * Puts a java.nio FileLock, or nothing at all, behind Closeable so callers release locks through
 * close(). NO_OP is a handle whose close does nothing.
 */
package app.lock

import java.io.Closeable
import java.nio.channels.FileLock

interface FileLockHandle : Closeable {

    override fun close()

    companion object {

        val NO_OP: FileLockHandle = object : FileLockHandle {
            override fun close() {}
        }

        fun wrap(fileLock: FileLock): FileLockHandle = FileLockRelease(fileLock)

        private class FileLockRelease(
            private val fileLock: FileLock
        ) : FileLockHandle {

            override fun close() {
                fileLock.release()
            }

        }

    }

}
