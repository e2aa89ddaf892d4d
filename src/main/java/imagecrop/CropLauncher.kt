/*
 * Adapts the picture selector's crop hook to UCrop: each call builds a fresh options object from
 * the constructor values, then opens the crop screen with Glide doing the image loading.
 */
package imagecrop

import android.net.Uri
import androidx.fragment.app.Fragment
import com.yalantis.ucrop.UCrop
import com.luck.picture.lib.engine.CropFileEngine

class CropLauncher(
    val allowScale: Boolean = true,
    val allowRotate: Boolean = false,
    val freeStyleCrop: Boolean = false,
    val showCropFrame: Boolean = true,
    val showCropGrid: Boolean = true,
    val circleDimmed: Boolean = false,
    val aspectRatioX: Float = 1f,
    val aspectRatioY: Float = 1f,
    val maxScale: Float = 5f
) : CropFileEngine {

    override fun onStartCrop(
        fragment: Fragment,
        srcUri: Uri,
        destinationUri: Uri,
        dataSource: ArrayList<String>,
        requestCode: Int
    ) {
        val options = createOptions(
            allowScale, allowRotate, freeStyleCrop,
            showCropFrame, showCropGrid, circleDimmed,
            aspectRatioX, aspectRatioY, maxScale
        )
        val crop = UCrop.of(srcUri, destinationUri, dataSource)
        crop.withOptions(options)
        crop.setImageEngine(GlideCropImageEngine())
        // requireActivity throws when the fragment is detached, so this must run while the
        // fragment is attached.
        crop.start(fragment.requireActivity(), fragment, requestCode)
    }
}
