/*
 * Hands the zip's absolute path to PlayerRepository.upload under the "log" folder and passes the
 * caller's success and error callbacks through unchanged.
 */
package upload

import java.io.File
import app.storage.PlayerRepository

/** 上传日志压缩包（反馈日志上传），经 [PlayerRepository] 传到对象存储。 */
object LogZipUploader {
    /**
     * 上传 [zipFile]；成功时回调文件的 url 与对象名，失败时回调错误信息。
     */
    fun uploadZip(
        zipFile: File,
        onSuccess: (url: String, objectName: String) -> Unit,
        onError: (msg: String) -> Unit,
    ) {
        PlayerRepository.upload(
            filePath = zipFile.absolutePath,
            folder = "log",
            success = onSuccess,
            error = onError,
        )
    }
}
