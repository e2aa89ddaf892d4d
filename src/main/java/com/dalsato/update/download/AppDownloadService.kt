/*
 * Runs as a foreground service that mirrors AppDownloadManager's state in one notification with a
 * random id. onCreate registers an app-only receiver for two actions, creates a silent channel,
 * shows the downloading notification and observes both LiveData fields until onDestroy. Started
 * shows the downloading notification and progress redraws its bar. Completed shows a completed
 * notification and installs the APK; Error shows one whose tap broadcasts a retry, and both wait
 * 500 ms. Every notification helper posts nothing unless the top activity is a started
 * FragmentActivity. start and stop do nothing on the Google channel.
 */
package com.dalsato.update.download

import android.annotation.SuppressLint
import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import app.common.AppConfig
import app.update.AppDownloadInfoViewState
import app.update.DownloadProgress
import app.update.DownloadState
import app.util.ResourceUtils
import com.blankj.utilcode.util.ActivityUtils
import com.dalsato.base.utils.ext.isActivityStarted
import com.dalsato.update.AppUpdateManager
import com.dalsato.update.R
import kotlin.random.Random

class AppDownloadService : Service() {
    /**
     * Zero means no notification is posted. createNotificationChannel2 sets a value from 10000 to
     * 99999, and cancelNotification resets it to zero.
     */
    private var notificationId = 0
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Handles taps on the final notifications. Completed runs the installer again on the same
     * file. Error calls startDownload, which re-checks the saved file and the URL before
     * downloading.
     */
    private val updateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                ACTION_DOWNLOAD_COMPLETED -> {
                    AppUpdateManager.installApk(AppDownloadManager.getAppUpdateFile())
                }

                ACTION_DOWNLOAD_ERROR -> {
                    AppDownloadManager.startDownload()
                }
            }
        }
    }
    /**
     * Registered with observeForever, so it is not tied to any lifecycle and must be removed in
     * onDestroy.
     */
    private val downloadInfoObserver = object : Observer<AppDownloadInfoViewState?> {
        override fun onChanged(value: AppDownloadInfoViewState?) {
            value?.handleViewState()
        }
    }
    /**
     * Progress is drawn only while Started. For example, the zero progress that prepareDownload
     * emits while the state is Default is skipped.
     */
    private val downloadProgressObserver = object : Observer<DownloadProgress?> {
        override fun onChanged(value: DownloadProgress?) {
            if (value != null && AppDownloadManager.getDownloadState() == DownloadState.Started) {
                updateProgressNotification(value.progress)
            }
        }
    }

    /**
     * The order matters: createNotificationChannel2 sets notificationId and creates the channel,
     * and showDownloadingNotification posts under both.
     */
    override fun onCreate() {
        super.onCreate()

        // 监听APP下载事件
        registerUpdateReceiver()
        // 创建通知渠道
        createNotificationChannel2()
        // 显示下载通知
        showDownloadingNotification()
        // 监听下载状态变化
        AppDownloadManager.downloadInfoLiveData.observeForever(downloadInfoObserver)
        // 监听下载进度变化
        AppDownloadManager.downloadProgressLiveData.observeForever(downloadProgressObserver)
    }

    /**
     * Observers are removed and handler callbacks cleared first, so a pending Completed or Error
     * block cannot post or install after teardown.
     */
    override fun onDestroy() {
        AppDownloadManager.downloadInfoLiveData.removeObserver(downloadInfoObserver)
        AppDownloadManager.downloadProgressLiveData.removeObserver(downloadProgressObserver)
        mainHandler.removeCallbacksAndMessages(null)
        unregisterReceiver(updateReceiver)
        cancelNotification()
        stopForeground(true)

        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * PendingStart and Default need no notification change, so they fall through to the empty
     * branch.
     */
    private fun AppDownloadInfoViewState.handleViewState() {
        when (state) {
            DownloadState.Started -> {
                showDownloadingNotification()
            }

            DownloadState.Completed -> {
                // The block runs 500 ms later on the main looper. installApk is called even when
                // showCompletedNotification returned early because no started activity is on top.
                runDelayed(500L) {
                    showCompletedNotification()
                    AppUpdateManager.installApk(AppDownloadManager.getAppUpdateFile())
                }
            }

            DownloadState.Error -> {
                runDelayed(500L) {
                    showErrorNotification()
                }
            }

            else -> {

            }
        }
    }

    /**
     * 注册下载监听事件
     */
    private fun registerUpdateReceiver() {
        val filter = IntentFilter()
        filter.addAction(ACTION_DOWNLOAD_COMPLETED)
        filter.addAction(ACTION_DOWNLOAD_ERROR)
        // Not exported, and the broadcast intents name this package, so only this app's own
        // notification taps reach the receiver.
        ContextCompat.registerReceiver(
            this, updateReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * CREATE NOTIFICATION CHANNEL
     */
    private fun createNotificationChannel2() {
        // The channel has no vibration, lights or sound. On Android 8 and later the channel's
        // settings govern, not the builder's setDefaults.
        val channel = NotificationChannelCompat.Builder(
            UPDATE_CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT
        )
            .setName(UPDATE_CHANNEL_NAME)
            .setVibrationEnabled(false)
            .setLightsEnabled(false)
            .setSound(null, null)
            .build()
        notificationManager.createNotificationChannel(channel)
        notificationId = Random.nextInt(10000, 100000)
    }

    /**
     * Posts to mainHandler so that onDestroy can drop any pending block.
     */
    private fun runDelayed(delayMillis: Long = 0, block: () -> Unit) {
        mainHandler.postDelayed({ block() }, delayMillis)
    }

    @SuppressLint("MissingPermission")
    private fun showCompletedNotification() {
        // With no started FragmentActivity on top, nothing is posted and the previous notification
        // stays.
        val activity = ActivityUtils.getTopActivity() as? FragmentActivity
        if (activity == null || !activity.isActivityStarted()) {
            return
        }
        val notificationIntent = Intent(ACTION_DOWNLOAD_COMPLETED).setPackage(packageName)
        // Completed and Error both use request code 1, but their actions differ, so they resolve
        // to separate PendingIntents.
        val contentIntent = PendingIntent.getBroadcast(
            this, 1, notificationIntent, pendingIntentFlags
        )
        val fullIntent = PendingIntent.getBroadcast(
            this, 1, notificationIntent, pendingIntentFlags
        )

        val builder: NotificationCompat.Builder =
            NotificationCompat.Builder(this, UPDATE_CHANNEL_ID)
        builder.setSmallIcon(R.drawable.icon_notification_update_logo)
        builder.setWhen(System.currentTimeMillis())
        builder.setDefaults(Notification.DEFAULT_ALL)

        builder.setContentTitle(ResourceUtils.getString2(R.string.update_version_complete))
        builder.setContentText(ResourceUtils.getString2(R.string.update_version_now))

        builder.setContentIntent(contentIntent)
        builder.setOngoing(true)

        val notification: Notification = builder.build()
        notificationManager.notify(notificationId, notification)
        // Using the same id makes the foreground notification and the posted one a single entry.
        startForeground(notificationId, notification)
    }

    @SuppressLint("MissingPermission")
    private fun showErrorNotification() {
        val activity = ActivityUtils.getTopActivity() as? FragmentActivity
        if (activity == null || !activity.isActivityStarted()) {
            return
        }
        // A tap sends ACTION_DOWNLOAD_ERROR to updateReceiver, which restarts the download.
        val notificationIntent = Intent(ACTION_DOWNLOAD_ERROR).setPackage(packageName)
        val contentIntent = PendingIntent.getBroadcast(
            this, 1, notificationIntent, pendingIntentFlags
        )

        val builder: NotificationCompat.Builder =
            NotificationCompat.Builder(this, UPDATE_CHANNEL_ID)
        builder.setSmallIcon(R.drawable.icon_notification_update_logo)
        builder.setWhen(System.currentTimeMillis())
        builder.setDefaults(Notification.DEFAULT_ALL)

        builder.setContentTitle(ResourceUtils.getString2(R.string.update_version_error))
        builder.setContentText(ResourceUtils.getString2(R.string.update_version_retry))

        builder.setContentIntent(contentIntent)
        builder.setOngoing(true)

        val notification: Notification = builder.build()
        notificationManager.notify(notificationId, notification)
        startForeground(notificationId, notification)
    }

    @SuppressLint("MissingPermission")
    private fun showDownloadingNotification() {
        val activity = ActivityUtils.getTopActivity() as? FragmentActivity
        if (activity == null || !activity.isActivityStarted()) {
            return
        }
        val builder: NotificationCompat.Builder =
            NotificationCompat.Builder(this, UPDATE_CHANNEL_ID)
        builder.setSmallIcon(R.drawable.icon_notification_update_logo)
        builder.setWhen(System.currentTimeMillis())
        builder.setDefaults(Notification.DEFAULT_ALL)

        builder.setContentTitle(ResourceUtils.getString2(R.string.update_version_downloading_package))
        // The bar starts empty; later updates come from updateProgressNotification.
        builder.setProgress(100, 0, false)
        builder.setContentText(ResourceUtils.getFormattedString(R.string.text_download_progress, arrayOf(0)))

        builder.setOngoing(true)

        val notification: Notification = builder.build()
        notificationManager.notify(notificationId, notification)
        startForeground(notificationId, notification)
    }

    @SuppressLint("MissingPermission")
    private fun updateProgressNotification(progress: Float) {
        val activity = ActivityUtils.getTopActivity() as? FragmentActivity
        if (activity == null || !activity.isActivityStarted()) {
            return
        }
        // A fraction is scaled to the 0–100 bar and truncated: 0.537 becomes 53.
        val progressValue = (progress * 100).toInt()
        val builder: NotificationCompat.Builder =
            NotificationCompat.Builder(this, UPDATE_CHANNEL_ID)
        builder.setSmallIcon(R.drawable.icon_notification_update_logo)
        builder.setWhen(System.currentTimeMillis())
        builder.setDefaults(Notification.DEFAULT_ALL)

        builder.setContentTitle(ResourceUtils.getString2(R.string.update_version_downloading_package))
        builder.setProgress(100, progressValue, false)
        builder.setContentText(
            ResourceUtils.getFormattedString(R.string.text_download_progress, arrayOf(progressValue))
        )
        builder.setContentIntent(null)
        // Progress posts reuse one id repeatedly; this flag keeps each redraw from alerting again.
        builder.setOnlyAlertOnce(true)
        builder.setOngoing(true)

        val notification: Notification = builder.build()
        notificationManager.notify(notificationId, notification)
        startForeground(notificationId, notification)
    }

    /**
     * 取消通知
     */
    private fun cancelNotification() {
        // The guard lets onDestroy call this when nothing was posted or it was already cancelled.
        if (notificationId != 0) {
            notificationManager.cancel(notificationId)
            notificationId = 0
        }
    }

    /**
     * 通知 管理器
     */
    private val notificationManager: NotificationManagerCompat
        get() = NotificationManagerCompat.from(app.foundation.getApplication().applicationContext)

    private val pendingIntentFlags: Int
        /**
         * 在android 12上，设置PendingIntent.FLAG_IMMUTABLE
         */
        get() {
            // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent. From
            // Android 12 a mutability flag is required or creation throws.
            var pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntentFlags = pendingIntentFlags or PendingIntent.FLAG_IMMUTABLE
            }

            return pendingIntentFlags
        }

    companion object {

        const val UPDATE_CHANNEL_ID: String = "update_notification_channel_id"

        const val UPDATE_CHANNEL_NAME: String = "update_notification_channel_name"

        const val ACTION_DOWNLOAD_COMPLETED = "action_app_download_completed"

        const val ACTION_DOWNLOAD_ERROR = "action_app_download_error"

        /**
         * On the Google channel the service is never started, so no download notification appears.
         */
        fun start(context: Context) {
            if (AppConfig.isGoogleChannel) {
                return
            }
            context.startService(Intent(context, AppDownloadService::class.java))
        }

        /**
         * Also skipped on the Google channel, which matches start never having run there.
         */
        fun stop(context: Context) {
            if (AppConfig.isGoogleChannel) {
                return
            }
            context.stopService(Intent(context, AppDownloadService::class.java))
        }

    }
}
