/*
 * Uploads local files to an Alibaba Cloud OSS bucket, either asynchronously or blocking, and
 * reports each outcome through the OssCallback interface. The constructor copies the settings into
 * fields and builds one OSS client from them before any upload can run. uploadAsync wraps the
 * callback in OssCompletedAdapter and keeps the returned task so cancelUpload can stop it.
 * uploadSync catches the SDK exceptions itself and calls the same two callback methods.
 */
package app.storage

import app.foundation.getApplication
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult

class OssUploader(accessKeyId: String? = "", accessKeySecret: String? = "", bucketName: String? = "",
                  domain: String? = "", endpoint: String? = "") {
    var accessKeyId: String? = ""
    var accessKeySecret: String? = ""
    var bucketName: String? = ""
    var domain: String? = ""
    var endpoint: String? = ""
    var ossClient: OSS? = null
    /**
     * Result contract shared by both upload paths; server rejections carry the service error code
     * and raw message, while client-side errors carry the exception message.
     */
    interface OssCallback {
        fun onSuccess2(result: PutObjectResult?)
        fun onFailure2(errorCode: String?, message: String?)
    }
    class OssCompletedAdapter(private val callback: OssCallback?) : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
        override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
            callback?.onSuccess2(result)
        }
        override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
            // Both exceptions are checked independently, so if the SDK supplies both, the callback
            // receives two failure calls, client first.
            if(clientException!=null)
            {
                clientException.printStackTrace()
                callback?.onFailure2("", clientException.message)
            }
            if (serviceException != null)
            {
                callback?.onFailure2(serviceException.errorCode, serviceException.rawMessage)
            }
        }
    }
    /**
     * Holds only the most recent async upload; starting another replaces it, so cancelUpload can
     * stop only that last one.
     */
    var uploadTask: OSSAsyncTask<*>? = null
    private fun onUploadProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {

    }
    init {
        this.accessKeyId = accessKeyId
        this.accessKeySecret = accessKeySecret
        this.bucketName = bucketName
        this.domain = domain
        this.endpoint = endpoint
        // Credentials and client are built once here; assigning the key or endpoint fields later
        // does not rebuild ossClient, though bucketName is read again on each upload.
        val credentialProvider = OSSPlainTextAKSKCredentialProvider(this.accessKeyId, this.accessKeySecret)
        val conf = ClientConfiguration()
        // Connect and socket timeouts are 15 000 ms each, with at most 5 parallel requests and up
        // to 2 retries per failed request.
        conf.connectionTimeout = 15 * 1000
        conf.socketTimeout = 15 * 1000
        conf.maxConcurrentRequest = 5
        conf.maxErrorRetry = 2
        ossClient = OSSClient(getApplication(), endpoint, credentialProvider, conf)
    }
    fun cancelUpload() {
        uploadTask?.let { task ->
            if (!task.isCanceled) {
                task.cancel()
            }
        }
    }
    fun uploadAsync(objectKey: String?, filePath: String?, callback: OssCallback?)
    {
        val put = PutObjectRequest(bucketName, objectKey, filePath)
        put.setProgressCallback { request, currentSize, totalSize -> onUploadProgress(request, currentSize, totalSize) }
        uploadTask = ossClient?.asyncPutObject(put, OssCompletedAdapter(callback))
    }
    /**
     * Blocks the calling thread until the put finishes and invokes the callback on that same
     * thread, so callers off the main thread avoid stalling the UI.
     */
    fun uploadSync(objectKey: String?, filePath: String?, ossCallBack: OssCallback)
    {
        val put = PutObjectRequest(bucketName, objectKey, filePath)
        try {
            val result = this.ossClient?.putObject(put)
            ossCallBack.onSuccess2(result)
        } catch (e: ClientException) {
            e.printStackTrace()
            ossCallBack.onFailure2("", e.message)
        } catch (e: ServiceException) {
            ossCallBack.onFailure2(e.errorCode, e.rawMessage)
        }

    }
}
