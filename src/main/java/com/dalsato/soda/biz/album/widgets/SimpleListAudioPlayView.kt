/*
 * A small cover-and-play button for list rows that mirrors the global audio player for one bound
 * AudioEntity. bindAudio stores the entity and sets the icon from AudioPlayerController's current
 * entity and playback state. Once register is called, onStateChanged2 keeps the icon in step for
 * events about that entity and resets it to the play icon for events about any other entity.
 * Clicks either act on the player's current entity directly or hand the bound entity to the
 * callbacks. Detaching from the window removes the listener.
 */
package com.dalsato.soda.biz.album.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.audio.AudioPlayerListener
import app.audio.PlayerState
import app.audio.isActive
import app.ext.loadImageWithPlaceholder
import app.ui.support.PlayerStateMapper
import audio.mapper.PlayState
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.base.utils.ext.setSize
import com.dalsato.player.audio.core.AudioEntity
import com.dalsato.player.audio.core.AudioPlayer
import com.dalsato.soda.R
import com.dalsato.soda.biz.audio.manager.AudioClientManager
import com.dalsato.soda.databinding.LayoutSimpleListAudioPlayViewBinding
import log.Logger

class SimpleListAudioPlayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), AudioPlayerListener {
    /**
     * The three pixel sizes apply to the cover container, the loading bar and the icon
     * respectively.
     */
    data class PlayStyle(val playButtonSize: Int, val loadingSize: Int, val iconSize: Int) {
        companion object {
            val SMALL = PlayStyle(
                app.util.ResourceUtils.getDimensionPixelSize2(com.dalsato.res.R.dimen.dp_24),
                app.util.ResourceUtils.getDimensionPixelSize2(com.dalsato.res.R.dimen.dp_12),
                app.util.ResourceUtils.getDimensionPixelSize2(com.dalsato.res.R.dimen.dp_12)
            )
            val LARGE = PlayStyle(
                app.util.ResourceUtils.getDimensionPixelSize2(com.dalsato.res.R.dimen.dp_32),
                app.util.ResourceUtils.getDimensionPixelSize2(com.dalsato.res.R.dimen.dp_16),
                app.util.ResourceUtils.getDimensionPixelSize2(com.dalsato.res.R.dimen.dp_16)
            )
        }
    }

    /**
     * This stays null until bindAudio is called, and clicks are ignored while it is null.
     */
    private var currentAudio: AudioEntity? = null
    /**
     * This is a local copy of the last shown state, used so that setPlayState skips redraws for
     * unchanged states.
     */
    private var playState = PlayState.Pause

    val binding: LayoutSimpleListAudioPlayViewBinding = LayoutSimpleListAudioPlayViewBinding.inflate(viewInflater, this)
    /**
     * The setter resizes the views immediately, which is why assigning it in init applies the XML
     * style.
     */
    var playStyle: PlayStyle = PlayStyle.SMALL
        set(value) {
            field = value
            applyStyle(value)
        }

    var onStartPlayAudio: ((audio: AudioEntity) -> Unit)? = null
    var onStartClick: ((audio: AudioEntity) -> Unit)? = null


    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SimpleListAudioPlayView)
        val type = typedArray.getInt(
            R.styleable.SimpleListAudioPlayView_slapv_style,
            0
        )
        // A slapv_style of 1 selects LARGE. Any other value, including the default 0 when the
        // attribute is absent, selects SMALL.
        playStyle = when (type) {
            1 -> PlayStyle.LARGE
            else -> PlayStyle.SMALL
        }
        typedArray.recycle()
        resetPlayIcon()
        // Event
        setOnClickListener(DebouncedClickListener { onItemClick() })
    }

    private fun onItemClick() {
        val audioEntity = currentAudio
        if (audioEntity == null) {
            Logger.w("onClickInternal cancel: audioEntity is null")
            return
        }
        val currentEntity = app.audio.AudioPlayerController.currentEntity
        val playState = app.audio.AudioPlayerController.playbackState
        // Ids are compared, not instances, so a rebound copy of the playing entity still counts as
        // current.
        if (currentEntity != null && audioEntity.id == currentEntity.id) {
           val isActive = playState.isActive()
            // If the entity is active, it is passed to AudioClientManager.cacheAudioEntity.
            // Otherwise it is resumed with playAudio, and only this resume path reports
            // onStartClick.
            if (isActive) {
                // 正在播放
                AudioClientManager.cacheAudioEntity(currentEntity)
            } else {
                // 继续播放
                AudioClientManager.playAudio(currentEntity)
                onStartClick?.invoke(currentEntity)
            }
        } else {
            // For an entity that is not the player's current one, the view starts nothing itself
            // and leaves playback to onStartPlayAudio.
            onStartPlayAudio?.invoke(audioEntity)
            onStartClick?.invoke(audioEntity)
        }
    }

    private fun resetPlayIcon() {
        // This writes Pause directly instead of going through setPlayState, so the play icon is
        // redrawn even when the cached state is already Pause.
        playState = PlayState.Pause
        binding.ivIcon.isVisible = true
        binding.ivIcon.setImageResource(R.drawable.icon_play24_mini)
        binding.loadingPb.isVisible = false
    }

    private fun refreshPlayState() {
        when (playState) {
            PlayState.Pause -> {
                binding.ivIcon.isVisible = true
                binding.ivIcon.setImageResource(R.drawable.icon_play24_mini)
                binding.loadingPb.isVisible = false
            }
            PlayState.Loading -> {
                binding.ivIcon.isVisible = false
                binding.loadingPb.isVisible = true
            }

            PlayState.Start -> {
                binding.ivIcon.isVisible = true
                binding.ivIcon.setImageResource(R.drawable.icon_pause24_mini)
                binding.loadingPb.isVisible = false
            }

            else -> {}
        }
    }

    private fun setPlayState(playState: PlayState) {
        // The guard means repeated identical events cause no view work.
        if (this.playState == playState) return
        this.playState = playState
        refreshPlayState()
    }

    override fun onStateChanged2(audioPlayer: AudioPlayer, audioEntity: AudioEntity, state: PlayerState) {
        // When another entity's event arrives, this row falls back to the play icon. For this
        // entity's events, a null mapping leaves the icon unchanged.
        if (currentAudio != null && audioEntity.id == currentAudio?.id) {
            PlayerStateMapper.run { state.toControlState() }?.let { setPlayState(it) }
        } else {
            resetPlayIcon()
        }
    }

    fun bindAudio(audioEntity: AudioEntity) {
        currentAudio = audioEntity
        binding.ivCover.loadImageWithPlaceholder(
            audioEntity.coverUrl, 8, 8, R.drawable.icon_placeholder_shape
        )
        val currentEntity = app.audio.AudioPlayerController.currentEntity
        // The state is mapped once, before the id check, and is applied only when the ids match.
        val playState = PlayerStateMapper.run { app.audio.AudioPlayerController.playbackState.toControlState() }
        if (currentEntity != null && currentEntity.id == audioEntity.id) {
            playState?.let { setPlayState(it) }
        } else {
            resetPlayIcon()
        }
    }

    fun register() {
        // Icon updates after binding depend on this call, and a view re-attached after
        // onDetachedFromWindow must call it again.
        app.audio.AudioPlayerController.addListener(this)
    }

    fun unregister() {
        app.audio.AudioPlayerController.removeListener(this)
    }

    fun applyStyle(playStyle: PlayStyle) {
        // The cover frame takes playButtonSize on both axes, so the button is always square.
        binding.flCover.setSize(playStyle.playButtonSize, playStyle.playButtonSize)
        binding.loadingPb.setSize(playStyle.loadingSize, playStyle.loadingSize)
        binding.ivIcon.setSize(playStyle.iconSize, playStyle.iconSize)
    }

    override fun onDetachedFromWindow() {
        unregister()
        super.onDetachedFromWindow()
    }
}
