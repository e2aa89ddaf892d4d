/*
 * Keeps a foreground notification for the current live room while the service runs. Callers start
 * it through the companion, passing the room info and the intent that reopens the room as extras.
 * Each start command cancels any pending job, loads the host cover image in a coroutine, builds
 * the notification and promotes the service with notification id 1. Stopping the service cancels
 * that job and removes the notification.
 */
package com.dalsato.biz.live.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat
import androidx.fragment.app.FragmentActivity

import com.blankj.utilcode.util.ActivityUtils
import com.dalsato.base.utils.ext.cancelIfActive
import com.dalsato.base.utils.ext.isActivityStarted
import com.dalsato.biz.live.api.model.LiveRoomInfo
import com.dalsato.player.R as RR
import com.dalsato.res.R as BR

import app.ext.AppScope
import app.ext.ImageLoadOptions
import app.ext.getBitmap
import app.ext.toRoundedCorners
import app.foundation.getApplication
import app.util.ResourceUtils
import com.dalsato.base.utils.ext.dpToPx

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import log.Logger

/**
 * 直播间后台服务，更新前台通知
 */
class LiveService : Service() {

    companion object {

        /**
         * Exceptions from startService, such as those Android raises for starts while the app is
         * in the background, are logged here rather than passed to the caller.
         */
        fun startLiveService(roomInfo: LiveRoomInfo, pendingIntent: Intent) {
            try {
                val context: Context = context
                context.startService(Intent(context, LiveService::class.java).apply {
                    putExtra("roomInfo", roomInfo)
                    putExtra("pendingIntent", pendingIntent)
                })
            } catch (e: Exception) {
                Logger.e("tag_live_core", "LiveService start fail", e)
            }
        }

        fun stopLiveService() {
            try {
                val context: Context = context
                context.stopService(Intent(context, LiveService::class.java))
            } catch (e: Exception) {
                Logger.e("tag_live_core", "LiveService stop fail", e)
            }
        }

        private val context: Context
            get() = getApplication().applicationContext

        private val notificationManager: NotificationManager
            get() = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * Holds the coroutine that builds and posts the notification, so that a newer start command
     * can cancel an older one.
     */
    private var foregroundJob: Job? = null

    /**
     * Android 12 and later require a mutability flag on every PendingIntent. UPDATE_CURRENT lets a
     * new room intent replace the extras of the existing PendingIntent with the same request code.
     */
    private val pendingIntentFlags: Int
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else PendingIntent.FLAG_UPDATE_CURRENT

    /**
     * When no job exists, this does nothing.
     */
    private fun cancelForegroundJob() {
        foregroundJob?.let {
            it.cancelIfActive()
            foregroundJob = null
        }
    }

    private fun buildNotification(
        roomInfo: LiveRoomInfo?,
        pendingIntent: Intent?,
        coverImageBitmap: Bitmap?,
    ): Notification {
        val channelId = "Service_Id"
        val channelName = "服务常驻通知"
        val notification = NotificationCompat.Builder(context, channelId).apply {
            setSmallIcon(RR.drawable.icon_notification_logo)
            // A missing room gives an empty title; the notification is still built.
            setContentTitle(roomInfo?.roomTitle ?: "")
            setContentText(ResourceUtils.getString2(BR.string.back_room))
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setOngoing(true)
            setCategory(NotificationCompat.CATEGORY_SERVICE)
            setSilent(true)
            setPriority(NotificationCompat.PRIORITY_MAX)
            // Without an intent, tapping the notification does nothing.
            pendingIntent?.let {
                setContentIntent(
                    PendingIntent.getActivity(
                        context,
                        0, pendingIntent,
                        pendingIntentFlags
                    )
                )
            }
            coverImageBitmap?.let { setLargeIcon(it) }
            // Channels exist only from Android O. Creating a channel with an id that already
            // exists does not change that channel's importance.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel =
                    NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
                notificationChannel.lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC
                notificationManager.createNotificationChannel(notificationChannel)
                setChannelId(channelId)
            }
        }.build()
        return notification
    }

    private suspend fun loadCoverImageBitmap(roomInfo: LiveRoomInfo?): Bitmap? {
        val coverImage = roomInfo?.hostUser?.coverImage
        // A null or blank URL skips loading. A failed load also gives null, and the notification
        // then has no large icon.
        if (coverImage.isNullOrBlank()) return null
        val bitmap = getBitmap(coverImage, options = ImageLoadOptions.M)
        return bitmap?.let {
            // All four corners get the same radius, 8 dp converted to pixels for the current
            // density.
            val radius = dpToPx(8f)
            it.toRoundedCorners(context, radius, radius, radius, radius)
        }
    }

    override fun onDestroy() {
        // The job is cancelled first, so a coroutine still loading the cover cannot call
        // startForeground after the notification is removed.
        cancelForegroundJob()
        stopForeground(Service.STOP_FOREGROUND_REMOVE)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A second start command drops the previous load, so an older room cannot overwrite the
        // newer notification.
        cancelForegroundJob()
        foregroundJob = AppScope.launch {
            val topActivity = ActivityUtils.getTopActivity()
            // The notification is posted only while the top activity is a started
            // FragmentActivity. Otherwise the service keeps running without calling
            // startForeground.
            if (topActivity is FragmentActivity && topActivity.isActivityStarted()) {
                val roomInfo = intent?.getParcelableExtra<LiveRoomInfo>("roomInfo")
                val pendingIntent =
                    intent?.getParcelableExtra<Intent>("pendingIntent")
                val coverImageBitmap = loadCoverImageBitmap(roomInfo)
                // A fixed id of 1 means each start replaces the same notification instead of
                // adding another.
                startForeground(
                    1,
                    buildNotification(roomInfo, pendingIntent, coverImageBitmap)
                )
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Binding is not supported, so the service is used only through start and stop.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
