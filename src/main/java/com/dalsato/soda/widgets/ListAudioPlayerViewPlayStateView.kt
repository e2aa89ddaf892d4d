/*
 * Shows the play state of one bound audio item in a list row: a play/pause icon, a loading
 * spinner, an optional progress bar and a duration text. In init, styled attributes are read into
 * private properties whose setters push each value straight into the inflated binding. After bind
 * stores the entity, the updatePlayState and updatePosition calls compare ids, so only the row
 * whose entity matches the one passed in follows the player. updatePlayState falls back to Pause
 * when the ids differ. Changes to playState drive refreshState, which swaps the icon and spinner,
 * and taps on the icon are forwarded to OnAudioPlayerListener according to that state.
 */
package com.dalsato.soda.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import androidx.constraintlayout.widget.ConstraintLayout
import app.audio.AudioPlayerController
import app.audio.PlayerState
import app.ui.support.AudioTimeFormatter
import app.ui.support.PlayerStateMapper
import app.util.ResourceUtils
import audio.mapper.PlayState
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.base.utils.ext.setSize
import com.dalsato.base.utils.ext.setTextIfChanged
import com.dalsato.player.audio.core.AudioEntity
import com.dalsato.soda.R
import com.dalsato.soda.databinding.LayoutListAudoPlayStateViewBinding

/**
 * 播放状态显示视图
 * 支持开始/暂停/加载进度/播放时长的显示
 */
@SuppressLint("CustomViewStyleable")
class ListAudioPlayerViewPlayStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {


    /**
     * Declared before init so the setters that init triggers can already reach the child views;
     * Kotlin runs property initializers and init blocks in source order.
     */
    private val binding: LayoutListAudoPlayStateViewBinding =
        LayoutListAudoPlayStateViewBinding.inflate(viewInflater, this)

    /**
     * Stays null until bind is called; while it is null, taps on the icon do nothing.
     */
    private var audioEntity: AudioEntity? = null

    /**
     * When this is false, updateProgress returns at once and the bar stays GONE. init assigns it
     * from the attribute, so the setter runs even for the default false.
     */
    private var progressNeedVisible: Boolean = false
        set(value) {
            field = value
            progressVisible = if (value) VISIBLE else GONE
        }

    /**
     * Caches the bar's visibility so updateProgress writes it only when it changes. The initial
     * VISIBLE is always replaced in init through progressNeedVisible.
     */
    private var progressVisible = VISIBLE
        set(value) {
            field = value
            binding.pbPlayProgress.visibility = value
        }

    /**
     * The value comes from getDimensionPixelSize, so it is applied in raw pixels rather than being
     * scaled again as sp.
     */
    private var durationTextSize = 0
        set(value) {
            field = value;
            binding.tvAudioPlayDuration.setTextSize(TypedValue.COMPLEX_UNIT_PX, value.toFloat())
        }

    private var durationPlayingTextColor = 0
        set(value) {
            field = value
            binding.tvAudioPlayDuration.setTextColor(value)
        }

    private var durationCompleteColor = 0

    /**
     * The same start margin goes on both the duration text and the progress bar, so both start the
     * same distance after the icon.
     */
    private var iconToTextMargin = 0
        set(value) {
            field = value
            (binding.tvAudioPlayDuration.layoutParams as LayoutParams).marginStart = value;
            (binding.pbPlayProgress.layoutParams as LayoutParams).marginStart = value
        }

    private var loadingBackgroundColor = 0
        set(value) {
            field = value;
            binding.pbPlayLoading.setBackgroundColor(value)
        }

    private var loadingTintColor: ColorStateList? = null
        set(value) {
            field = value
            binding.pbPlayLoading.indeterminateTintList = value
        }

    private var playIconSize = 0
        set(value) {
            field = value
            binding.imgAudioPlayState.setSize(value, value)
        }

    private var playLoadingSize = 0
        set(value) {
            field = value
            binding.pbPlayLoading.setSize(value, value)
        }

    /**
     * Reassigning either icon redraws at once, so the image matches the current playState without
     * waiting for a state change.
     */
    private var iconStatePlayingDrawable: Drawable? = null
        set(value) {
            field = value
            refreshState()
        }

    private var iconStatePauseDrawable: Drawable? = null
        set(value) {
            field = value
            refreshState()
        }

    private var loadingDrawable: Drawable? = null
        set(value) {
            field = value
            this.binding.pbPlayLoading.setIndeterminateDrawable(value)
        }

    var onAudioPlayerListener: OnAudioPlayerListener? = null

    /**
     * Equal values are ignored, so refreshState runs only on a real change. Because the initial
     * value is already Pause, assigning Pause again shows nothing; the pause icon first appears
     * through the drawable setters in init.
     */
    private var playState: PlayState = PlayState.Pause
        set(value) {
            if (field == value) {
                return
            }
            field = value
            refreshState()
        }

    /**
     * Every assignment below goes through a setter that touches the binding. An attribute missing
     * from the layout falls back to the given resource default.
     */
    init {
        val typedArray =
            context.obtainStyledAttributes(
                attrs,
                R.styleable.ListAudioPlayerViewPlayStateView
            )
        typedArray.apply {
            loadingTintColor =
                getColorStateList(R.styleable.ListAudioPlayerViewPlayStateView_sv_loadingTintColor)

            loadingBackgroundColor =
                getColor(
                    R.styleable.ListAudioPlayerViewPlayStateView_sv_loadingBackgroundColor,
                    ResourceUtils.getColor(com.dalsato.res.R.color.transparent, context)
                )

            playIconSize =
                getDimensionPixelSize(
                    R.styleable.ListAudioPlayerViewPlayStateView_sv_playIconSize,
                    ResourceUtils.getDimensionPixelSize(com.dalsato.res.R.dimen.dp_36)
                )

            playLoadingSize =
                getDimensionPixelSize(
                    R.styleable.ListAudioPlayerViewPlayStateView_sv_playLoadingSize,
                    ResourceUtils.getDimensionPixelSize(com.dalsato.res.R.dimen.dp_36)
                )

            progressNeedVisible =
                getBoolean(
                    R.styleable.ListAudioPlayerViewPlayStateView_sv_progressNeedVisible, false
                )

            durationTextSize = getDimensionPixelSize(
                R.styleable.ListAudioPlayerViewPlayStateView_sv_durationTextSize,
                ResourceUtils.getDimensionPixelSize(com.dalsato.res.R.dimen.dp_13)

            )

            durationPlayingTextColor = getColor(
                R.styleable.ListAudioPlayerViewPlayStateView_sv_durationPlayingColor,
                ResourceUtils.getColor(com.dalsato.res.R.color.color_2b2b29, context)
            )

            durationCompleteColor = getColor(
                R.styleable.ListAudioPlayerViewPlayStateView_sv_durationCompleteColor,
                ResourceUtils.getColor(com.dalsato.res.R.color.color_80807A, context)
            )

            iconToTextMargin = getDimensionPixelSize(
                R.styleable.ListAudioPlayerViewPlayStateView_sv_iconToTextMargin,
                ResourceUtils.getDimensionPixelSize(com.dalsato.res.R.dimen.dp_8)
            )

            // getDrawable returns null for an absent attribute, so the elvis operator supplies the
            // bundled icon.
            iconStatePlayingDrawable =
                getDrawable(R.styleable.ListAudioPlayerViewPlayStateView_sv_iconPlaying)
                    ?: ResourceUtils.getDrawable(R.drawable.icon_list_audio_play_state_playing, context)

            iconStatePauseDrawable =
                getDrawable(R.styleable.ListAudioPlayerViewPlayStateView_sv_iconPause)
                    ?: ResourceUtils.getDrawable(R.drawable.icon_list_audio_play_state_stop, context)

            loadingDrawable =
                getDrawable(R.styleable.ListAudioPlayerViewPlayStateView_sv_iconLoading)
                    ?: ResourceUtils.getDrawable(R.drawable.list_audio_play_loading_drawable, context)
        }
        // The TypedArray must be released only after every value has been read from it.
        typedArray.recycle()
        setupPlayClick()
    }

    private fun setupPlayClick() {
        // When the state is Pause, a tap asks to play. When it is Start or Loading, a tap asks to
        // pause.
        binding.imgAudioPlayState.setOnClickListener(DebouncedClickListener {
            if (audioEntity != null) {
                if (playState == PlayState.Pause) {
                    onAudioPlayerListener?.onPlay()

                } else {
                    onAudioPlayerListener?.onPause()
                }
            }
        })
    }

    private fun setDurationText(text: String) {
        binding.tvAudioPlayDuration.setTextIfChanged(text)
    }

    /**
     * The row takes the controller's current entity and state, so a row rebound while its audio
     * plays shows Start at once. Passing the same entity to updatePosition always passes its id
     * check, so the text and bar start from the entity's saved position and chapter length.
     */
    fun bind(audioEntity: AudioEntity) {
        this.audioEntity = audioEntity
        val entity = AudioPlayerController.currentEntity
        val state = AudioPlayerController.playbackState
        updatePlayState(entity, state)
        updatePosition(
            audioEntity = audioEntity,
            audioEntity.userPlayDurationMs,
            audioEntity.chapterDurationMs
        )
    }


    fun updateDurationText(position: Long, duration: Long) {
        setDurationText(AudioTimeFormatter.formatDuration(position, duration))
    }

    /**
     * Example: position 0 hides the bar and returns, while 5000 shows it. A negative position
     * matches neither branch and keeps the previous visibility. The progress value is written only
     * for the controller's current entity while it is in Start; a mapper result of 0.25 becomes
     * 25.
     */
    fun updateProgress(position: Long, duration: Long) {
        if (!progressNeedVisible) {
            return
        }
        if (position > 0 && progressVisible != VISIBLE) {
            progressVisible = VISIBLE
        } else if (position == 0L && progressVisible != GONE) {
            progressVisible = GONE
        }
        if (progressVisible != VISIBLE) {
            return
        }
        val binding = binding
        // 更新当前播放音频进度
        if (audioEntity?.id == AudioPlayerController.currentEntityId &&
            playState == PlayState.Start
        ) {
            binding.pbPlayProgress.progress =
                (PlayerStateMapper.calculateProgress(position, duration) * 100).toInt()
        }
    }

    /**
     * The ids also match when both are null. When toControlState yields null, the current
     * playState is kept. A row that is not the one passed in is forced to Pause, so only one row
     * shows playing or loading.
     */
    fun updatePlayState(audioEntity: AudioEntity?, state: PlayerState) {


        if (this.audioEntity?.id == audioEntity?.id) {
            with(PlayerStateMapper) { state.toControlState() }?.let { playState = it }
        } else {
            playState = PlayState.Pause
        }
    }

    /**
     * Loading makes the icon INVISIBLE rather than GONE, so it still holds its place in the layout
     * while the spinner is shown. Start and Pause remove the spinner with GONE.
     */
    fun refreshState() {
        val binding = binding
        when (playState) {
            PlayState.Loading -> {
                with(binding) {
                    imgAudioPlayState.visibility = INVISIBLE
                    pbPlayLoading.visibility = VISIBLE
                }
            }

            PlayState.Start -> {
                with(binding) {
                    imgAudioPlayState.visibility = VISIBLE
                    pbPlayLoading.visibility = GONE
                    imgAudioPlayState.setImageDrawable(iconStatePlayingDrawable)
                }
            }

            PlayState.Pause -> {
                with(binding) {
                    imgAudioPlayState.visibility = VISIBLE
                    pbPlayLoading.visibility = GONE
                    imgAudioPlayState.setImageDrawable(iconStatePauseDrawable)
                }
            }
        }
    }


    /**
     * Position updates for any other entity are dropped, so one broadcast can be sent to every
     * visible row.
     */
    fun updatePosition(audioEntity: AudioEntity?, position: Long, duration: Long) {
        if (this.audioEntity?.id == audioEntity?.id) {
            updateProgress(position, duration)
            updateDurationText(position, duration)
        }
    }


    /**
     * Set on onAudioPlayerListener to receive the play and pause requests from icon taps; the view
     * does not change playState itself when it calls these.
     */
    interface OnAudioPlayerListener {
        //播放
        fun onPlay()

        //暂停
        fun onPause()
    }
}
