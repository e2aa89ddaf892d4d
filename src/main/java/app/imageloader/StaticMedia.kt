package app.imageloader

import android.net.Uri
import java.io.File

data class   StaticMedia(
    val path: String? = null,          // 本地路径
    val mimeType: String? = null,      // MIME 类型
    val fileSize: Long? = null,        // 文件大小
    val remoteURL: String? = null,     // 远程文件 URL
    val thumbnail: String? = null,     // 预览图
) {

    // 获取 MIME 类型
    fun getMime(): String? {
        return mimeType
    }

    // 获取预览图（视频取缩略图，其余取本地路径）
    fun getPreviewPath(): String? {
        // Only a MIME type containing "video" switches to the thumbnail. A null MIME type falls
        // back to the local path.
        return if (mimeType?.contains("video") == true) thumbnail else path
    }

    // 获取缩略图
    fun getPreviewImage(): String? {
        return thumbnail
    }

    // 获取文件大小
    fun getSizeBytes(): Long? {
        return fileSize
    }

    // 返回 File 对象（仅存在的本地文件有效，否则返回 null）
    fun getLocalFile(): File? {
        val path = path
        if (path.isNullOrBlank()) return null
        val file = File(path)
        // Returns null for a blank path, a missing file or a directory, so getLocalUri never
        // builds a Uri for anything but an existing file.
        return if (file.exists() && file.isFile) file else null
    }

    // 获取 Uri（根据本地 File 生成 Uri）
    fun getLocalUri(): Uri? {
        return getLocalFile()?.let { Uri.fromFile(it) }
    }

    // 获取 MIME 类型
    fun getContentType(): String? = mimeType

    // 获取路径
    fun getSourcePath(): String? = path

    // 提供获取 remoteURL
    fun getRemoteAddress(): String? = remoteURL

}
