/*
 * A horizontal row of two labels showing a playback position and a total duration as mm:ss. Set
 * the duration first, then either an absolute position or a 0–1 progress fraction, which is scaled
 * by the stored duration. Each setter stores its value and rewrites its label with a space added
 * on each side.
 */
package com.dalsato.soda.biz.main.recommend.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.soda.databinding.LayoutSeekPositionViewBinding
import java.util.Locale

@SuppressLint("SetTextI18n")
class SeekPositionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
    private val binding: LayoutSeekPositionViewBinding
    private var duration: Long = 0
    private var position: Long = 0
    private val tvPosition: TextView
        get() = binding.tvPosition
    private val tvDuration: TextView
        get() = binding.tvDuration

    /**
     * Divides by 1000 and truncates, so anything under 1000, negatives included, shows 00:00.
     * Minutes are not wrapped into hours: 3725000 becomes 3725 s, shown as 62:05.
     */
    fun formatTime(time: Long): String {
        val second = time / 1000
        if (second < 1) {
            return "00:00"
        } else if (second < 60) {
            return String.format(Locale.getDefault(), "00:%02d", second)
        }
        val minute = second / 60
        val second2 = second % 60
        return String.format(Locale.getDefault(), "%02d:%02d", minute, second2)
    }

    fun setDuration(duration: Long) {
        this.duration = duration
        tvDuration.text = " " + formatTime(duration) + " "
    }

    fun setPosition(position: Long) {
        this.position = position
        tvPosition.text = " " + formatTime(position) + " "
    }

    /**
     * Until a duration is set, the position stays at zero. Otherwise a progress of 0.25 with a
     * duration of 200000 gives 50000, shown as 00:50.
     */
    fun setProgress(progress: Float) {
        if (duration == 0L) {
            setPosition(0)
        } else {
            setPosition((progress * duration).toLong())
        }
    }

    /**
     * The requested orientation is ignored, so the row always stays horizontal.
     */
    override fun setOrientation(orientation: Int) {
        super.setOrientation(LinearLayout.HORIZONTAL)
    }

    init {
        binding = LayoutSeekPositionViewBinding.inflate(viewInflater, this)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }
}
