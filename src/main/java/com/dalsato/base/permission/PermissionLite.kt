/*
 * Checks, requests and settings navigation for runtime permissions, notifications and the overlay
 * (floating window) permission, all held in one singleton. Request methods first check that the
 * activity is usable, then map the need to permission strings. They build a PermissionRequest on
 * the activity's supportFragmentManager, chain callbacks and call show(). Status checks read from
 * the application context returned by getApplication(), so they need no activity. The object also
 * serves as the default PermissionDelegate, showing rationale dialogs tied to the activity
 * lifecycle, and a delegate set through updateDelegate replaces it.
 */
package com.dalsato.base.permission

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.dalsato.base.utils.ext.isActivityStarted
import app.foundation.getApplication
import kotlinx.coroutines.suspendCancellableCoroutine
import log.Logger
import overlay.OverlayCompat
import overlay.OverlayRomA
import overlay.OverlayRomB
import overlay.OverlayRomC
import overlay.OverlayRomD
import permission.MediaType
import permission.PermissionCompat
import permission.PermissionDelegate
import kotlin.coroutines.resume

/**
 * Being an object, every caller shares the same delegate and contract instances.
 */
object PermissionLite : PermissionDelegate {

    /**
     * A null argument is ignored, so once a delegate is set it can be replaced but never cleared
     * back to null.
     */
    fun updateDelegate(delegate: PermissionDelegate? = null) {
        if (delegate != null) {
            PermissionLite.delegate = delegate
        }
    }

    //region ActivityResultContract
    val startActivityForResultContract = ActivityResultContracts.StartActivityForResult()
    /**
     * Used only for its getSynchronousResult in arePermissionsGranted, which answers without
     * launching anything.
     */
    val requestMultiplePermissionsContract =
        ActivityResultContracts.RequestMultiplePermissions()
    //endregion


    //region FragmentManager扩展
    fun forFragment(fragment: Fragment): PermissionRequest =
        forFragmentManager(fragment.childFragmentManager)

    /**
     * Requests go through the activity-level manager, while forFragment uses the fragment's
     * childFragmentManager.
     */
    fun forActivity(activity: FragmentActivity): PermissionRequest =
        forFragmentManager(activity.supportFragmentManager)

    fun forFragmentManager(fm: FragmentManager): PermissionRequest = PermissionRequest(fm)
    //endregion


    //region 通知权限
    fun isNotificationPermissionGranted(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    /**
     * Builds the intent against the application's package rather than a caller's context. Before
     * API 26 it falls back to the app details screen.
     */
    val notificationSettingIntent: Intent
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent("android.settings.APP_NOTIFICATION_SETTINGS").apply {
                putExtra(
                    "android.provider.extra.APP_PACKAGE", getApplication().packageName
                )
            }
        } else {
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getApplication().packageName, null)
            )
        }

    /**
     * 跳转到通知设置页面
     */
    fun navigateToNotificationSettings(context: Context) {
        // From API 26 the per-app notification screen is opened; older versions open the general
        // app details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
            context.startActivity(intent)
        } else {
            context.startActivity(
                Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.packageName, null)
                )
            )
        }
    }
    //endregion


    //region 悬浮窗权限
    /**
     * 跳转到系统设置页面
     */
    fun startFloatWindowPermissionIntent(context: Context): Boolean {
        // Any exception, such as no activity resolving the overlay action, is logged and reported
        // as false instead of propagating.
        return try {
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
            intent.data = Uri.parse("package:" + context.packageName)
            // NEW_TASK lets this be started from a non-activity context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            Logger.error("tag", "startFloatWindowPermissionIntent fail", e)
            false
        }
    }

    /**
     * 悬浮窗权限是否已经授予
     */
    fun isFloatWindowPermissionGranted(context: Context): Boolean {
        // The first matching ROM check wins, so the order of these branches decides which vendor
        // check runs on a device that matches more than one. Settings.canDrawOverlays is used only
        // when none match.
        return when {
            OverlayCompat.isMiui() -> OverlayRomD.isOverlayGranted(context)
            OverlayCompat.isRomB() -> OverlayRomB.isOverlayGranted(context)
            OverlayCompat.isRomA() -> OverlayRomA.isOverlayGranted(context)
            OverlayCompat.isRomC() -> OverlayRomC.isOverlayGranted(context)
            else -> Settings.canDrawOverlays(context)
        }
    }
    //endregion


    //region 权限设置页面
    fun getPermissionSettingsIntent(context: Context): Intent {
        // The vendor editor intent is returned only if queryIntentActivities finds a handler.
        // Otherwise control falls through to the standard app details intent.
        if (OverlayCompat.isMiui()) {
            val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
            intent.component = ComponentName(
                "com.miui.securitycenter",
                "com.miui.permcenter.permissions.PermissionsEditorActivity"
            )
            intent.putExtra("extra_pkgname", context.packageName)
            val resolveInfo = context.packageManager.queryIntentActivities(intent, 0)
            if (resolveInfo.isNotEmpty()) {
                return intent
            }
        }
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The fallback uses the application's package name, not context.packageName.
        intent.data = Uri.fromParts("package", getApplication().packageName, null)
        return intent
    }

    /**
     * 跳转到应用程序设置页面
     */
    fun navigateToPermissionsSettings(context: Context): Boolean {
        // Failure to start the settings screen yields false, so callers can offer another path.
        return try {
            context.startActivity(getPermissionSettingsIntent(context))
            true
        } catch (e: Exception) {
            Logger.error("tag", "startPermissionsSettingIntent fail", e)
            false
        }
    }
    //endregion


    //region 资源
    fun getStringRes(@StringRes resId: Int): String =
        getApplication().resources.getString(resId)
    //endregion


    //region 媒体权限
    /**
     * 根据传入的媒体类型，返回 Android 平台中对应的权限字符串数组。
     *
     * @param mediaType 可选的媒体类型参数，可以是 Image、Video 或 Audio
     * @return 如果 mediaType 为 null，返回 Android 平台的 3 个类型权限（Android 13+）或存储权限（Android 12-）;
     *         如果是 Image、Video 或 Audio 中的一个，则只返回对应的权限
     */
    fun getMediaPermissions(mediaType: MediaType? = null): Array<String> {
        // Worked cases: Video on API 33 gives [READ_MEDIA_VIDEO], Video on API 32 gives
        // [READ_EXTERNAL_STORAGE], and null on API 33 gives all three READ_MEDIA_* permissions.
        // Below API 33, every type collapses to READ_EXTERNAL_STORAGE.
        val isTiramisuAndAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        return when (mediaType) {
            MediaType.Image -> if (isTiramisuAndAbove) {
                arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
            } else {
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            }

            MediaType.Video -> if (isTiramisuAndAbove) {
                arrayOf(Manifest.permission.READ_MEDIA_VIDEO)
            } else {
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            }

            MediaType.Audio -> if (isTiramisuAndAbove) {
                arrayOf(Manifest.permission.READ_MEDIA_AUDIO)
            } else {
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            }

            else -> if (isTiramisuAndAbove) {
                arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_AUDIO
                )
            } else {
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }
    }

    /**
     * 媒体权限是否已经授予
     *
     * @param mediaType 可选的媒体类型参数，可以是 Image、Video 或 Audio
     */
    fun isMediaPermissionGranted(mediaType: MediaType? = null): Boolean =
        arePermissionsGranted(getMediaPermissions(mediaType))
    //endregion


    //region 通用权限检查
    fun isPermissionGranted(permission: String): Boolean =
        arePermissionsGranted(arrayOf(permission))

    fun arePermissionsGranted(permissions: Array<String>): Boolean {
        // An empty array counts as granted.
        if (permissions.isEmpty()) return true
        // RequestMultiplePermissions returns a synchronous result only when every permission is
        // already granted, and null otherwise. A result whose map has no false value becomes true,
        // and a null result becomes false.
        return requestMultiplePermissionsContract.getSynchronousResult(
            getApplication(), permissions
        )?.value?.containsValue(false)?.not() ?: false
    }

    fun isSelfPermissionGranted(): Boolean =
        PermissionCompat.checkSelfPermission(getApplication()) == PackageManager.PERMISSION_GRANTED
    //endregion


    //region 特定权限请求方法
    /**
     * 悬浮窗权限设置，返回回到页面后的授权结果
     */
    suspend fun requestFloatWindowPermissionAwait(activity: FragmentActivity): Boolean =
        suspendCancellableCoroutine { continuation ->
            var isWaitingResult = false
            // The observer is added before the settings screen starts. Returning from it produces
            // ON_RESUME, and at that point the overlay status is read again and the coroutine
            // resumes with it.
            val observer = object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    when (event) {
                        Lifecycle.Event.ON_RESUME -> {
                            // Adding an observer to an already resumed activity replays ON_RESUME
                            // at once, while isWaitingResult is still false. The flag makes that
                            // replay ignored, so only a resume after the settings screen counts.
                            if (isWaitingResult && continuation.isActive) {
                                isWaitingResult = false
                                val result = isFloatWindowPermissionGranted(activity)
                                // The observer is removed before resuming, so later resumes cannot
                                // try to resume the continuation a second time.
                                source.lifecycle.removeObserver(this)
                                continuation.resume(result)
                            }
                        }

                        // On destroy the observer is only detached, and the continuation is not
                        // resumed from here.
                        Lifecycle.Event.ON_DESTROY -> {
                            source.lifecycle.removeObserver(this)
                        }

                        else -> {}
                    }
                }
            }
            activity.lifecycle.addObserver(observer)
            // isWaitingResult is set only after the intent is started, which keeps the synchronous
            // replay from answering early.
            if (startFloatWindowPermissionIntent(activity)) {
                isWaitingResult = true
            } else {
                // If the settings screen could not be opened, the observer is detached and the
                // caller gets false right away.
                isWaitingResult = false
                activity.lifecycle.removeObserver(observer)
                if (continuation.isActive) {
                    continuation.resume(false)
                }
            }
        }

    /**
     * 请求通知权限，Android 13 以下直接跳转到通知设置页面
     */
    fun requestNotificationsPermission(
        activity: FragmentActivity?,
        showRationale: Boolean = true,
        onGranted: (() -> Unit)? = null,
        onDenied: (() -> Unit)? = null,
    ) {
        // Null or not-started activities end the call with a log line, and neither callback is
        // invoked.
        if (activity == null || !activity.isActivityStarted()) {
            Logger.warn("tag", "requestNotificationsPermission cancel: activity lifecycle invalid")
            return
        }
        Logger.info("tag", "requestNotificationsPermission start")
        // POST_NOTIFICATIONS exists only from API 33. Older versions open notification settings,
        // and onGranted/onDenied are not called in that branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // showRationale also sets whether the settings fallback is allowed, so both are either
            // enabled or disabled together.
            forActivity(activity).withPermission(Manifest.permission.POST_NOTIFICATIONS)
                .withShowRationale(showRationale)
                .withSettingsAllowed(showRationale)
                .withRationale {
                    // The rationale supplies a title and a denied message from string resources,
                    // resolved at the time the lambda runs.
                    PermissionRationale(
                        title = getStringRes(com.dalsato.res.R.string.permission_default_title),
                        deniedMessage = getStringRes(com.dalsato.res.R.string.permission_notification_title)
                    )
                }
                // 全部权限被授予
                .withOnAllGranted {
                    // This runs only when every requested permission is granted.
                    onGranted?.invoke()
                }
                .withOnDenied { _, _ ->
                    onDenied?.invoke()
                }
                .show()
        } else {
            // Navigation uses the activity itself as the context.
            navigateToNotificationSettings(activity)
        }
    }

    /**
     * 请求多媒体资源权限
     * 根据不同Android版本适配READ_MEDIA_IMAGES、READ_MEDIA_VIDEO、READ_MEDIA_AUDIO或READ_EXTERNAL_STORAGE权限
     */
    fun requestMediaPermission(
        activity: FragmentActivity?,
        mediaType: MediaType?,
        showRationale: Boolean = true,
        onGranted: (() -> Unit)? = null,
        onDenied: (() -> Unit)? = null,
    ) {
        // Same guard as the notification request: an invalid activity returns quietly after a
        // warning.
        if (activity == null || !activity.isActivityStarted()) {
            Logger.warn("tag", "requestMediaPermission cancel: activity lifecycle invalid")
            return
        }
        Logger.info("tag", "requestMediaPermission start")
        // The permission list depends on both mediaType and API level, as traced in
        // getMediaPermissions.
        val permissions = getMediaPermissions(mediaType)
        // As with notifications, showRationale drives both the rationale and the settings
        // fallback.
        forActivity(activity).withPermissions(permissions).withShowRationale(showRationale)
            .withSettingsAllowed(showRationale)
            // 全部权限被授予
            .withOnAllGranted {
                // Partial grants do not reach this callback; they go to withOnDenied instead.
                onGranted?.invoke()
            }
            .withOnDenied { _, _ ->
                onDenied?.invoke()
            }
            .show()
    }
    //endregion


    //region PermissionDelegate接口
    var delegate: PermissionDelegate = this // 默认使用自己作为实现

    /**
     * Default dialog implementation used while delegate still points at this object.
     */
    override fun showRequirePermissionRationaleDialog(
        activity: FragmentActivity,
        title: CharSequence?,
        message: CharSequence,
        negativeText: CharSequence,
        onNegativeClick: () -> Unit,
        positiveText: CharSequence,
        onPositiveClick: () -> Unit,
        onDialogException: () -> Unit,
    ) {
        // 检查 Activity 是否有效
        if (activity.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            // A destroyed activity cannot host a dialog, so the caller is told through
            // onDialogException and nothing is shown.
            onDialogException()
            return
        }
        // 创建对话框
        val dialog =
            AlertDialog.Builder(activity).setTitle(title).setMessage(message).setNegativeButton(
                negativeText
            ) { di, _ ->
                di.dismiss()
                // The dialog is dismissed before the click callback runs. That triggers the
                // dismiss listener, which detaches the lifecycle observer.
                onNegativeClick()
            }.setPositiveButton(positiveText) { di, _ ->
                di.dismiss()
                // The positive path follows the same order: dismiss, then callback.
                onPositiveClick()
            }.setCancelable(false)
                .create()
        // The dialog is non-cancellable, so it closes only through a button, an explicit dismiss,
        // or activity destruction.
        dialog.show()
        // 监听 Activity 的生命周期
        val observer = object : LifecycleEventObserver {
            // This observer exists only while the dialog is showing, because the dismiss listener
            // removes it.
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // 如果 Activity 被销毁，移除观察者并关闭对话框
                    source.lifecycle.removeObserver(this)
                    // Destruction is reported as an exception path, not as a negative click.
                    onDialogException()
                    // Dismissing here also fires the dismiss listener, which calls removeObserver
                    // again.
                    dialog.dismiss()
                }
            }
        }
        // The observer is attached after show(), so a destroy before this point is caught only by
        // the earlier state check.
        activity.lifecycle.addObserver(observer)
        // Every way the dialog closes, whether by button or by destroy, detaches the observer.
        // This keeps the observer from outliving the dialog.
        dialog.setOnDismissListener { activity.lifecycle.removeObserver(observer) }
    }
    //endregion

}
