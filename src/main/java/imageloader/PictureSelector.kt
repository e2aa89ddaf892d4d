package imageloader

import androidx.fragment.app.FragmentActivity
import app.imageloader.ImageLoader
import app.imageloader.PictureSelectorCallback
import app.imageloader.toStaticMedia
import app.picker.createPictureStyles
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import imagecrop.CropLauncher
import imagecrop.ImageCompressor
import com.luck.picture.lib.basic.PictureSelector as Selector

/**
 * Opens the album picker (PictureSelector) in the app's style, with Glide for images, and hands
 * the picked media to the callback.
 */
object PictureSelector {

    enum class MediaType(val chooseMode: Int) {
        All(SelectMimeType.ofAll()),
        Image(SelectMimeType.ofImage()),
        Video(SelectMimeType.ofVideo()),
    }

    /**
     * @param count most items that may be picked
     * @param maxVideoSelectSecond longest video offered, in seconds; 0 for no limit
     * @param enableCrop crop a picked image (one at a time), rotation allowed with unlockRotate
     * @param isCompress compress picked images
     * @param returnFile hand back the file path on disk rather than the picker's path
     */
    fun pickMedia(
        activity: FragmentActivity,
        mediaType: MediaType,
        count: Int = 1,
        maxVideoSelectSecond: Int = 0,
        showCamera: Boolean = true,
        enableCrop: Boolean = false,
        isCompress: Boolean = false,
        unlockRotate: Boolean = false,
        returnFile: Boolean = false,
        callback: PictureSelectorCallback,
    ) {
        val model = Selector.create(activity)
            .openGallery(mediaType.chooseMode)
            .setSelectorUIStyle(createPictureStyles(activity))
            .setImageEngine(ImageLoader())
            .setMaxSelectNum(count)
            .isDisplayCamera(showCamera)
        if (maxVideoSelectSecond > 0) {
            model.setFilterVideoMaxSecond(maxVideoSelectSecond)
            model.setRecordVideoMaxSecond(maxVideoSelectSecond)
        }
        if (enableCrop) {
            model.setCropEngine(CropLauncher(allowRotate = unlockRotate))
        }
        if (isCompress) {
            model.setCompressEngine(ImageCompressor())
        }
        model.forResult(object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>) {
                callback.onPicturesSelected(result.map { it.toStaticMedia(returnFile) })
            }

            override fun onCancel() {
                callback.onPictureCancel()
            }
        })
    }
}
