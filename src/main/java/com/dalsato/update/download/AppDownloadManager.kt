/*
 * Keeps one app-update download as process-wide state in two LiveData fields: one holds the
 * version info with a DownloadState, the other holds byte progress. prepareDownload resets and
 * then seeds both fields. startDownload has three outcomes: it marks Completed when the saved APK
 * is already new enough, marks Error on a blank URL, or sets PendingStart and starts a task whose
 * callbacks move the state to Started, Completed or Error. It also starts AppDownloadService,
 * which observes both fields. resetDownload cancels the task, clears both fields and stops that
 * service.
 */
package com.dalsato.update.download

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.annotation.MainThread
import androidx.lifecycle.MutableLiveData
import file.DownloadHelper
import app.foundation.getApplication
import app.update.AppDownloadInfoViewState
import app.update.DownloadProgress
import app.update.DownloadState
import com.dalsato.update.api.AppVersionInfo
import com.liulishuo.okdownload.DownloadTask
import log.Logger
import java.io.File

object AppDownloadManager {
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The only task this object holds; startDownload replaces it and cancelDownload clears it.
     */
    private var downloadTask: DownloadTask? = null

    /**
     * Null after resetDownload; the service's observer ignores null.
     */
    val downloadInfoLiveData = MutableLiveData<AppDownloadInfoViewState?>()
    val downloadProgressLiveData = MutableLiveData<DownloadProgress?>()

    @MainThread
    fun prepareDownload(newVersionInfo: AppVersionInfo) {
        // Resetting first means a task from an earlier call can no longer update the new info,
        // because its callbacks find null and skip.
        resetDownload()
        downloadInfoLiveData.value = AppDownloadInfoViewState(
            info = newVersionInfo, state = DownloadState.Default
        )
        downloadProgressLiveData.value = DownloadProgress(
            current = 0L, total = 0L, progress = 0f
        )
    }

    @MainThread
    fun startDownload() {
        val appDownloadInfo = downloadInfoLiveData.value
        if (appDownloadInfo == null) {
            Logger.w("tag_app_update", "startDownload fail: appDownloadInfo is null")
            return
        }
        // An already saved APK skips the network. Example: the file has version code 120 and 118
        // is requested, so the state becomes Completed at once.
        if (isAppUpdateFileValid(appDownloadInfo.info)) {
            Logger.i("tag_app_update", "startDownload cancel: appUpdateFile is exists")
            downloadInfoLiveData.value = appDownloadInfo.copy(state = DownloadState.Completed)
            return
        }
        val downloadUrl = appDownloadInfo.info.downloadUrl
        if (downloadUrl.isBlank()) {
            Logger.w("tag_app_update", "startDownload cancel: downloadUrl is empty")
            downloadInfoLiveData.value = appDownloadInfo.copy(state = DownloadState.Error)
            return
        }
        // PendingStart is set before the task exists so that the first progress callback can
        // promote it to Started.
        downloadInfoLiveData.value = appDownloadInfo.copy(state = DownloadState.PendingStart)
        // Any earlier task is cancelled and dropped before the new one is stored, so only one task
        // is held.
        cancelDownload()
        downloadTask = DownloadHelper.download(
            downloadUrl, getAppUpdateFile(), priority = 10,
            completed = { _ ->
                Logger.i("tag_app_update", "fileDownloadListener completed")
                val downloadInfo = downloadInfoLiveData.value
                if (downloadInfo != null) {
                    // Each callback re-reads the current value instead of the captured
                    // appDownloadInfo, so after a reset (value null) it writes nothing.
                    downloadInfoLiveData.value = downloadInfo.copy(state = DownloadState.Completed)
                }
            },
            error = {
                Logger.w("tag_app_update", "fileDownloadListener error")
                val downloadInfo = downloadInfoLiveData.value
                if (downloadInfo != null) {
                    downloadInfoLiveData.value = downloadInfo.copy(state = DownloadState.Error)
                }
            },
            progress = { current, total, progress ->
                Logger.i("tag_app_update", "fileDownloadListener progress: current=$current, total=$total")
                val downloadInfo = downloadInfoLiveData.value
                if (downloadInfo != null) {
                    // Only the first progress call after PendingStart changes the state, so
                    // observers see Started once and later calls only update progress.
                    if (downloadInfo.state == DownloadState.PendingStart) {
                        downloadInfoLiveData.value = downloadInfo.copy(state = DownloadState.Started)
                    }
                    downloadProgressLiveData.value = DownloadProgress(
                        current = current, total = total, progress = progress
                    )
                }
            },
        )
        Logger.i("tag_app_update", "startDownload start")

        // The service returns immediately on the Google channel, so there the download runs with
        // no notification.
        AppDownloadService.start(getAppContext())
    }

    @MainThread
    fun resetDownload() {
        cancelDownload()
        downloadInfoLiveData.value = null
        downloadProgressLiveData.value = null
        mainHandler.removeCallbacksAndMessages(null)
        AppDownloadService.stop(getAppContext())
    }

    /**
     * Does nothing when no task is held; LiveData is left untouched.
     */
    fun cancelDownload() {
        downloadTask?.apply {
            cancel()
            downloadTask = null
        }
    }

    /**
     * 检测本地文件是否存在、版本是否为最新
     */
    fun isAppUpdateFileValid(versionInfo: AppVersionInfo): Boolean {
        val updateFile = getAppUpdateFile()
        if (!updateFile.exists()) {
            Logger.i("tag_app_update", "checkAppUpdateFileExists appUpdateFile is not exists")
            return false
        }
        val packageInfo =
            getAppContext().packageManager.getPackageArchiveInfo(updateFile.absolutePath, 1)
        if (packageInfo == null) {
            Logger.w("tag_app_update", "checkAppUpdateFileExists packageInfo is null")
            return false
        }
        // From Android P the long version code is read; older releases only expose the int
        // versionCode.
        val nativeVersionCode =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode else packageInfo.versionCode.toLong()
        // Equal or newer counts as valid. An older file is deleted so the next download writes
        // fresh: a file at 117 with 118 requested gives false and no file.
        if (nativeVersionCode >= versionInfo.newVersionCode) {
            Logger.i("tag_app_update", "checkAppUpdateFileExists appUpdateFile is valid")
            return true
        } else {
            Logger.w("tag_app_update", "checkAppUpdateFileExists appUpdateFile is invalid")
            updateFile.delete()
            return false
        }
    }

    fun getAppUpdateFile(): File {
        // When external app storage is unavailable this is null and the internal files directory
        // is used instead.
        var dir = getAppContext().getExternalFilesDir("update")
        if (dir == null) {
            dir = File(getAppContext().filesDir, "update")
        }

        if (!dir.exists()) {
            dir.mkdir()
        }

        // The name is fixed, so every download overwrites one file and the validity check always
        // reads that same file.
        val file = File(dir, "update.apk")
        Logger.i("tag_app_update", "appUpdateFile=" + file.absolutePath)
        return file
    }

    fun getAppContext(): Context {
        return getApplication().applicationContext
    }

    /**
     * Default is returned while no info is set, for example after resetDownload.
     */
    fun getDownloadState(): DownloadState {
        return downloadInfoLiveData.value?.state ?: DownloadState.Default
    }
}
