/*
 * Compares a local file's MD5 with an expected hash and deletes it when they differ, or deletes it
 * unconditionally; deletions share one lock.
 */
package app.file

import androidx.annotation.WorkerThread
import com.blankj.utilcode.util.FileUtils
import java.io.File

object FileVerifier {

    /**
     * Shared by both delete paths, so a hash check and its delete never interleave with another
     * delete.
     */
    private val lock = Any()

    @WorkerThread
    fun isValidMd5(file: File?, md5: String): Boolean =
        if (file != null && file.exists())
            /**
             * The hash comparison ignores case.
             */
            md5.equals(FileUtils.getFileMD5ToString(file), true)
        else false


    /**
     * 要在非UI线程中运行
     */
    @WorkerThread
    fun deleteIfMismatch(file: File?, expectedMd5: String?): File? {
        // A missing file returns null without taking the lock.
        if (file == null || !file.exists()) return null
        synchronized(lock) {
            // A null or blank expected hash skips the check and keeps the file.
            if (!expectedMd5.isNullOrBlank() && !isValidMd5(file, expectedMd5)) {
                // MD5 不一致 ——> 删除本地文件
                FileUtils.delete(file)
                return null
            }
            return file
        }
    }

    /**
     * 要在非UI线程中运行,强行删除文件
     */
    @WorkerThread
    fun deleteFile(file: File?) {
        if (file == null || !file.exists()) return
        synchronized(lock) {
            FileUtils.delete(file)
        }
        return
    }
}
