package com.dalsato.ext.pictureselector

import android.app.Activity
import android.content.ContentResolver.SCHEME_CONTENT
import android.content.ContentResolver.SCHEME_FILE
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import app.imageloader.PictureSelectorCallback
import app.imageloader.PictureSelectorLauncher
import app.imageloader.StaticMedia
import com.dalsato.ext.R
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import java.io.FileInputStream

/**
 * Bottom-anchored picker offering camera or album, which reports cancellation through the resolved
 * callback at most once.
 */
class SelectPictureDialog : DialogFragment() {

    /**
     * An explicitly set callback wins; otherwise the parent fragment, then the activity, is
     * checked on every read, so a recreated dialog still finds one.
     */
    var mOILoaderCallbacks: PictureSelectorCallback? = null
        get() {
            val callback = field
            if (callback != null) return callback
            return (parentFragment as? PictureSelectorCallback) ?: activity as? PictureSelectorCallback
        }
    private var cancelTv: TextView? = null
    private var cameraTv: TextView? = null
    private var albumTv: TextView? = null
    private var completedSelection = false

    init {
        // The options below are stored in arguments so they survive recreation; without this
        // bundle every setter would do nothing.
        arguments = Bundle()
    }

    /**
     * The fallback applies only when arguments is null; an unset key reads as 0 or false.
     */
    var maxSelectNum: Int
        get() = arguments?.getInt("maxCount") ?: 1
        set(maxCount) {
            arguments?.putInt("maxCount", maxCount)
        }

    var videoMaxS: Int
        get() = arguments?.getInt("videoMaxSecond") ?: 60
        set(videoMaxSecond) {
            arguments?.putInt("videoMaxSecond", videoMaxSecond)
        }

    var ifCirCle: Boolean
        get() = arguments?.getBoolean("isCircle") ?: false
        set(isCircle) {
            arguments?.putBoolean("isCircle", isCircle)
        }

    var isCamera: Boolean
        get() = (arguments?.getBoolean("isDisplayCamera") ?: false)
        set(isDisplayCamera) {
            arguments?.putBoolean("isDisplayCamera", isDisplayCamera)
        }

    var chooseMode: Int
        get() = arguments?.getInt("chooseMode") ?: SelectMimeType.ofImage()
        set(chooseMode) {
            arguments?.putInt("chooseMode", chooseMode)
        }

    var enableCrop: Boolean
        get() = arguments?.getBoolean("enableCrop") ?: false
        set(enable) {
            arguments?.putBoolean("enableCrop", enable)
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_select_pic, container, false)
        cancelTv = view.findViewById(R.id.cancel)
        cameraTv = view.findViewById(R.id.camera)
        albumTv = view.findViewById(R.id.album)
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.PictureSelectorStyle)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val dialog = dialog
        val params = dialog?.window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog?.window?.attributes = params
        // Touching outside dismisses without setting completedSelection, so onDismiss reports a
        // cancel.
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setOnCancelListener { }
        addEvent()
    }

    private fun addEvent() {
        cancelTv?.setOnClickListener {
            // Set before dismiss so onDismiss does not report a second cancel.
            this@SelectPictureDialog.completedSelection = true
            this@SelectPictureDialog.mOILoaderCallbacks?.onPictureCancel()
            dismiss()
        }

        cameraTv?.setOnClickListener {
            PictureSelectorLauncher.openCamera(this@SelectPictureDialog, this@SelectPictureDialog.chooseMode, this@SelectPictureDialog.enableCrop, this@SelectPictureDialog.ifCirCle, this@SelectPictureDialog.videoMaxS)
        }

        albumTv?.setOnClickListener {
            PictureSelectorLauncher.openAlbum(
                this@SelectPictureDialog, this@SelectPictureDialog.chooseMode, this@SelectPictureDialog.maxSelectNum, this@SelectPictureDialog.videoMaxS,
                this@SelectPictureDialog.isCamera, this@SelectPictureDialog.enableCrop, false, false, false, false,
                false, this@SelectPictureDialog.ifCirCle
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes are ignored and leave the dialog open.
        if (requestCode == 306 || requestCode == 307) {
            if (resultCode == Activity.RESULT_OK) {
                val result = PictureSelector.obtainSelectorList(data)
                val imagePaths = ArrayList<String>()
                var containsGif = false
                // Takes the first non-null of the three candidate paths; media with none are
                // skipped.
                for (media in result) {
                    var path: String? = null
                    if (media.compressPath != null) path = media.compressPath
                    else if (media.cutPath != null) path = media.cutPath
                    else if (media.path != null) path = media.path
                    if (path != null) imagePaths.add(path)
                }
                val validPaths = ArrayList<String>()
                for (imagePath in imagePaths) {
                    val imageUri = Uri.parse(imagePath)
                    val filePath = getFilePathFromUri(imageUri)
                    // GIF files are left out and only trigger the toast; a path that cannot be
                    // resolved is dropped silently.
                    if (isGifFile(filePath)) {
                        containsGif = true
                    } else if (filePath != null) {
                        validPaths.add(filePath)
                    }
                }
                if (containsGif) {
                    context?.let { Toast.makeText(it, "暂不支持GIF图片", Toast.LENGTH_SHORT).show() }
                }
                // A successful pick must not reach onCancel through onDismiss.
                this.completedSelection = true
                this.mOILoaderCallbacks?.onPicturesSelected(validPaths.map { StaticMedia(path = it) })
            } else {
                this.completedSelection = true
                this.mOILoaderCallbacks?.onPictureCancel()
            }
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Catches every exit not already reported, such as back press or outside touch.
        if (!this.completedSelection) this.mOILoaderCallbacks?.onPictureCancel()
    }

    /**
     * File URIs give their path directly, and content URIs are looked up in the MediaStore data
     * column. Any other scheme returns its raw path. Without a context, or on a failed or empty
     * query, the result is null.
     */
    private fun getFilePathFromUri(uri: Uri): String? {
        val scheme = uri.scheme
        if (SCHEME_FILE == scheme) return uri.path
        val context = context ?: return null
        if (SCHEME_CONTENT == scheme) {
            if (SCHEME_CONTENT.equals(scheme, ignoreCase = true)) {
                var cursor: Cursor? = null
                try {
                    val projection = arrayOf(MediaStore.Images.Media.DATA)
                    cursor = context.contentResolver.query(uri, projection, null, null, null)
                    // A null cursor throws here and is caught, giving null.
                    val columnIndex = cursor!!.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                    if (cursor.moveToFirst()) {
                        val path = cursor.getString(columnIndex)
                        cursor.close()
                        return path
                    }
                    cursor.close()
                } catch (e: Exception) {
                    cursor?.close()
                }
            } else if (SCHEME_FILE.equals(scheme, ignoreCase = true)) return uri.path
            return null
        }
        return uri.path
    }

    private fun isGifFile(filePath: String?): Boolean {
        if (filePath == null) return false
        if (context == null) return false
        // Any open or read error counts as not a GIF.
        return try {
            val inputStream = FileInputStream(filePath)
            val buffer = ByteArray(4)
            inputStream.read(buffer)
            inputStream.close()
            // Only four bytes are read; a shorter file leaves zeros in the buffer and cannot
            // match.
            buffer.contentEquals(byteArrayOf(0x47.toByte(), 0x49.toByte(), 0x46.toByte(), 0x38.toByte()))
        } catch (e: Exception) {
            false
        }
    }
}
