/*
 * Bridges a WebView file-chooser request to PictureSelector. showFileChooser stores the WebView's
 * callback, maps the accept types to a media type and opens a single-item picker with this object
 * as the listener. The picker's selection or cancel then delivers an array (empty on cancel) to
 * the stored callback and clears it. The activity is held weakly, and the observer registered at
 * construction drops the pending callback when the activity is destroyed.
 */
package com.dalsato.web

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import imageloader.PictureSelector
import app.imageloader.PictureSelectorCallback
import app.imageloader.StaticMedia
import log.Logger
import java.lang.ref.WeakReference

/**
 * file 选择处理
 */
class WebViewChooseFileHandler(
    activity: FragmentActivity
) : LifecycleEventObserver, PictureSelectorCallback {

    /**
     * Weak, so the handler does not by itself keep the activity reachable; showFileChooser checks
     * it before opening the picker.
     */
    private val activityRef = WeakReference(activity)

    /**
     * Holds the WebView's callback between showFileChooser and the picker result; null means no
     * request is waiting.
     */
    var pendingFilePathCallback: ValueCallback<Array<Uri>>? = null

    init {
        // Registering at construction lets onStateChanged see ON_DESTROY without callers wiring it
        // up.
        activity.lifecycle.addObserver(this)
    }

    fun resolveMediaType(fileChooserParams: WebChromeClient.FileChooserParams): PictureSelector.MediaType {
        // 解析用户传入的类型
        var type = PictureSelector.MediaType.All

        val acceptTypes = fileChooserParams.acceptTypes
        // Null or empty accept types mean no restriction, so all media are offered.
        if (acceptTypes == null || acceptTypes.isEmpty()) {
            return PictureSelector.MediaType.All
        }
        var hasImage = false
        var hasVideo = false
        for (acceptType in acceptTypes) {
            if (acceptType.startsWith("image", true)) {
                hasImage = true
            } else if (acceptType.startsWith("video", true)) {
                hasVideo = true
            }
        }
        if (hasImage && hasVideo) {
            type = PictureSelector.MediaType.All
        } else {
            if (hasVideo) {
                type = PictureSelector.MediaType.Video
            } else {
                type = PictureSelector.MediaType.Image
            }
        }
        return type
    }

    fun showFileChooser(
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: WebChromeClient.FileChooserParams,
        videoMaxSecond: Int = 3600
    ): Boolean {
        Logger.d("tag", "onShowFileChooser start")
        // 设置当前的回调
        pendingFilePathCallback = filePathCallback

        // If the activity has already been collected, no picker is opened.
        val activity: FragmentActivity = activityRef.get() ?: return true

        val type = resolveMediaType(fileChooserParams)
        PictureSelector.pickMedia(
            activity,
            type,
            count = 1,
            maxVideoSelectSecond = videoMaxSecond,
            showCamera = false,
            enableCrop = false,
            callback = this
        )
        return true
    }

    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event,
    ) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.lifecycle.removeObserver(this)
            pendingFilePathCallback = null
        }
    }

    override fun onPictureCancel() {
        Logger.d("tag", "onPictureCancel")
        // Cancel is reported as an empty array, not null.
        pendingFilePathCallback?.onReceiveValue(emptyArray())
        pendingFilePathCallback = null
    }

    override fun onPicturesSelected(
        files: List<StaticMedia>,
    ) {
        // Media without a local URI are dropped, so the array can be shorter than files or empty.
        val fileUris = files.mapNotNull { it.getLocalUri() }
        Logger.d("tag", "onPicturesSelected: fileUris=$fileUris")
        pendingFilePathCallback?.onReceiveValue(fileUris.toTypedArray())
        pendingFilePathCallback = null
    }
}
