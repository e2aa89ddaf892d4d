/*
 * Opens the picture selector's camera or gallery for a fragment and routes the result back to it
 * under a fixed request code. Crop and compression engines are added only when asked for.
 */
package app.imageloader

import androidx.fragment.app.Fragment
import app.picker.createPictureStyles
import com.luck.picture.lib.basic.PictureSelector
import imagecrop.CropLauncher
import imagecrop.ImageCompressor

/**
 * Starts the camera or the album for a fragment, which receives the picked media in
 * onActivityResult (read them with PictureSelector.obtainSelectorList).
 */
object PictureSelectorLauncher {

    /**
     * Request codes the fragment checks in onActivityResult to tell camera results from album
     * results.
     */
    const val REQUEST_CAMERA = 306

    const val REQUEST_ALBUM = 307

    fun openCamera(
        fragment: Fragment,
        chooseMode: Int,
        enableCrop: Boolean,
        circleCrop: Boolean,
        videoMaxSecond: Int,
    ) {
        val model = PictureSelector.create(fragment)
            .openCamera(chooseMode)
            .setRecordVideoMaxSecond(videoMaxSecond)
        // Cropping is attached only on request; circleCrop goes to the crop engine as
        // circleDimmed.
        if (enableCrop) {
            model.setCropEngine(CropLauncher(circleDimmed = circleCrop))
        }
        // Camera results come back through forResultActivity, album results below through
        // forResult.
        model.forResultActivity(REQUEST_CAMERA)
    }

    fun openAlbum(
        fragment: Fragment,
        chooseMode: Int,
        maxSelectNum: Int,
        videoMaxSecond: Int,
        displayCamera: Boolean,
        enableCrop: Boolean,
        compress: Boolean,
        gif: Boolean,
        previewImage: Boolean,
        previewVideo: Boolean,
        originalControl: Boolean,
        circleCrop: Boolean,
    ) {
        // videoMaxSecond both filters which album videos are listed and caps recording from the
        // in-gallery camera.
        val model = PictureSelector.create(fragment)
            .openGallery(chooseMode)
            .setSelectorUIStyle(createPictureStyles(fragment.requireContext()))
            .setImageEngine(ImageLoader())
            .setMaxSelectNum(maxSelectNum)
            .setFilterVideoMaxSecond(videoMaxSecond)
            .setRecordVideoMaxSecond(videoMaxSecond)
            .isDisplayCamera(displayCamera)
            .isGif(gif)
            .isPreviewImage(previewImage)
            .isPreviewVideo(previewVideo)
            .isOriginalControl(originalControl)
        if (enableCrop) {
            model.setCropEngine(CropLauncher(circleDimmed = circleCrop))
        }
        // Compression is attached only when asked for, after the optional crop engine.
        if (compress) {
            model.setCompressEngine(ImageCompressor())
        }
        model.forResult(REQUEST_ALBUM)
    }
}
