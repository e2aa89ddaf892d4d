/*
 * A list-row audio control for one bound AudioEntity: a play/pause/loading button, a
 * remaining-time or completed label, and a progress bar. bindAudio stores the entity and compares
 * it with AudioPlayerController's current entity and playback state to pick either live state or
 * the reset look. Once registerCallback has added the view as an AudioPlayerListener,
 * onStateChanged2 drives the icons through the currentPlayerState setter, and onProgress drives
 * text and bar through updateProgress. Clicks are debounced and routed to AudioClientManager or to
 * the owner's callbacks. The listener is removed on detach and is not re-added on attach.
 */
package com.dalsato.soda.biz.album.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.RelativeLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.base.utils.ext.setWidth
import com.dalsato.base.utils.ext.setLeftMargin
import com.dalsato.base.utils.ext.setSize
import com.dalsato.base.utils.ext.setTopMargin
import com.dalsato.player.audio.core.AudioEntity
import com.dalsato.player.audio.core.AudioPlayer
import com.dalsato.soda.R
import com.dalsato.soda.biz.audio.manager.AudioClientManager
import com.dalsato.soda.databinding.LayoutListAudioPlayViewBinding
import log.Logger
import app.audio.AudioPlayerController
import app.audio.AudioPlayerListener
import app.audio.PlayerState
import app.audio.isActive
import audio.mapper.PlayState
import app.ui.support.AudioTimeFormatter
import app.ui.support.PlayerStateMapper
import app.util.ResourceUtils

class ListAudioPlayView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : RelativeLayout(context, attrs, defStyleAttr),
        AudioPlayerListener {
        // Pixel sizes for the two layouts, pushed onto the child views by applyStyle.
        data class PlayStyle(
            val timeTextSizePx: Int,
            val progressMarginTop: Int,
            val progressWidth: Int,
            val playButtonMarginStart: Int,
            val playButtonSize: Int,
            val loadingSize: Int,
            val iconSize: Int,
        ) {
            companion object {
                /**
                 * Each dimen is resolved to pixels when the companion object is first accessed.
                 * The two presets differ only in text size, button size, loading size and icon
                 * size.
                 */
                val small =
                    PlayStyle(
                        timeTextSizePx = ResourceUtils.getDimensionPixelSize2(com.dalsato.res.R.dimen.dp_13),
                        progressMarginTop = ResourceUtils.getDimensionPixelSize2(com.dalsato.res.R.dimen.dp_4),
                        progressWidth = ResourceUtils.getDimensionPixelSize2(com.dalsato.res.R.dimen.dp_100),
                        playButtonMarginStart = ResourceUtils.getDimensionPixelSize2(com.dalsato.res.R.dimen.dp_12),
                        playButtonSize = ResourceUtils.getDimensionPixelSize2(com.dalsato.res.R.dimen.dp_36),
                        loadingSize = ResourceUtils.getDimensionPixelSize2(com.dalsato.res.R.dimen.dp_16),
                        iconSize = ResourceUtils.getDimensionPixelSize2(com.dalsato.res.R.dimen.dp_16),
                    )

                val large =
                    PlayStyle(
                        timeTextSizePx = ResourceUtils.getDimensionPixelSize2(com.dalsato.res.R.dimen.dp_14),
                        progressMarginTop = ResourceUtils.getDimensionPixelSize2(com.dalsato.res.R.dimen.dp_4),
                        progressWidth = ResourceUtils.getDimensionPixelSize2(com.dalsato.res.R.dimen.dp_100),
                        playButtonMarginStart = ResourceUtils.getDimensionPixelSize2(com.dalsato.res.R.dimen.dp_12),
                        playButtonSize = ResourceUtils.getDimensionPixelSize2(com.dalsato.res.R.dimen.dp_60),
                        loadingSize = ResourceUtils.getDimensionPixelSize2(com.dalsato.res.R.dimen.dp_24),
                        iconSize = ResourceUtils.getDimensionPixelSize2(com.dalsato.res.R.dimen.dp_24),
                    )
            }
        }

        // Stays null until bindAudio is called; while it is null, clicks only log and player
        // callbacks never touch the progress views.
        private var audio: AudioEntity? = null

        // Fired only when the clicked audio is not the controller's current entity; in that case
        // the view starts nothing itself.
        var onStartPlayAudio: ((AudioEntity) -> Unit)? = null
        // Fired both when switching audio and when the same, inactive audio is played again; not
        // fired when the same audio is already active.
        var onStartClick: ((AudioEntity) -> Unit)? = null

        private val binding =
            LayoutListAudioPlayViewBinding.inflate(viewInflater, this)

        // Starts as Pause, so setting Pause again during init skips updateStateViews; resetPlayUi
        // sets the icon views directly for that reason.
        private var currentPlayerState: PlayState = PlayState.Pause
            set(value) {
                // Re-emitting the same state leaves the views as they are. Note that resetPlayUi
                // also returns this field to Pause.
                if (field == value) return
                field = value
                updateStateViews()
            }

        // The initializer writes the backing field without running the setter, so applyStyle first
        // runs from the assignment in init.
        var playStyle: PlayStyle = PlayStyle.small
            set(value) {
                field = value
                applyStyle(value)
            }

        init {
            context.obtainStyledAttributes(attrs, R.styleable.ListAudioPlayView).apply {
                // An lapv_style value of 1 selects large; any other value, including a missing
                // attribute (default 0), selects small. recycle must come after the read.
                playStyle =
                    if (getInt(R.styleable.ListAudioPlayView_lapv_style, 0) == 1) {
                        PlayStyle.large
                    } else {
                        PlayStyle.small
                    }
                recycle()
            }
            // A max of 100 matches the 0–100 percentage that calcProgressPercent returns.
            binding.progressPb.max = 100
            binding.progressPb.progress = 0
            // audio is still null here, so this hides the time and the bar and shows the play
            // icon.
            resetPlayUi()

            setOnClickListener(DebouncedClickListener{
                onClickInternal()
            })
        }

        private fun onClickInternal() {
            val clickedAudio =
                audio ?: run {
                    Logger.warn("onClickInternal cancel: audioEntity is null")
                    return
                }

            val currentEntity = AudioPlayerController.currentEntity
            val state = AudioPlayerController.playbackState

            // 同一首音频：播放中则缓存，暂停/停止则继续
            if (currentEntity != null && clickedAudio.id == currentEntity.id) {
                // For the same audio in an active state, only cacheAudioEntity runs, and neither
                // callback fires.
                if (state.isActive()) {
                    AudioClientManager.cacheAudioEntity(clickedAudio)
                } else {
                    AudioClientManager.playAudio(clickedAudio)
                    onStartClick?.invoke(clickedAudio)
                }
                return
            }

            // 切换音频
            onStartPlayAudio?.invoke(clickedAudio)
            onStartClick?.invoke(clickedAudio)
        }

        // The saved position from AudioClientManager wins; without one, the entity's own
        // userPlayDurationMs and chapterDurationMs are used. The state is always forced back to
        // Pause.
        private fun resetPlayUi() {
            audio?.let { current ->
                AudioClientManager.getAudioPosition(current.id)?.let { pos ->
                    updateProgress(current, pos.position, pos.duration)
                } ?: updateProgress(current, current.userPlayDurationMs, current.chapterDurationMs)
            } ?: run {
                binding.tvTime.isInvisible = true
                binding.progressPb.isGone = true
            }
            currentPlayerState = PlayState.Pause
            binding.ivIcon.isVisible = true
            binding.ivIcon.setImageResource(R.drawable.icon_play24_mini)
            binding.loadingPb.isVisible = false
        }

        // The state is set before the progress. Start or Loading first makes the bar visible, and
        // updateProgress may then hide it again, for example on completion.
        private fun updatePlayState(
            audioEntity: AudioEntity,
            state: PlayState,
        ) {
            currentPlayerState = state
            AudioClientManager.getAudioPosition(audioEntity.id)?.let { pos ->
                updateProgress(audioEntity, pos.position, pos.duration)
            } ?: updateProgress(audioEntity, audioEntity.userPlayDurationMs, audioEntity.chapterDurationMs)
        }

        // Pause leaves the progress bar as it is. Loading hides the icon without changing its
        // image.
        private fun updateStateViews() {
            when (currentPlayerState) {
                PlayState.Pause -> {
                    binding.ivIcon.isVisible = true
                    binding.ivIcon.setImageResource(R.drawable.icon_play24_mini)
                    binding.loadingPb.isVisible = false
                }

                PlayState.Start -> {
                    binding.ivIcon.isVisible = true
                    binding.ivIcon.setImageResource(R.drawable.icon_pause24_mini)
                    binding.loadingPb.isVisible = false
                    binding.progressPb.isVisible = true
                }
                PlayState.Loading -> {
                    binding.ivIcon.isVisible = false
                    binding.loadingPb.isVisible = true
                    binding.progressPb.isVisible = true
                }
            }
        }

        override fun onProgress(
            audioPlayer: AudioPlayer,
            audioEntity: AudioEntity,
            position: Long,
            duration: Long,
        ) {
            // Ticks for other entities are ignored. When the bar is gone (untouched or completed
            // rows), ticks change nothing until a state change shows it again.
            audio?.takeIf { it.id == audioEntity.id }?.let {
                if(binding.progressPb.isVisible)updateProgress(audioEntity, position, duration)
            }
        }

        override fun onStateChanged2(
            audioPlayer: AudioPlayer,
            audioEntity: AudioEntity,
            state: PlayerState,
        ) {
            val current = audio
            if (current != null && audioEntity.id == current.id) {
                // A state change for this entity that maps to null leaves the views unchanged.
                PlayerStateMapper.run { state.toControlState() }?.let {
                    updatePlayState(audioEntity, it)
                }
            } else {
                // Any state change for another entity returns this row to its paused,
                // stored-progress look.
                resetPlayUi()
            }
        }

        // Meant for rebinding, for example in a recycled list row. When the audio differs from the
        // current entity, the row is reset, so no state from a previous binding survives.
        fun bindAudio(audioEntity: AudioEntity) {
            audio = audioEntity
            val current = AudioPlayerController.currentEntity
            val state = AudioPlayerController.playbackState
            val mapped = PlayerStateMapper.run { state.toControlState() }
            if (current != null && current.id == audioEntity.id) {
                mapped?.let { updatePlayState(audioEntity, it) }
            } else {
                resetPlayUi()
            }
        }

        fun calcProgressPercent(
            position: Long,
            duration: Long,
        ): Int {
            // The guard avoids dividing by zero. Example: 30000 of 120000 gives 0.25 × 100 = 25,
            // and 999 of 1000 truncates to 99.
            if (position == 0L || duration == 0L) return 0
            return (position * 1.0f / duration * 1.0f * 100).toInt()
        }

        // The owner must call this; neither init nor attach does, while detach removes the
        // listener, so a reattached view needs another call.
        fun registerCallback() {
            AudioPlayerController.addListener(this)
        }

        fun unregisterCallback() {
            AudioPlayerController.removeListener(this)
        }

        @SuppressLint("SetTextI18n")
        fun updateProgress(
            audioEntity: AudioEntity,
            position: Long,
            duration: Long,
        ) {
            val current = AudioPlayerController.currentEntity

            when {
                // An untouched row that is not current shows only the total duration and no bar.
                position == 0L && (current == null || audioEntity.id != current.id) -> {
                    binding.tvTime.isVisible = true
                    binding.tvTime.isSelected = false
                    binding.tvTime.text = AudioTimeFormatter.format(duration)
                    binding.progressPb.isGone = true
                }

                // On completion, the text is marked selected, "·" and the completed label are
                // appended, and the bar is hidden.
                position == duration -> {
                    binding.tvTime.isVisible = true
                    binding.tvTime.isSelected = true
                    binding.tvTime.text =
                        AudioTimeFormatter.format(duration) +
                        "·${ResourceUtils.getString2(R.string.text_audio_play_completed)}"
                    binding.progressPb.isGone = true
                }
                else -> {
                    binding.tvTime.isVisible = true
                    binding.tvTime.isSelected = false
                    binding.tvTime.text =
                        ResourceUtils.getString2(R.string.text_audio_play_uncompleted) +
                        " " +
                        AudioTimeFormatter.format(duration - position)
                    binding.progressPb.isVisible = true
                    binding.progressPb.progress = calcProgressPercent(position, duration)
                }
            }
        }

        fun applyStyle(style: PlayStyle) {
            // The style values are already pixels, so the unit is PX to avoid scaling them twice.
            // The time text shares the bar's width.
            binding.tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.timeTextSizePx.toFloat())
            binding.tvTime.setWidth(style.progressWidth)
            binding.progressPb.setTopMargin(style.progressMarginTop)
            binding.progressPb.setWidth(style.progressWidth)
            binding.flPlayButton.setLeftMargin(style.playButtonMarginStart)
            binding.flPlayButton.setSize(style.playButtonSize, style.playButtonSize)
            binding.loadingPb.setSize(style.loadingSize, style.loadingSize)
            binding.ivIcon.setSize(style.iconSize, style.iconSize)
        }

        override fun onDetachedFromWindow() {
            // Removed before super, so no player callbacks reach the view after it leaves the
            // window.
            unregisterCallback()
            super.onDetachedFromWindow()
        }
    }
