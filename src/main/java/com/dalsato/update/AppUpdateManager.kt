/*
 * Checks a remote update descriptor for a newer app version, decides whether to offer it, and
 * launches the system installer for a downloaded APK. checkNewVersion runs in the activity's
 * lifecycle scope. It first reuses any download the download manager already holds; otherwise it
 * suspends on awaitVersionInfo, which turns the Retrofit callback into a coroutine result. Forced
 * versions are always offered. Optional versions are throttled using the time and version code
 * that onNewVersionFound stores in the "app_update" preferences before it prepares the download
 * and shows the dialog.
 */
package com.dalsato.update

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.core.content.edit
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.foundation.getApplication
import app.toast.ToastUtils2
import log.Logger
import config.ApiHostType
import com.dalsato.base.test.TestConfigCenter
import com.dalsato.base.ui.AbsBaseActivity
import com.dalsato.update.api.AppVersionInfo
import com.dalsato.update.api.AppVersionResult
import update.api.UpdateApi
import com.dalsato.update.api.VersionCallback
import com.dalsato.update.dialog.NewVersionDialogFragment
import com.dalsato.update.download.AppDownloadManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import java.io.IOException
import kotlin.coroutines.resume

object AppUpdateManager {

    /**
     * 24 × 60 × 60 × 1000 ms, the minimum gap between reminders for an optional update.
     */
    const val ONE_DAY_MILLIS: Long = 86400000

    fun checkNewVersion(
        activity: AbsBaseActivity,
        forceCheck: Boolean = false,
        needDisplayLoading: Boolean = false,
        isDisplayNoNewVersionToast: Boolean = false,
    ): Job = activity.lifecycleScope.launch {
        // A non-null value means a download already exists, so its info is shown and the network
        // request is skipped entirely.
        val downloadInfo = AppDownloadManager.downloadInfoLiveData.value
        if (downloadInfo != null) {
            //当前app更新状态是已下载、正在下载，直接弹出对话框
            NewVersionDialogFragment.show(activity.supportFragmentManager, downloadInfo.info)
            return@launch
        }
        //如果设置开关为true表示展示loading对话框
        if (needDisplayLoading) {
            activity.showCommonLoading(isCancelable = false)
        }
        //获取版本信息
        val latestVersionInfo: AppVersionInfo? = awaitVersionInfo()
        //如果设置开关为true表示隐藏loading对话框
        if (needDisplayLoading) {
            activity.hideLoading()
        }
        Logger.d("tag_app_update", "checkNewVersion: $latestVersionInfo")

        // Null covers a network failure, an empty body or a body without an android entry, since
        // all of these resume the continuation with null.
        if (latestVersionInfo == null || !latestVersionInfo.isAvailable) {
            Logger.d("tag_app_update", "checkNewVersion: no new version")
            if (isDisplayNoNewVersionToast) {
                ToastUtils2.showToastRes(com.dalsato.res.R.string.text_app_no_new_version)
            }
            return@launch
        }

        // Forced updates skip the reminder throttling below.
        if (latestVersionInfo.isForceUpdate) {
            Logger.d("tag_app_update", "checkNewVersion forceUpdate: show new version dialog")
            onNewVersionFound(activity.supportFragmentManager, latestVersionInfo)
            return@launch
        }

        val lastCheckTimeMillis = lastCheckTimeMillis
        val lastCheckedVersionCode = lastCheckVersionCode
        val elapsedMillis = System.currentTimeMillis() - lastCheckTimeMillis
        // -1 means nothing was ever saved. Example: the last reminder was 10 hours ago for version
        // 120 and the server now reports 121, so 121 > 120 shows the dialog even though a day has
        // not passed. If the server reports 120 again and forceCheck is false, nothing is shown.
        if (lastCheckTimeMillis == -1L || elapsedMillis >= ONE_DAY_MILLIS || latestVersionInfo.newVersionCode > lastCheckedVersionCode || forceCheck) {
            Logger.d("tag_app_update", "checkNewVersion normalUpdate: show new version dialog")
            onNewVersionFound(activity.supportFragmentManager, latestVersionInfo)
            return@launch
        }

        Logger.d("tag_app_update", "checkNewVersion normalUpdate: new version should not remind")
    }

    private val appContext
        get() = getApplication().applicationContext

    /**
     * Lazy, so the preferences file is opened on first access through the application context.
     */
    private val prefsLazy = lazy { appContext.getSharedPreferences("app_update", Context.MODE_PRIVATE) }
    private val prefs: SharedPreferences
        get() = prefsLazy.value

    private val lastCheckTimeMillis: Long
        get() = prefs.getLong("lastCheckTimeMillis", -1)

    private val lastCheckVersionCode: Int
        get() = prefs.getInt("lastCheckVersionCode", -1)

    /**
     * Adapts Retrofit's callback to VersionCallback. Any response whose body or android entry is
     * null goes to onFailure, including non-2xx responses, where body() is null.
     */
    private class VersionInfoCallback(private val callback: VersionCallback) : Callback<AppVersionResult> {
        override fun onFailure(call: Call<AppVersionResult>, t: Throwable) {
            callback.onFailure(t)
        }

        override fun onResponse(call: Call<AppVersionResult>, response: Response<AppVersionResult>) {
            val versionInfo = response.body()?.android
            if (versionInfo != null) {
                callback.onSuccess(versionInfo)
            } else {
                callback.onFailure(IOException("no new version"))
            }
        }
    }

    private fun requestVersionInfo(callback: VersionCallback): Call<AppVersionResult> {
        // Release hosts read update.json; every other host type reads update_debug.json.
        val apkName = when (TestConfigCenter.getApiHostType()) {
            ApiHostType.Release -> "update.json"
            else -> "update_debug.json"
        }
        val requestCall = UpdateApi.api.downloadApk(pathFile = apkName)
        requestCall.enqueue(VersionInfoCallback(callback))
        return requestCall
    }

    /**
     * Both outcomes resume exactly once, and failure becomes null so callers need no try/catch.
     * Cancelling the coroutine, for example when the activity's scope ends, cancels the HTTP call.
     */
    private suspend fun awaitVersionInfo(): AppVersionInfo? = suspendCancellableCoroutine { continuation ->
        val requestCall = requestVersionInfo(object : VersionCallback {
            override fun onSuccess(versionInfo: AppVersionInfo) {
                continuation.resume(versionInfo)
            }

            override fun onFailure(t: Throwable) {
                continuation.resume(null)
            }
        })
        continuation.invokeOnCancellation {
            requestCall.cancel()
        }
    }

    //处理发现最新版本
    private fun onNewVersionFound(supportFragmentManager: FragmentManager, info: AppVersionInfo) {
        // These values must be saved before the dialog is shown, because the throttle in
        // checkNewVersion reads them on the next check.
        saveLastCheckTimeMillis(System.currentTimeMillis())
        saveLastCheckVersionCode(info.newVersionCode)
        AppDownloadManager.prepareDownload(info)
        NewVersionDialogFragment.show(supportFragmentManager, info)
    }

    //安装
    fun installApk(apkFile: File) {
        try {
            if (!apkFile.exists()) {
                Logger.e("tag_app_update", "installApk fail: apkFile is not exists")
                ToastUtils2.showToastRes(R.string.text_download_error)
                return
            }
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW

            // Needed because the activity is started from the application context, not from an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

            // The authority must match a FileProvider declared with packageName +
            // ".myFileAuthorities". getUriForFile throws if the file lies outside that provider's
            // configured paths; the catch below turns that into the download-error toast.
            val uri: Uri = FileProvider.getUriForFile(appContext, appContext.packageName + ".myFileAuthorities", apkFile)
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
            appContext.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.e("tag_app_update", "installApk fail: " + e.message)
            ToastUtils2.showToastRes(R.string.text_download_error)
        }
    }

    private fun saveLastCheckTimeMillis(timeMillis: Long) {
        // The core-ktx edit block applies asynchronously by default, so the value is not
        // guaranteed on disk when this returns.
        prefs.edit { putLong("lastCheckTimeMillis", timeMillis) }
    }

    private fun saveLastCheckVersionCode(versionCode: Int) {
        prefs.edit { putInt("lastCheckVersionCode", versionCode) }
    }

}
