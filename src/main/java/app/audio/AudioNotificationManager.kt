/*
 * Keeps one ongoing notification for the current audio entity. buildNotification creates a silent
 * channel and fills a compact and an expanded RemoteViews with the chapter name, the author
 * nickname and the control buttons, each wired to a broadcast PendingIntent. It then posts the
 * notification and starts an asynchronous Glide cover load. The views, the built Notification and
 * a weak reference to the entity are shared state: later updates change those same views and
 * repost under one id. Each update, and the cover callback, first checks the held entity by id and
 * drops calls for any other track; cancelNotification clears everything, so updates before the
 * next build do nothing.
 */
package app.audio

import android.annotation.SuppressLint
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.widget.RemoteViews
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.dalsato.player.R
import com.dalsato.player.audio.core.AudioEntity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.lang.ref.WeakReference
import app.foundation.getApplication

// 音频通知栏管理类
object AudioNotificationManager {
    /**
     * Because the id is fixed, every notify replaces the shown notification rather than adding
     * another.
     */
    private const val NOTIFICATION_ID = 1

    private const val CHANNEL_ID = "audio_player_notification_channel"
    private const val CHANNEL_NAME = "音频播放"

    /**
     * Each control has its own request code, so with FLAG_UPDATE_CURRENT rebuilding one button's
     * intent refreshes only that button's extras.
     */
    private const val REQUEST_ACTIVITY = 0
    private const val REQUEST_START = 1
    private const val REQUEST_PAUSE = 2
    private const val REQUEST_STOP = 3
    private const val REQUEST_BACKOFF = 4
    private const val REQUEST_FORWARD = 5
    private const val REQUEST_LIKE = 6

    /**
     * These action strings tell the receiver of a broadcast which control was tapped.
     */
    private const val ACTION_ACTIVITY = "audio_activity_action"
    private const val ACTION_START = "audio_start_action"
    private const val ACTION_PAUSE = "audio_pause_action"
    private const val ACTION_STOP = "audio_stop_action"
    private const val ACTION_BACKOFF = "audio_backoff_action"
    private const val ACTION_FORWARD = "audio_forward_action"
    private const val ACTION_LIKE = "audio_like_broadcast_action"

    /**
     * Used only to delay the repost after a cover bitmap arrives.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    // 音乐实体类
    var entityRef: WeakReference<AudioEntity>? = null

    // 通知栏
    var notification: Notification? = null

    // 小通知栏
    private var compactViews: RemoteViews? = null

    // 大通知栏
    private var expandedViews: RemoteViews? = null

    /**
     * These getters are recomputed on each access and use the application context, so no Activity
     * context is held by this singleton.
     */
    private val appContext: Context
        get() = getApplication().applicationContext

    private val notificationManager: NotificationManagerCompat
        get() = NotificationManagerCompat.from(appContext)

    /**
     * From Android 12 (S) a PendingIntent must declare its mutability, so IMMUTABLE is added
     * there; UPDATE_CURRENT lets a rebuilt intent replace the extras of an existing one.
     */
    private val pendingIntentFlags: Int
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

    /**
     * Gives the Activity that opens when the notification body is tapped; while it is null,
     * createContentIntent falls back to a broadcast.
     */
    var activityClassProvider: (() -> Class<out Any>)? = null

    /**
     * 创建通知
     */
    fun buildNotification(audioEntity: AudioEntity): Notification {
        // The reference is weak, so this singleton does not keep the entity alive; if it is
        // collected, every update returns early.
        entityRef = WeakReference(audioEntity)

        // Sound, vibration and lights are off so reposts stay silent. Creating a channel again
        // with the same id is allowed, so each build can repeat this call.
        val channel = NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT)
            .setName(CHANNEL_NAME)
            .setSound(null, null)
            .setVibrationEnabled(false)
            .setLightsEnabled(false)
            .build()

        notificationManager.createNotificationChannel(channel)

        // Both layouts start with the pause icon tied to the pause broadcast;
        // updatePlayPauseButton swaps the icon and intent when the playing state changes.
        val playIntent = createPauseIntent(audioEntity)

        val compactViews = RemoteViews(appContext.packageName, R.layout.layout_audio_small_notification).apply {
            setTextViewText(R.id.tv_notification_name, audioEntity.chapterName)
            setImageViewResource(R.id.iv_notification_play, R.drawable.icon_notification_pause)
            setOnClickPendingIntent(R.id.iv_notification_play, playIntent)
        }

        val expandedViews = RemoteViews(appContext.packageName, R.layout.layout_audio_notification).apply {
            setTextViewText(R.id.tv_notification_name, audioEntity.chapterName)
            setTextViewText(R.id.tv_notification_desc, audioEntity.nickName)
            setImageViewResource(R.id.iv_notification_play, R.drawable.icon_notification_pause)
            setOnClickPendingIntent(R.id.iv_notification_play, playIntent)

            // Only the expanded layout gets a like control, and updateLikeState changes it the
            // same way later.
            if (audioEntity.likeStatus) {
                setImageViewResource(R.id.iv_notification_like, R.drawable.icon_notification_like_selected)
            } else {
                setImageViewResource(R.id.iv_notification_like, R.drawable.icon_notification_like_normal)
            }
            setOnClickPendingIntent(R.id.iv_notification_like, createLikeIntent(audioEntity))

            setOnClickPendingIntent(R.id.iv_notification_backoff, createBackoffIntent(audioEntity))
            setOnClickPendingIntent(R.id.iv_notification_forward, createForwardIntent(audioEntity))
        }

        // The decorated style keeps the system header around the custom views. Ongoing with
        // autoCancel off keeps the notification up until cancelled, and the delete intent sends
        // the stop broadcast if it is dismissed. setDefaults(0) turns off default sound and
        // vibration.
        val builder = NotificationCompat.Builder(appContext, CHANNEL_ID)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setContentIntent(createContentIntent(audioEntity))
            .setDeleteIntent(createStopIntent())
            .setContentTitle("Soda")
            .setSmallIcon(R.drawable.icon_notification_logo)
            .setAutoCancel(false)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_TRANSPORT)
            .setDefaults(0)
            .setOngoing(true)
            .setContent(compactViews)
            .setCustomBigContentView(expandedViews)

        // The views are stored so later updates can change them and repost.
        this.compactViews = compactViews
        this.expandedViews = expandedViews
        val notification = builder.build()
        this.notification = notification
        postNotification()
        // The first post has no cover; the bitmap is added and the notification reposted when
        // Glide delivers it.
        loadCover(audioEntity)
        return notification
    }

    private fun loadCover(audioEntity: AudioEntity) {
        // The cover is requested as a 68dp square; for example, at density 3.0 it is 204px with
        // 24px rounded corners.
        val targetSize = dpToPx(68f)
        Glide.with(appContext)
            .asBitmap()
            .load(audioEntity.coverUrl)
            .transform(CenterCrop(), RoundedCorners(dpToPx(8f)))
            .into(CoverTarget(audioEntity, targetSize))
    }

    /**
     * 取消通知
     */
    fun cancelNotification() {
        // Once these are null, the update methods and CoverTarget return early, and
        // postNotification posts nothing.
        notificationManager.cancel(NOTIFICATION_ID)
        entityRef = null
        notification = null
        compactViews = null
        expandedViews = null
    }

    /**
     * 更新播放、暂停按钮
     */
    fun updatePlayPauseButton(audioEntity: AudioEntity, playing: Boolean) {
        // The call is ignored unless it concerns the entity last built, matched by id.
        entityRef?.get()?.takeIf { it.id == audioEntity.id } ?: return

        // While playing, the button shows pause and a tap sends ACTION_PAUSE; otherwise it shows
        // play and a tap sends ACTION_START. Both layouts get the same PendingIntent.
        if (playing) {
            val pendingIntent = createPauseIntent(audioEntity)
            compactViews?.setImageViewResource(R.id.iv_notification_play, R.drawable.icon_notification_pause)
            compactViews?.setOnClickPendingIntent(R.id.iv_notification_play, pendingIntent)
            expandedViews?.setImageViewResource(R.id.iv_notification_play, R.drawable.icon_notification_pause)
            expandedViews?.setOnClickPendingIntent(R.id.iv_notification_play, pendingIntent)
        } else {
            val pendingIntent = createStartIntent(audioEntity)
            compactViews?.setImageViewResource(R.id.iv_notification_play, R.drawable.icon_notification_play)
            compactViews?.setOnClickPendingIntent(R.id.iv_notification_play, pendingIntent)
            expandedViews?.setImageViewResource(R.id.iv_notification_play, R.drawable.icon_notification_play)
            expandedViews?.setOnClickPendingIntent(R.id.iv_notification_play, pendingIntent)
        }

        // The same Notification object is reposted with its changed views.
        postNotification()
    }

    /**
     * 设置喜欢状态
     */
    fun updateLikeState(audioEntity: AudioEntity) {
        entityRef?.get()?.takeIf { it.id == audioEntity.id } ?: return

        // The like intent is rebuilt so its extra carries the entity with its current likeStatus.
        expandedViews?.let {
            if (audioEntity.likeStatus) {
                it.setImageViewResource(R.id.iv_notification_like, R.drawable.icon_notification_like_selected)
            } else {
                it.setImageViewResource(R.id.iv_notification_like, R.drawable.icon_notification_like_normal)
            }
            val pendingIntent = createLikeIntent(audioEntity)
            it.setOnClickPendingIntent(R.id.iv_notification_like, pendingIntent)
        }

        postNotification()
    }

    private fun createContentIntent(audioEntity: AudioEntity): PendingIntent {
        // An Activity is opened only on Android 10 (Q) and newer when a provider is set; otherwise
        // a tap sends the ACTION_ACTIVITY broadcast with no extras.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && activityClassProvider != null) {
            PendingIntent.getActivity(
                appContext,
                REQUEST_ACTIVITY,
                Intent(appContext, activityClassProvider?.invoke()).apply {
                    // Putting the entity in an extra requires it to be Parcelable or Serializable
                    // for this putExtra overload to apply.
                    putExtra("key_chapter_entity", audioEntity)
                },
                pendingIntentFlags
            )
        } else {
            PendingIntent.getBroadcast(
                appContext,
                REQUEST_ACTIVITY,
                Intent(ACTION_ACTIVITY),
                pendingIntentFlags
            )
        }
    }

    /**
     * Start, pause, skip and like all carry the entity under the same extra key, and their action
     * tells them apart.
     */
    private fun createStartIntent(audioEntity: AudioEntity): PendingIntent {
        return PendingIntent.getBroadcast(
            appContext,
            REQUEST_START,
            Intent(ACTION_START).apply {
                putExtra("key_audio_player_audio_data", audioEntity)
            },
            pendingIntentFlags
        )
    }

    private fun createPauseIntent(audioEntity: AudioEntity): PendingIntent {
        return PendingIntent.getBroadcast(
            appContext,
            REQUEST_PAUSE,
            Intent(ACTION_PAUSE).apply {
                putExtra("key_audio_player_audio_data", audioEntity)
            },
            pendingIntentFlags
        )
    }

    private fun createStopIntent(): PendingIntent {
        return PendingIntent.getBroadcast(
            appContext,
            REQUEST_STOP,
            Intent(ACTION_STOP).apply {
                // Stop carries no entity, only a true flag keyed by AudioStop's type string.
                putExtra(AudioCommand.AudioStop.type(), true)
            },
            pendingIntentFlags
        )
    }

    private fun createBackoffIntent(audioEntity: AudioEntity): PendingIntent {
        return PendingIntent.getBroadcast(
            appContext,
            REQUEST_BACKOFF,
            Intent(ACTION_BACKOFF).apply {
                putExtra("key_audio_player_audio_data", audioEntity)
                // The seek amount is in milliseconds: BACKOFF_TIME is 15000, and forward below
                // uses FORWARD_TIME of 30000.
                putExtra(AudioCommand.AudioBackoff.type(), BACKOFF_TIME)
            },
            pendingIntentFlags
        )
    }

    private fun createForwardIntent(audioEntity: AudioEntity): PendingIntent {
        return PendingIntent.getBroadcast(
            appContext,
            REQUEST_FORWARD,
            Intent(ACTION_FORWARD).apply {
                putExtra("key_audio_player_audio_data", audioEntity)
                putExtra(AudioCommand.AudioForward.type(), FORWARD_TIME)
            },
            pendingIntentFlags
        )
    }

    private fun createLikeIntent(audioEntity: AudioEntity): PendingIntent {
        return PendingIntent.getBroadcast(
            appContext,
            REQUEST_LIKE,
            Intent(ACTION_LIKE).apply {
                putExtra("key_audio_player_audio_data", audioEntity)
            },
            pendingIntentFlags
        )
    }

    /**
     * Both values are milliseconds: 15 s back and 30 s forward.
     */
    private const val BACKOFF_TIME = 15000L      //  15秒回退
    private const val FORWARD_TIME = 30000L      //  30秒快进

    /**
     * Reposting under NOTIFICATION_ID replaces the shown notification; nothing is posted while
     * notification is null, which means before the first build or after a cancel.
     */
    @SuppressLint("MissingPermission")
    private fun postNotification() {
        notification?.let {
            notificationManager.notify(NOTIFICATION_ID, it)
        }
    }

    /**
     * The result is truncated by toInt; for example, 8dp at density 2.75 is 22.0px, giving 22.
     */
    private fun dpToPx(dp: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            appContext.resources.displayMetrics
        ).toInt()
    }

    /**
     * The target is sized size by size, so Glide decodes the cover at that square size.
     */
    private class CoverTarget(
        private val audioEntity: AudioEntity,
        size: Int
    ) : CustomTarget<Bitmap>(size, size) {

        override fun onResourceReady(
            resource: Bitmap,
            transition: Transition<in Bitmap>?
        ) {
            // The bitmap is dropped if the track changed or the notification was cancelled while
            // the cover was loading.
            entityRef?.get()?.takeIf { it.id == audioEntity.id } ?: return
            compactViews?.setImageViewBitmap(R.id.iv_notification_cover, resource)
            expandedViews?.setImageViewBitmap(R.id.iv_notification_cover, resource)
            // The bitmap is set on both layouts now, and the repost runs on the main looper 800ms
            // later.
            mainHandler.postDelayed({ postNotification() }, 800L)
        }

        /**
         * Clearing the load does nothing, so a cover already set stays on the views.
         */
        override fun onLoadCleared(placeholder: Drawable?) = Unit
    }
}
