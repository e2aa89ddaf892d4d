/*
 * Compresses picked images with Luban and reports each result back through the picture selector's
 * key-value callback, keyed by source path. Files no larger than 100 KB are left alone and GIFs
 * are filtered out. Outputs get a generated name that keeps the source extension, and failures
 * report a null path.
 */
package imagecrop

import android.content.Context
import android.net.Uri
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.engine.CompressFileEngine
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.utils.DateUtils
import java.io.File

class ImageCompressor : CompressFileEngine {

    override fun onStartCompress(
        context: Context,
        source: ArrayList<Uri>,
        call: OnKeyValueResultCallbackListener
    ) {
        Luban.with(context)
            .load(source)
            .ignoreBy(100)
            .setRenameListener { filePath ->
                val index = filePath.lastIndexOf(".")
                // For example, /a/b/photo.png keeps .png, while a path with no dot at all falls
                // back to .jpg.
                val extName = if (index != -1) filePath.substring(index) else ".jpg"
                DateUtils.getCreateFileName("CMP_") + extName
            }
            .filter { filePath ->
                shouldCompress(filePath)
            }
            .setCompressListener(object : OnNewCompressListener {
                override fun onStart() {}

                override fun onSuccess(source: String, compressFile: File) {
                    call.onCallback(source, compressFile.absolutePath)
                }

                override fun onError(source: String, e: Throwable) {
                    call.onCallback(source, null)
                }
            })
            .launch()
    }
}

/**
 * 判断是否需要压缩
 */
private fun shouldCompress(filePath: String): Boolean {
    // True for any path that is not a GIF, so animated images keep their frames.
    return !PictureMimeType.isUrlHasGif(filePath)
}
