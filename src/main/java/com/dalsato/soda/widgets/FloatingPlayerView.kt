/*
 * Shows a floating mini player that switches between a live-room card and an audio card. It is fed
 * by two sources: AudioPlayerController listener callbacks and LiveController's room-info
 * LiveData. refreshContent picks which card is shown: a non-preview live room wins over the
 * current audio, and with neither the whole view hides. Progress and play-state updates are
 * dropped unless they concern currentAudio while the audio card is visible. Hosts call
 * attachLifecycle so that ON_CREATE registers the listeners and syncs once, and ON_DESTROY
 * unregisters the player listener.
 */
package com.dalsato.soda.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.anim.playSvga
import app.anim.startOrStop
import app.audio.AudioPlayerController
import app.audio.AudioPlayerListener
import app.audio.PlayerState
import app.audio.isActive
import app.ext.ImageLoadOptions
import app.ext.loadImageWithOptions
import app.live.LiveController
import app.live.LiveRoomSource
import app.ui.support.PlayerStateMapper
import audio.mapper.PlayState
import jp.wasabeef.glide.transformations.BlurTransformation
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.base.utils.ext.setTextIfChanged
import com.dalsato.biz.live.api.model.LiveRoomInfo
import com.dalsato.player.audio.core.AudioEntity
import com.dalsato.player.audio.core.AudioPlayer
import com.dalsato.soda.R
import com.dalsato.soda.databinding.LayoutFloatPlayerViewBinding
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * Acts as its own player listener, LiveData observer and lifecycle observer, so one instance
 * receives every event that can change what it shows.
 */
class FloatingPlayerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), AudioPlayerListener, Observer<LiveRoomInfo?>,
    LifecycleEventObserver {

    private val binding: LayoutFloatPlayerViewBinding

    private val playStateView: AudioPlayerViewPlayStateView get() = binding.psvPlayState

    /**
     * Null means the audio card cannot be shown, and the audio click handlers do nothing.
     */
    private var currentAudio: AudioEntity? = null

    var onFloatPlayerClickListener: OnFloatPlayerClickListener? = null

    private val currentAudioId: Long?
        get() = currentAudio?.id

    init {
        binding = LayoutFloatPlayerViewBinding.inflate(viewInflater, this)

        // Stays hidden until refreshContent finds a live room or an audio entity to show.
        binding.root.isVisible = false
        binding.root.isClickable = true
        // Selected state lets these titles scroll if their layout uses marquee ellipsizing.
        binding.tvAudioTitle.isSelected = true
        binding.tvLiveTitle.isSelected = true

        binding.rcPlayLayout.setOnClickListener(DebouncedClickListener {
            currentAudio?.let {
                onFloatPlayerClickListener?.onOpen(it)
            }
        })
        // The toggle goes by the view's displayed state: only Pause sends onPlay, and every other
        // state, including loading ones, sends onPause.
        playStateView.setOnClickListener(DebouncedClickListener {
            currentAudio?.let {
                if (playStateView.playState == PlayState.Pause) {
                    onFloatPlayerClickListener?.onPlay(it)
                } else {
                    onFloatPlayerClickListener?.onPause(it)
                }
            }
        })

        binding.playListImage.setOnClickListener(DebouncedClickListener {
            currentAudio?.let {
                onFloatPlayerClickListener?.onClose(it)
            }
        })

        binding.rcLiveLayout.setOnClickListener(DebouncedClickListener {
            // Room info is read at click time, so a click after the room was cleared is ignored.
            val roomInfo = LiveController.roomInfo ?: return@DebouncedClickListener
            LiveController.openRoom(roomInfo.hostUser, LiveRoomSource.HomeFloating.code)
        })

        binding.liveCloseIcon.setOnClickListener(DebouncedClickListener {
            LiveController.leaveLive()
        })
    }

    private fun setLiveInfoView(roomInfo: LiveRoomInfo) {
        binding.root.isVisible = true
        binding.rcPlayLayout.isVisible = false
        binding.rcLiveLayout.isVisible = true

        binding.tvLiveTitle.setTextIfChanged(roomInfo.roomTitle)
        binding.tvLiveName.setTextIfChanged(roomInfo.hostUser.nickNameEx)

        binding.rivLiveImage.loadImageWithOptions(
            roomInfo.hostUser.coverImage,
            R.drawable.icon_placeholder_shape,
            ImageLoadOptions.DEFAULT,
            cacheStrategy = DiskCacheStrategy.ALL,
        )
        // The same cover is loaded a second time with a blur transformation to serve as the card
        // background.
        binding.ivLiveBlurImage.loadImageWithOptions(
            roomInfo.hostUser.coverImage,
            options = ImageLoadOptions.DEFAULT,
            transformation = BlurTransformation(20, 5),
            cacheStrategy = DiskCacheStrategy.ALL,
        )
        binding.svgaLive.playSvga("live_white.svga")
    }

    private fun setPlayInfoView(audioEntity: AudioEntity) {
        binding.root.isVisible = true
        binding.rcPlayLayout.isVisible = true
        binding.rcLiveLayout.isVisible = false

        binding.svgaLive.startOrStop(true)

        binding.tvAudioTitle.setTextIfChanged(audioEntity.chapterName)
        binding.rivPlayImage.loadImageWithOptions(
            audioEntity.coverUrl,
            R.drawable.icon_placeholder_shape,
            ImageLoadOptions.DEFAULT,
            cacheStrategy = DiskCacheStrategy.ALL,
        )
        binding.ivPlayBlurImage.loadImageWithOptions(
            audioEntity.coverUrl,
            options = ImageLoadOptions.DEFAULT,
            transformation = BlurTransformation(20, 5),
            cacheStrategy = DiskCacheStrategy.ALL,
        )
    }

    fun attachLifecycle(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                // The LiveData is observed with source as owner, so it stops delivering once that
                // owner is destroyed; syncWithPlayer then catches up on playback that began before
                // the listener existed.
                AudioPlayerController.addListener(this)
                LiveController.roomInfoLiveData.observe(source, this)
                syncWithPlayer()
            }

            Lifecycle.Event.ON_DESTROY -> {
                // After this, the view reacts to nothing until attachLifecycle is called again.
                source.lifecycle.removeObserver(this)
                AudioPlayerController.removeListener(this)
            }

            else -> {}
        }
    }

    /**
     * Sync playback state
     */
    fun syncWithPlayer() {
        // currentAudio must be set before the updates below, because they filter by currentAudioId
        // and by whether the audio card is visible.
        currentAudio = AudioPlayerController.currentEntity
        refreshContent()
        // If refreshContent showed the live card, both updates return early because rcPlayLayout
        // is hidden.
        currentAudio?.let { item ->
            updatePlayState(item.id, AudioPlayerController.playbackState)
            updateProgress(
                item.id,
                AudioPlayerController.currentPosition,
                AudioPlayerController.duration,
            )
        }
    }

    // live

    override fun onChanged(value: LiveRoomInfo?) {
        // The delivered value is ignored; refreshContent re-reads LiveController.roomInfo itself.
        refreshContent()
    }

    interface OnFloatPlayerClickListener {
        fun onOpen(audioEntity: AudioEntity)
        fun onPlay(audioEntity: AudioEntity)
        fun onClose(audioEntity: AudioEntity)
        fun onPause(audioEntity: AudioEntity)
    }

    // AudioPlayerListener methods

    override fun onProgress(player: AudioPlayer, entity: AudioEntity, progress: Long, total: Long) {
        updateProgress(entity.id, progress, total)
    }

    override fun onStateChanged2(player: AudioPlayer, entity: AudioEntity, state: PlayerState) {
        // Only an active state makes another entity current; an inactive state for a different id
        // leaves currentAudio alone, and updatePlayState then ignores it through the id check.
        if (state.isActive()) {
            if (entity.id != currentAudioId) {
                currentAudio = entity
                refreshContent()
            }
        }
        // Runs after the possible switch, so a newly current entity gets its state applied in the
        // same callback.
        updatePlayState(entity.id, state)
        when (state) {
            // When buffering begins, reset progress
            PlayerState.Preparing, PlayerState.DataLoading -> {
                // Example: switching to a new track while the bar shows 80 resets it to 0 until
                // the player reports progress.
                updateProgress(entity.id, 0L, 0L)
            }

            // When ready, fetch duration and position
            PlayerState.Prepared -> {
                val position = AudioPlayerController.currentPosition
                val duration = AudioPlayerController.duration
                updateProgress(entity.id, position, duration)
            }

            else -> {}
        }
    }

    fun refreshContent() {
        val roomInfo = LiveController.roomInfo
        val audioEntity = currentAudio
        // A preview room does not take the card, so playback audio still shows underneath it.
        if (roomInfo != null && !roomInfo.preview) {
            setLiveInfoView(roomInfo)
        } else if (audioEntity != null) {
            setPlayInfoView(audioEntity)
        } else {
            binding.root.isVisible = false
            binding.rcPlayLayout.isVisible = false
            binding.rcLiveLayout.isVisible = false
            binding.svgaLive.startOrStop(true)
        }
    }

    /**
     * Update progress
     */
    fun updateProgress(audioId: Long, progress: Long, total: Long) {
        // Stale callbacks for an entity that is no longer current would otherwise move this bar.
        if (audioId != currentAudioId) {
            return
        }
        // Updates that arrive while the live card is shown are not stored; the bar changes again
        // only on the next callback or syncWithPlayer.
        if (binding.rcPlayLayout.visibility != View.VISIBLE) {
            return
        }
        val percent = PlayerStateMapper.calculateProgress(progress, total)
        // The fraction is scaled to whole percent and truncated, so 0.257 becomes 25.
        binding.playProgress.progress = (percent * 100).toInt()
    }

    /**
     * Update play/pause state
     */
    fun updatePlayState(audioId: Long, state: PlayerState) {
        if (audioId != currentAudioId) {
            return
        }
        if (binding.rcPlayLayout.visibility != View.VISIBLE) {
            return
        }
        // The mapper is used as a receiver so that its toControlState extension is in scope.
        val controlState = with(PlayerStateMapper) { state.toControlState() }
        // A null mapping leaves the previously shown play state in place.
        if (controlState != null) {
            playStateView.playState = controlState
        }
    }

    /**
     * Get current play state as PlayState enum
     */
    fun getCurrentPlayState(): PlayState {
        // Returns the displayed state, which can lag the player when updates were skipped by the
        // checks above.
        return playStateView.playState
    }

}
