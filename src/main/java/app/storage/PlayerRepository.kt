package app.storage

import android.os.Handler
import android.os.Looper
import com.alibaba.sdk.android.oss.model.PutObjectResult
import java.io.File

/**
 * Uploads the user's files to object storage (OSS) with the account the server's system config
 * supplies (see AppViewModel), and answers with the public URL.
 */
object PlayerRepository {

    /** The OSS account and bucket, and the public domain of the bucket's objects. */
    data class OssInfo(
        val accessKeyId: String,
        val accessKeySecret: String,
        val endpoint: String,
        val bucketName: String,
        val domain: String,
    )

    private var ossConfigProvider: (() -> OssInfo)? = null

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun setOssConfigProvider(provider: () -> OssInfo) {
        ossConfigProvider = provider
    }

    /**
     * Uploads [file] as the user's avatar; [onSuccess] gets its URL, [onError] a message. Both are
     * called on the main thread.
     */
    fun uploadAvatar(file: File, onSuccess: (url: String) -> Unit, onError: (message: String) -> Unit) {
        upload(file.absolutePath, "avatar", { url, _ -> onSuccess(url) }, onError)
    }

    /**
     * Uploads the file at [filePath] under [folder]; [success] gets the object's URL and name.
     */
    fun upload(
        filePath: String,
        folder: String,
        success: (url: String, objectName: String) -> Unit,
        error: (message: String) -> Unit,
    ) {
        val info = ossConfigProvider?.invoke()
        if (info == null || info.bucketName.isEmpty()) {
            mainHandler.post { error("OSS is not configured") }
            return
        }
        val objectName = "$folder/${System.currentTimeMillis()}_${File(filePath).name}"
        val uploader = OssUploader(info.accessKeyId, info.accessKeySecret, info.bucketName, info.domain, info.endpoint)
        uploader.uploadAsync(objectName, filePath, object : OssUploader.OssCallback {
            override fun onSuccess2(result: PutObjectResult?) {
                val url = info.domain.trimEnd('/') + "/" + objectName
                mainHandler.post { success(url, objectName) }
            }

            override fun onFailure2(errorCode: String?, message: String?) {
                mainHandler.post { error(message ?: errorCode.orEmpty()) }
            }
        })
    }
}
