/*
 * A custom view with previous, next and play/pause controls that forwards debounced clicks to one
 * settable listener. The play/pause click picks its callback from the state last shown, which
 * setAudioPlayState updates. The listener is dropped on detach.
 */
package com.dalsato.soda.biz.audio.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import audio.mapper.PlayState
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.soda.databinding.LayoutAudioPlayControlViewBinding
import com.dalsato.soda.widgets.AudioPlayerViewPlayStateView

class AudioPlayControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = LayoutAudioPlayControlViewBinding.inflate(
        viewInflater,
        this
    )
    interface OnAudioControlClickListener {
        fun onNextClick()
        fun onPreviousClick()
        fun onPlayClick()
        fun onPauseClick()
    }

    /**
     * Reads the state from the play-state widget, so it reflects only what was last set there.
     */
    val audioPlayCurrentState: PlayState get() = playStateView.playState

    var onAudioControlClickListener: OnAudioControlClickListener? = null

    private val playStateView: AudioPlayerViewPlayStateView get() = binding.psvPlayState

    init {

        binding.imgAudioProgressBackward.setOnClickListener(DebouncedClickListener {
            onAudioControlClickListener?.onPreviousClick()
        })
        binding.imgAudioProgressForeward.setOnClickListener(DebouncedClickListener {
            onAudioControlClickListener?.onNextClick()
        })
        playStateView.setOnClickListener(
            DebouncedClickListener {
                // A current state of Pause calls onPauseClick, and any other state calls
                // onPlayClick.
                if (audioPlayCurrentState == PlayState.Pause) {
                    onAudioControlClickListener?.onPauseClick()
                } else {
                    onAudioControlClickListener?.onPlayClick()
                }
            }
        )
    }

    fun setAudioPlayState(state: PlayState) {
        playStateView.playState = state
    }

    /**
     * Clearing the listener drops the reference to the caller; a reattached view needs a new
     * listener to report clicks.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onAudioControlClickListener = null
    }
}
