package app.imageloader

/**
 * Hears the result of a picker opened through imageloader.PictureSelector or
 * PictureSelectorLauncher.
 */
interface PictureSelectorCallback {

    fun onPicturesSelected(files: List<StaticMedia>)

    fun onPictureCancel() {}
}
