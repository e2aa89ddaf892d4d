/*
 * Shows the playback position as two time labels and a seek bar, and reports user drags in
 * milliseconds. Callers push positions through updateDurations or the two duration setters. The
 * current-position setter turns milliseconds into a 0–100 percentage for the seek bar, and user
 * moves on the bar are turned back into milliseconds for the listener. Time labels get fixed
 * widths for common text lengths, so they do not shift as digits change.
 */
package com.dalsato.soda.biz.audio.view

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.support.AudioTimeFormatter
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.base.utils.ext.measureTextWidth
import com.dalsato.base.utils.ext.setWidth as setLayoutWidth
import com.dalsato.soda.databinding.LayoutAudioPlayProgressBinding
import kotlin.math.ceil

class AudioPlayProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), SeekBar.OnSeekBarChangeListener {

    var onSeekProgressChangedListener: OnSeekProgressListener? = null


    private val binding = LayoutAudioPlayProgressBinding.inflate(
            viewInflater,
            this
    )
    /**
     * 单位ms
     */
    var totalDurationMs: Long = -1L
        set(value) {
            // Setting the total refreshes only its label; the seek bar is recomputed on the next
            // current-position set.
            field = value
            setTotalDurationText(value)
        }
    val sbProgress: SeekBar
        get() = binding.sbProgress

    private val tvAudioCurrentDuration: TextView
        get() = binding.tvAudioCurrentDuration

    private val tvAudioTotalDuration: TextView
        get() = binding.tvAudioTotalDuration

    /**
     * 单位ms
     */
    var currentDurationMsg: Long = -1L
        set(value) {
            field = value
            val progress: Int
            var fixValue = value
            // Zero skips the division, which would otherwise use a total that may still be -1 or
            // 0. Example: 30000 of 120000 ms gives progress 25.
            if (fixValue != 0L) {
                progress = (fixValue * 100.0f / totalDurationMs).toInt()
            } else {
                fixValue = 0
                progress = 0
            }
            setCurrentDurationText(fixValue)
            setSeekBar(progress)
        }

    /**
     * This is true between the start and stop of a drag on the seek bar; callers can read it, but
     * only this class sets it.
     */
    var touching = false
        private set

    init {
        sbProgress.setOnSeekBarChangeListener(this)
    }

    private fun setSeekBar(progress: Int) {
        sbProgress.progress = progress
    }

    /**
     * Cached label widths in pixels, measured on first use; 0 means not yet measured.
     */
    private var currentShortWidth = 0
    private var currentLongWidth = 0
    private var totalShortWidth = 0
    private var totalLongWidth = 0

    private fun setCurrentDurationText(currentDurationMs: Long) {
        val currentDuration = AudioTimeFormatter.formatDuration(currentDurationMs)
        // Only 8- and 5-character strings get a fixed width, measured from a run of zero glyphs;
        // other lengths wrap content.
        val fixWidth = when (currentDuration.length) {
            8 -> {
                if (currentLongWidth == 0) {
                    currentLongWidth =
                        ceil(tvAudioCurrentDuration.paint.measureText("0000000")).toInt()
                }
                currentLongWidth
            }

            5 -> {
                if (currentShortWidth == 0) {
                    currentShortWidth =
                        ceil(
                            tvAudioCurrentDuration.paint.measureText("00000")
                        ).toInt()
                }
                currentShortWidth
            }

            else -> ConstraintLayout.LayoutParams.WRAP_CONTENT
        }
        // Layout params are only touched when the width differs.
        if (tvAudioCurrentDuration.width != fixWidth) {
            tvAudioCurrentDuration.setLayoutWidth(fixWidth)
        }
        tvAudioCurrentDuration.text = currentDuration

    }


    private fun setTotalDurationText(totalDurationMs: Long) {
        val totalDuration = AudioTimeFormatter.formatDuration(totalDurationMs)
        val fixWidth = when (totalDuration.length) {
            8 -> {
                if (totalLongWidth == 0) {
                    totalLongWidth =
                        ceil(tvAudioTotalDuration.paint.measureText("0000000")).toInt()
                }
                totalLongWidth
            }

            5 -> {
                if (totalShortWidth == 0) {
                    totalShortWidth =
                        ceil(
                            tvAudioTotalDuration.measureTextWidth("00000")
                        ).toInt()
                }
                totalShortWidth
            }

            else -> ConstraintLayout.LayoutParams.WRAP_CONTENT
        }
        if (tvAudioTotalDuration.width != fixWidth) {
            tvAudioTotalDuration.setLayoutWidth(fixWidth)
        }
        tvAudioTotalDuration.text = totalDuration
    }

    /**
     * The total is applied before the current value so the percentage uses the new total; equal
     * values are skipped to avoid reformatting.
     */
    fun updateDurations(currentDuration: Long, totalDuration: Long) {
        if (totalDuration != totalDurationMs) {
            totalDurationMs = totalDuration
        }
        if (currentDuration != currentDurationMsg) {
            currentDurationMsg = currentDuration
        }
    }

    /**
     * The listener is dropped on detach and must be set again after reattaching.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onSeekProgressChangedListener = null
    }

    interface OnSeekProgressListener {
        fun onSeekProgress(currentDurationMs: Long, totalDurationMs: Long)
        fun onSeekStarted(currentDurationMs: Long, totalDurationMs: Long)
        fun onSeekStopped(currentDurationMs: Long, totalDurationMs: Long)
    }

    /**
     * Only user moves are converted. Setting progress from code reaches here with fromUser false,
     * so the setter does not loop. Converting percent back to ms rounds up: progress 50 of 1001 ms
     * gives (50050 + 99) / 100 = 501.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            currentDurationMsg = (progress * totalDurationMs + 99) / 100
            onSeekProgressChangedListener?.onSeekProgress(currentDurationMsg, totalDurationMs)
        }
    }

    /**
     * Reports the position held when the drag begins.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        touching = true
        onSeekProgressChangedListener?.onSeekStarted(currentDurationMsg, totalDurationMs)
    }

    /**
     * Reports the last position set during the drag.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        touching = false
        onSeekProgressChangedListener?.onSeekStopped(currentDurationMsg,
                totalDurationMs)
    }
}
