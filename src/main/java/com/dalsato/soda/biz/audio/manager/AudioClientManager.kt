/*
 * Coordinates audio playback for the app as a single shared object between callers and
 * AudioPlayerController. Play requests first pass through confirmContinuePlay. They then start or
 * prepare an entity directly, or ask the detail view model to load chapter data. That result
 * returns through the observed playState into handlePlayError. As a player listener it saves the
 * last album and chapter, restores speed, keeps positions in memory and uploads progress. On
 * completion it applies the sleep timer and the list or single loop order. init must run before
 * listener callbacks, load results and the notification broadcast have any effect.
 */
package com.dalsato.soda.biz.audio.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.dalsato.base.dialog.SystemDialogFragment
import com.dalsato.base.statistics.StatisticsCenter
import com.dalsato.base.ui.AbsBaseActivity
import com.dalsato.base.utils.ext.isActivityStarted
import com.dalsato.biz.R
import com.dalsato.player.audio.core.AudioEntity
import com.dalsato.player.audio.core.AudioPlayer
import com.dalsato.player.audio.core.AudioPosition
import com.dalsato.soda.biz.audio.AudioDetailInfoActivity
import com.dalsato.soda.biz.audio.entity.PlayListEntity
import com.dalsato.soda.biz.audio.helper.AudioDurationEventHelper
import com.dalsato.soda.biz.audio.viewmodel.AudioPlayDetailViewModel
import com.dalsato.soda.biz.audio.viewmodel.AudioPlayViewModelStoreOwner
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import app.common.Persistent
import entity.ChapterInfoEntity
import event.AudioTimerEndEvent
import event.ChapterSwitchEvent
import app.foundation.getApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.live.LiveController
import log.Logger
import audio.mapper.AudioMapper
import http.toErrorInfo
import org.json.JSONObject
import app.audio.AudioNotificationManager
import app.audio.AudioPlayerController
import app.audio.AudioPlayerListener
import app.audio.AudioSettings
import app.audio.PlayOrder
import app.audio.PlayerState
import app.ext.AppScope
import app.net.retrofit.CommonParams
import app.net.retrofit.ServiceLocator
import app.audio.isActive
import singular.AttributeName
import com.singular.sdk.Singular
import com.singular.sdk.Events
import event.EventName
import app.toast.ToastUtils2
import app.util.NetworkSpeedMonitor
import app.util.ResourceUtils
import app.audio.viewstate.AudioInfoViewState
import com.dalsato.soda.api.main.recommend.FindVoiceRepository

/**
 * 音频客户端管理类
 */
object AudioClientManager : AudioPlayerListener {

    /**
     * Read on every access instead of being cached, so it always goes through getApplication().
     */
    private val appContext: Context get() = getApplication().applicationContext

    /**
     * Sentinel shared by timerAudioId and by the persisted album and chapter ids checked in
     * restoreLastPlayAudio.
     */
    const val INVALID_ID = -1L
    const val AUDIO_LOG_TAG = "tag_audio_client"

    /** 当前播放列表对象 */
    var currentPlayList: PlayListEntity? = null
        /**
         * Replaced only in playAudioInfo, including with null, after which playNextAudio and
         * playPreviousAudio do nothing.
         */
        private set

    /** 播放详情数据请求处理ViewModel */
    private val detailViewModel =
        ViewModelProvider(AudioPlayViewModelStoreOwner).get(AudioPlayDetailViewModel::class.java)

    /** 音频实体变化，用于更新 UI */
    val audioLiveData = UnPeekLiveData.Builder<AudioEntity>()
        .setAllowNullValue(false)
        .create()

    /** 当前播放的章节 */
    val chapterLiveData = UnPeekLiveData.Builder<ChapterSwitchEvent>()
        .setAllowNullValue(false)
        .create()

    /** 播放速度 */
    private val playbackSpeeds = mutableMapOf<Long, Float>()

    /** 主线程 Handler */
    private val mainHandler = Handler(Looper.getMainLooper())

    /** 定时暂停 Runnable */
    private var timerRunnable: AudioTimerRunnable? = null

    /** 定时值 */
    private var timerValue: Long = 0

    /** 当前定时音频ID */
    private var timerAudioId: Long = INVALID_ID

    /**
     * Emitted in three cases: the delayed timer firing, an end-of-audio timer reached in
     * onAudioPlayerEnd, and that timer being dropped in onStateChanged2 when another audio becomes
     * active.
     */
    val timerEndLiveData = UnPeekLiveData.Builder<AudioTimerEndEvent>()
        .setAllowNullValue(false)
        .create()

    /** 上一次上传播放进度的时间 */
    private var lastUploadTime: Long = -1L

    /** 播放位置 */
    private val audioPositions = mutableMapOf<Long, AudioPosition>()

    /**
     * These four getters delegate to AudioPlayerController on each read and hold no copy of their
     * own.
     */
    val currentAudio: AudioEntity?
        get() = AudioPlayerController.currentEntity

    val currentAudioId: Long?
        get() = AudioPlayerController.currentEntityId

    val audioPlayer: AudioPlayer?
        get() = AudioPlayerController.getCurrentPlayer()

    val playerState: PlayerState
        get() = AudioPlayerController.playbackState

    /**
     * Registered in init as a second player listener beside this object.
     */
    private val durationEventHelper = AudioDurationEventHelper()

    /**
     * Receives each load result from detailViewModel. While loading, only the quick item is
     * announced. With playable data, playback goes through playAudioInfo, which runs the live-room
     * check again. Otherwise it is a failure, and a failure event is always logged.
     */
    private fun handlePlayError(state: AudioInfoViewState) {
        if (state.isLoading) {
            state.quickMediaItem?.let { AudioPlayerController.sendEntityLoading(it) }
        } else if (state.playableAudio != null) {
            playAudioInfo(
                state.playableAudio,
                state.playListEntity,
                state.startWhenReady,
                state.uploadAudioPrepared
            )
        } else {
            // The toast and stop happen only for requests meant to start playing, so a silent
            // restore that fails stays silent.
            if (state.startWhenReady) {
                ToastUtils2.showToastIfNotBlank(state.toastMessage)
                // Stops only when the failed item is still the controller's current entity, so a
                // stale failure does not stop a different audio.
                if (AudioPlayerController.currentEntityId == state.quickMediaItem?.id) {
                    AudioPlayerController.stop(false, state.quickMediaItem)
                }
            }
            // Details are serialised to JSON into "error_info". The episode id falls back to the
            // persisted chapter id when there is no quick item.
            val map = mapOf(
                "albumId" to "${state.audioAlbumId}",
                "chapterId" to "${state.chapterId}",
                "episode_id" to (state.quickMediaItem?.id ?: Persistent.currentChapterId),
                "error_message" to state.toastMessage,
                "networkSpeed" to NetworkSpeedMonitor.getNetworkSpeed(),
                "isOpenVpn" to NetworkSpeedMonitor.isVpnConnected(appContext)
            )
            // Here "error_message" carries operationType (blank when null). The toast text travels
            // inside error_info.
            StatisticsCenter.addEvent(
                EventName.AudioPlayFail.eventName,
                mapOf(
                    "episode_id" to (state.quickMediaItem?.id ?: Persistent.currentChapterId),
                    "error_message" to (state.operationType ?: ""),
                    "error_info" to GsonUtils.toJson(map)
                )
            )
        }
    }

    /**
     * registerAudioReceiver is guarded against a second registration, but the listeners and the
     * observer are added again on each call.
     */
    fun init() {
        durationEventHelper.registerLifecycle()
        AudioPlayerController.addListener(this)
        AudioPlayerController.addListener(durationEventHelper)
        detailViewModel.playState.observeForever(::handlePlayError)
        registerAudioReceiver()
    }

    /**
     * Resumes the persisted chapter only when nothing is loaded and both ids were saved. The ids
     * are written by saveLastPlayed on Prepared. The chapter is prepared without starting and
     * without the prepared event.
     */
    fun restoreLastPlayAudio() {
        val entity = currentAudio
        val lastAlbumId = Persistent.currentAlbumId
        val lastChapterId = Persistent.currentChapterId
        Logger.debug(
            AUDIO_LOG_TAG,
            "initLastPlayAudio currentAudio=${entity?.id}, lastAlbumId=$lastAlbumId, lastChapterId=$lastChapterId"
        )
        if (entity == null && lastAlbumId != INVALID_ID && lastChapterId != INVALID_ID) {
            startAudioById(
                albumId = lastAlbumId,
                chapterId = lastChapterId,
                startWhenReady = false,
                uploadAudioPreparedEvent = false
            )
        }
    }

    /**
     * Does nothing beyond pausing the given entity through the controller.
     */
    fun cacheAudioEntity(audioEntity: AudioEntity) {
        AudioPlayerController.pause(audioEntity)
    }

    /**
     * Kept so that registerAudioReceiver registers at most one receiver on the application
     * context.
     */
    private var audioReceiver: BroadcastReceiver? = null
    fun registerAudioReceiver() {
        if (audioReceiver == null) {
            audioReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    Logger.debug(AUDIO_LOG_TAG, "AudioClientManager onReceive: ${intent.action}")
                    when (intent.action) {
                        "audio_activity_action" -> {
                            // The broadcast is ignored when no audio is loaded.
                            val entity = currentAudio ?: return
                            AudioDetailInfoActivity.startFromContext(context, entity)
                        }
                    }
                }
            }.also { receiver ->
                val intentFilter = IntentFilter().apply {
                    addAction("audio_activity_action")
                }
                // From Android 14, context-registered receivers in apps targeting it must declare
                // an export flag. RECEIVER_NOT_EXPORTED keeps other apps' broadcasts out.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    // 适配 Android 14
                    appContext.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
                } else {
                    appContext.registerReceiver(receiver, intentFilter)
                }
            }
        }
    }

    /** 保存播放位置 */
    fun updateAudioPosition(audioId: Long, position: Long, duration: Long) {
        // The existing AudioPosition is updated in place, so an object returned earlier by
        // getAudioPosition reflects later ticks.
        audioPositions[audioId]?.let {
            it.position = position
            it.duration = duration
        } ?: run {
            audioPositions[audioId] = AudioPosition(position, duration)
        }
    }

    /** 播放列表中的音频 */
    fun playAudio(
        audioEntity: AudioEntity,
        position: Long = 0L,
        startWhenReady: Boolean = false,
        uploadAudioPreparedEvent: Boolean = false
    ) {
        // Plays the entity as given, leaving currentPlayList unchanged.
        confirmContinuePlay {
            AudioPlayerController.start(
                audioEntity,
                position,
                startWhenReady,
                uploadAudioPreparedEvent
            )
        }
    }

    /** 播放章节信息 */
    fun playAudioInfo(
        infoEntity: ChapterInfoEntity,
        playListEntity: PlayListEntity? = null,
        startWhenReady: Boolean = true,
        uploadAudioPreparedEvent: Boolean = true
    ) {
        // Called directly, and by handlePlayError once the view model has loaded chapter data.
        confirmContinuePlay {
            Logger.debug(
                AUDIO_LOG_TAG,
                "startAudio: infoEntity=${infoEntity.id}, " +
                        "playListEntity=${playListEntity?.items?.size}, " +
                        "startWhenReady=$startWhenReady"
            )
            // Assigned before playback so the loop order in onAudioPlayerEnd uses this list.
            currentPlayList = playListEntity
            val audioEntity = AudioMapper.playableToAudioEntity(infoEntity).apply {
                this.uploadAudioPreparedEvent = uploadAudioPreparedEvent
            }
            // The in-memory position from onProgress wins over the server value. For example,
            // memory 42000 with userPlayDurationMs 30000 resumes at 42000. With no memory entry it
            // resumes at 30000.
            val position = audioPositions[audioEntity.id]?.position
                ?: audioEntity.userPlayDurationMs
            // startWhenReady chooses between playing at once and only preparing at the position.
            if (startWhenReady) {
                AudioPlayerController.start(audioEntity, position)
            } else {
                AudioPlayerController.prepare(audioEntity, position)
            }

            // The content-view event is sent on every call, prepared or started. Without a list,
            // the album fields are -1 and "".
            val params = JSONObject().apply {
                put(AttributeName.sngAttrContentType.toString(), "audio")
                put(AttributeName.sngAttrContentId.toString(), infoEntity.id)
                put(AttributeName.sngAttrContent.toString(), infoEntity.chapterName)
                put("album_id", playListEntity?.albumId ?: -1L)
                put("album_name", playListEntity?.albumName ?: "")
            }
            Singular.eventJSON(Events.sngContentView.toString(), params)
        }
    }

    /** 根据音频实体加载并播放 */
    fun startAudioEntity(
        audioEntity: AudioEntity,
        startWhenReady: Boolean = true
    ) {
        // The entity is handed to the view model with its album and chapter ids. Playback happens
        // later, when handlePlayError receives the loaded state.
        confirmContinuePlay {
            Logger.debug(
                AUDIO_LOG_TAG,
                "startAudioWithId: albumId=${audioEntity.albumId}," +
                        " chapterId=${audioEntity.id}," +
                        " startWhenReady=$startWhenReady"
            )
            detailViewModel.loadAudioInfoAndPlayList(
                audioEntity.albumId,
                audioEntity.id,
                audioEntity,
                startWhenReady
            )
        }
    }

    /** 根据专辑ID和章节ID播放 */
    fun startAudioById(
        albumId: Long,
        chapterId: Long,
        startWhenReady: Boolean = true,
        uploadAudioPreparedEvent: Boolean = true
    ) {
        confirmContinuePlay {
            Logger.debug(
                AUDIO_LOG_TAG,
                "startAudioWithId: albumId=$albumId, chapterId=$chapterId, " +
                        "startWhenReady=$startWhenReady, " +
                        "uploadAudioPreparedEvent=$uploadAudioPreparedEvent"
            )
            // Loads the album's chapter and list by id. As above, the outcome arrives through
            // playState rather than here.
            detailViewModel.loadAudioInfoAndPlayList(
                albumId,
                chapterId,
                startWhenReady = startWhenReady,
                uploadAudioPrepared = uploadAudioPreparedEvent
            )
        }
    }

    /** 播放下一个音频 */
    fun playNextAudio(oldAudio: AudioEntity) {
        // Does nothing without a list or a next chapter. chapterLiveData is set before loading so
        // observers see the new chapter at once, tagged AudioReplaced with the old audio.
        confirmContinuePlay {
            val playListEntity = currentPlayList ?: return@confirmContinuePlay
            val nextAudio = playListEntity.nextChapter() ?: return@confirmContinuePlay
            val switchState = AudioSwitchState.AudioReplaced(oldAudio)
            chapterLiveData.setValue(ChapterSwitchEvent(nextAudio, switchState))
            startPlayList(playListEntity, nextAudio.id, switchState)
        }
    }

    /** 播放列表中的指定章节 */
    fun startPlayList(
        playListEntity: PlayListEntity,
        chapterId: Long,
        switchState: AudioSwitchState? = null
    ) {
        confirmContinuePlay {
            Logger.debug(AUDIO_LOG_TAG, "startPlayListAudio: chapterId=$chapterId")
            // The view model rebuilds the list around chapterId. The switch state is passed
            // through for the later result.
            detailViewModel.loadAudioInfoAndResetPlayList(playListEntity, chapterId, switchState)
        }
    }

    /** 跳转播放进度 */
    fun seekAudio(audioEntity: AudioEntity, newPosition: Long) {
        // Forced upload, so a seek is saved even inside the 15-second throttle window.
        AudioPlayerController.seekTo(audioEntity, newPosition)
        uploadPlayProgress(audioEntity.id, newPosition, true)
    }

    /** 播放上一个音频 */
    fun playPreviousAudio(oldAudio: AudioEntity) {
        // Mirrors playNextAudio but moves backwards and tags the switch AudioRemoved.
        confirmContinuePlay {
            val playListEntity = currentPlayList ?: return@confirmContinuePlay
            val preAudio = playListEntity.previousChapter() ?: return@confirmContinuePlay
            val switchState = AudioSwitchState.AudioRemoved(oldAudio)
            chapterLiveData.setValue(ChapterSwitchEvent(preAudio, switchState))
            startPlayList(playListEntity, preAudio.id, switchState)
        }
    }

    /** 更新音频状态 */
    fun updateAudioStatus(startWhenReady: Boolean, oldAudio: AudioEntity?) {
        // Delegates to the controller's stop with the same arguments.
        AudioPlayerController.stop(startWhenReady, oldAudio)
    }

    /** 设置播放速度 */
    fun setPlaybackSpeed(audioId: Long, speed: Float) {
        // 1f is stored by removing the entry, because getPlaybackSpeed already returns 1f for
        // missing ids. The map therefore holds only non-default speeds.
        if (speed == 1f) {
            playbackSpeeds.remove(audioId)
        } else {
            playbackSpeeds[audioId] = speed
        }
    }

    /** 设置定时值 */
    fun setAudioTimer(audioId: Long, timer: Long) {
        // Any pending countdown is removed first, so at most one delayed pause is posted.
        timerRunnable?.let {
            mainHandler.removeCallbacks(it)
            timerRunnable = null
        }
        when (timer) {
            -1L -> {
                Logger.debug(
                    AUDIO_LOG_TAG,
                    "setAudioTimer timer=KEY_TIMER_AUDIO_END audioId=$audioId"
                )
                timerAudioId = audioId
                timerValue = timer
            }

            // 0 turns every timer mode off.
            0L -> {
                Logger.debug(AUDIO_LOG_TAG, "setAudioTimer timer=KEY_TIMER_CLOSE")
                timerAudioId = INVALID_ID
                timerValue = 0
            }

            else -> {
                // Any other value is a delay in milliseconds on the main looper. For example,
                // 1800000 pauses after 30 minutes.
                Logger.debug(AUDIO_LOG_TAG, "setAudioTimer timer=$timer, audioId=$audioId")
                timerAudioId = INVALID_ID
                timerValue = timer
                AudioTimerRunnable().let {
                    mainHandler.postDelayed(it, timer)
                    timerRunnable = it
                }
            }
        }
    }


    /** 上传播放进度 */
    fun uploadPlayProgress(audioId: Long, position: Long, forceUpload: Boolean = false) {
        // Throttled on uptime. With the last upload at 100000, a tick at 110000 (difference 10000)
        // is skipped unless forced; one at 115000 uploads. Started resets lastUploadTime to -1, so
        // the first tick after a start is measured against -1.
        val currentTime = SystemClock.uptimeMillis()
        if (currentTime - lastUploadTime >= PROGRESS_INTERVAL_MS || forceUpload) {
            lastUploadTime = currentTime
            // Only after the save callback does the playlist copy receive the new progress.
            detailViewModel.saveUserLastDuration(audioId, position) {
                updateChapterProgress(audioId, position)
            }
        }
    }

    /**
     * No-op without a list or a matching id. Milliseconds become whole seconds by integer
     * division, so 65999 gives 65.
     */
    fun updateChapterProgress(chapterId: Long, position: Long) {
        val playListEntity = currentPlayList ?: return
        // 更新章节进度
        playListEntity.items.firstOrNull { it.id == chapterId }
            ?.let { it.userPlayDuration = position / 1000 } // 转为秒
    }

    /** 上传播放记录 */
    fun uploadPlayRecord(chapterId: Long) {
        // Fire-and-forget on the app scope. The outcome is only logged and never retried.
        AppScope.launch(Dispatchers.IO) {
            val params = mapOf("chapterId" to chapterId)
            val commonParams = CommonParams.build()
            val service = ServiceLocator.create(FindVoiceRepository::class.java)
            val result = service.uploadPlayRecord(params + commonParams)
            if (result.isSuccess) {
                Logger.info(AUDIO_LOG_TAG, "uploadPlayRecord success: chapterId=${chapterId}")
            } else {
                val errorInfo = result.toErrorInfo()
                Logger.error(
                    AUDIO_LOG_TAG,
                    "uploadPlayRecord fail: chapterId=${chapterId}, errorInfo=${errorInfo}"
                )
            }
        }
    }

    /** 点赞 */
    fun likeAudio(audioEntity: AudioEntity) {
        // Sends the toggled state. On success the entity takes the server's status and count. On
        // failure the unchanged entity is posted so observers redraw the previous state. postValue
        // allows these callbacks off the main thread.
        detailViewModel.updateChapterLikeState(
            audioEntity.id,
            !audioEntity.likeStatus,
            onResult = {
                audioEntity.likeStatus = it.likeStatus
                audioEntity.likeQty = it.likeQty
                audioLiveData.postValue(audioEntity)    // 更新点赞赞数

                AudioNotificationManager.updateLikeState(audioEntity) //更新播放通知的点赞状态
                if (it.likeStatus) {
                    ToastUtils2.showToastIfNotBlank(
                        ResourceUtils.getString2(com.dalsato.soda.R.string.text_like_success)
                    )
                }
            },
            onFail = {
                audioLiveData.postValue(audioEntity)
                ToastUtils2.showToastIfNotBlank(
                    ResourceUtils.getString2(com.dalsato.res.R.string.toast_operate_error)
                )
            }
        )
    }

    /** 播放状态变化 */
    override fun onStateChanged2(
        audioPlayer: AudioPlayer,
        audioEntity: AudioEntity,
        playerState: PlayerState
    ) {
        // Called by the controller for every state change of any entity. Persisting comes first so
        // Prepared ids are stored before anything else runs.
        Logger.debug(AUDIO_LOG_TAG, "onPlayerStateChanged: state=$playerState")
        saveLastPlayed(audioEntity, playerState)

        // 停止已执行的定时
        if (timerAudioId != INVALID_ID &&
            audioEntity.id != timerAudioId && playerState.isActive()
        ) {
            // An end-of-audio timer bound to one audio is dropped once a different audio becomes
            // active. Observers receive the old id.
            val audioId = timerAudioId
            Logger.debug(AUDIO_LOG_TAG, "onPlayerStateChanged cancelAudioTimer audioId=$audioId")
            timerAudioId = INVALID_ID
            timerValue = 0
            timerEndLiveData.setValue(AudioTimerEndEvent(audioId))
        }

        // 音频播放结束、播放失败、播放成功时的处理
        when (playerState) {
            PlayerState.Prepared -> {
                // A play record is uploaded on each prepare, including silent restores.
                uploadPlayRecord(audioEntity.id)
                // The seek is done only for entities that ask to resume from their latest
                // position.
                if (audioEntity.seekLatestPosition) {
                    // 设置当前音频进度
                    val currentPosition = AudioPlayerController.currentPosition
                    val audioPosition =
                        getAudioPosition(audioEntity.id)?.position
                            ?: audioEntity.userPlayDurationMs
                    // With the saved position taken from memory or the entity, playback restarts
                    // at 0 when the player is more than 5000 ms past that position; otherwise it
                    // seeks to the saved position. For example, player at 3000 and saved 60000
                    // gives -57000, so it seeks to 60000.
                    if (currentPosition - audioPosition > 5000) {
                        AudioPlayerController.seekTo(audioEntity, 0L)
                    } else {
                        AudioPlayerController.seekTo(audioEntity, audioPosition)
                    }
                }
            }

            PlayerState.Started -> {
                // Resetting the throttle here means progress uploads resume promptly after a
                // start.
                lastUploadTime = -1L
                val speed = getPlaybackSpeed(audioEntity.id)
                AudioPlayerController.setSpeed(audioEntity, speed)
            }

            // Pausing always saves progress, bypassing the throttle.
            PlayerState.Paused -> {
                val progress = AudioPlayerController.getProgressOf(audioEntity.id)
                uploadPlayProgress(audioEntity.id, progress, true)
            }

            // End handling runs first and may start the next chapter. Progress is then read by
            // this entity's id, so the finished audio is saved.
            PlayerState.Completed -> {
                onAudioPlayerEnd(audioEntity)
                val progress = AudioPlayerController.getProgressOf(audioEntity.id)
                uploadPlayProgress(audioEntity.id, progress, true)
            }

            // On error only the end handling runs, with the flag that stops both loop orders. No
            // progress is uploaded.
            PlayerState.Error -> onAudioPlayerEnd(audioEntity, true)

            else -> {}
        }
    }

    /**
     * Each tick updates the in-memory position, while the server upload stays throttled.
     */
    override fun onProgress(
        audioPlayer: AudioPlayer,
        audioEntity: AudioEntity,
        currentPosition: Long,
        totalDuration: Long
    ) {
        updateAudioPosition(audioEntity.id, currentPosition, totalDuration)
        uploadPlayProgress(audioEntity.id, currentPosition)
    }

    /**
     * Only Prepared persists, so restoreLastPlayAudio resumes the last audio that got that far.
     */
    fun saveLastPlayed(audioEntity: AudioEntity, playerState: PlayerState) {
        if (playerState == PlayerState.Prepared) {
            Persistent.setCurrentAlbumId(audioEntity.albumId)
            Persistent.setCurrentChapterId(audioEntity.id)
        }
    }

    /** 音频播放结束 */
    fun onAudioPlayerEnd(
        audioEntity: AudioEntity,
        error: Boolean = false
    ) {
        // An end-of-audio timer takes priority. Playback stops after this audio, clears the timer
        // and notifies observers instead of advancing.
        Logger.debug(
            AUDIO_LOG_TAG,
            "onAudioPlayerEnd: audioEntity=$audioEntity, error=$error"
        )
        val timer = getAudioTimer(audioEntity.id)
        if (timer == -1L) {
            Logger.debug(
                AUDIO_LOG_TAG,
                "onAudioPlayerEnd timerEnd audioId=${audioEntity.id}"
            )
            timerAudioId = INVALID_ID
            timerValue = 0
            timerEndLiveData.setValue(AudioTimerEndEvent(audioEntity.id))
        } else {
            // Without a timer, the play order decides. ListLoop moves by isReverse and SingleLoop
            // restarts the same entity. Both stop after an error, and other orders do nothing.
            when (AudioSettings.playOrder) {
                PlayOrder.ListLoop -> {
                    if (error) {
                        Logger.warn(
                            AUDIO_LOG_TAG, "onAudioPlayerEnd ListLoop cancel: audio error"
                        )
                        return
                    }
                    Logger.debug(
                        AUDIO_LOG_TAG, "onAudioPlayerEnd ListLoop: isReverse=${AudioSettings.isReverse}"
                    )
                    if (AudioSettings.isReverse) {
                        playPreviousAudio(audioEntity)
                    } else {
                        playNextAudio(audioEntity)
                    }
                }

                PlayOrder.SingleLoop -> {
                    if (error) {
                        Logger.warn(
                            AUDIO_LOG_TAG, "onAudioPlayerEnd SingleLoop cancel: audio error"
                        )
                        return
                    }
                    Logger.debug(
                        AUDIO_LOG_TAG,
                        "onAudioPlayerEnd SingleLoop: audioEntity=$audioEntity"
                    )
                    // Restarts with the controller's default arguments.
                    AudioPlayerController.start(audioEntity)
                }

                else -> {}
            }
        }
    }

    /**
     * Memory only; positions exist just for audios that reported progress in this process.
     */
    fun getAudioPosition(audioId: Long): AudioPosition? {
        return audioPositions[audioId]
    }

    /**
     * With speedApplyAudioId null, the global AudioSettings.speed applies to all audio. Otherwise
     * speeds are per audio. For example, 1.5 saved for id 7 gives id 7 1.5 and id 8 1f.
     */
    fun getPlaybackSpeed(audioId: Long): Float {
        if (AudioSettings.speedApplyAudioId == null) {
            return AudioSettings.speed
        } else {
            return playbackSpeeds[audioId] ?: 1f
        }
    }

    /**
     * Returns -1 for the id the end-of-audio timer is bound to. Otherwise it returns timerValue: 0
     * when off, or the posted delay.
     */
    fun getAudioTimer(audioId: Long): Long {
        if (audioId == timerAudioId) {
            Logger.debug(AUDIO_LOG_TAG, "getAudioTimer timer=-1, audioId=$audioId")
            return -1L
        }
        Logger.debug(AUDIO_LOG_TAG, "getAudioTimer timer=$timerValue, audioId=$audioId")
        return timerValue
    }

    /**
     * After clearing, every id reads 1f while speedApplyAudioId is non-null.
     */
    fun clearPlaybackSpeeds() {
        playbackSpeeds.clear()
    }

    /**
     * Outside a live room the action runs at once. Inside one with a started AbsBaseActivity on
     * top, a dialog asks first. The action runs only on confirm, after leaving the room;
     * cancelling drops the request.
     */
    private fun confirmContinuePlay(action: () -> Unit) {
        LiveController.roomInfo?.let {
            val activity = ActivityUtils.getTopActivity() as? AbsBaseActivity
            if (activity != null && activity.isActivityStarted()) {
                SystemDialogFragment.show(
                    activity.supportFragmentManager,
                    message = ResourceUtils.getString2(R.string.text_continue_play),
                    confirmText = ResourceUtils.getString2(com.dalsato.res.R.string.text_btn_yes),
                    cancelText = ResourceUtils.getString2(com.dalsato.res.R.string.text_btn_no),
                    confirmCallback = {
                        LiveController.leaveLive()
                        action()
                    }
                )
            } else {
                // 正在观看直播时自动离开直播间
                LiveController.leaveLive()
                action()
            }
        } ?: action()
    }

    /** 定时暂停 Runnable */
    class AudioTimerRunnable : Runnable {
        /**
         * Runs on the main looper via mainHandler. The id is captured before pausing, and no end
         * event is emitted if nothing was loaded.
         */
        override fun run() {
            val audioId = currentAudioId
            Logger.debug(AUDIO_LOG_TAG, "AudioTimerRunnable timerEnd audioId=$audioId")
            AudioPlayerController.pauseCurrent()
            timerValue = 0
            timerAudioId = INVALID_ID
            audioId?.let {
                timerEndLiveData.setValue(AudioTimerEndEvent(it))
            }
        }
    }

    /**
     * Minimum gap between unforced progress uploads: 15000 ms.
     */
    const val PROGRESS_INTERVAL_MS = 15 * 1000L
}
