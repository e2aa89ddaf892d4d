package file

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.listener.DownloadListener3
import java.io.File

/** File downloads over OkDownload; the callbacks come on the main thread. */
object DownloadHelper {

    /**
     * Downloads [url] into [file] and returns the started task (cancel it to stop). [progress] gets
     * the bytes so far, the total and their share from 0 to 1.
     */
    fun download(
        url: String,
        file: File,
        priority: Int = 0,
        completed: (File) -> Unit,
        error: (Exception?) -> Unit,
        progress: (current: Long, total: Long, progress: Float) -> Unit,
    ): DownloadTask {
        val task = DownloadTask.Builder(url, file.parentFile!!)
            .setFilename(file.name)
            .setPriority(priority)
            .setPassIfAlreadyCompleted(false)
            .build()
        task.enqueue(object : DownloadListener3() {
            override fun started(task: DownloadTask) = Unit
            override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) = Unit
            override fun retry(task: DownloadTask, cause: com.liulishuo.okdownload.core.cause.ResumeFailedCause) = Unit

            override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
                val share = if (totalLength > 0) currentOffset.toFloat() / totalLength else 0f
                progress(currentOffset, totalLength, share)
            }

            override fun completed(task: DownloadTask) = completed(task.file ?: file)
            override fun canceled(task: DownloadTask) = Unit
            override fun error(task: DownloadTask, e: Exception) = error(e)
            override fun warn(task: DownloadTask) = error(null)
        })
        return task
    }
}
