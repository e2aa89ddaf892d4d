/*
 * Lays out its bar views and the loading spinner by hand in onLayout from one stored fraction, so
 * a progress change only records the fraction and requests a new layout. Touches turn an x
 * position into a fraction with progressAt and pass it to updateProgress, the single place that
 * clamps, stores and notifies listeners. The progress setter goes through the same path with
 * fromUser set to false. Thumb visibility is recomputed from thumbMode, tracking and loading
 * whenever one of them changes.
 */
package com.dalsato.soda.biz.main.recommend.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.dalsato.soda.R
import com.dalsato.soda.databinding.LayoutSimpleSeekBarBinding
import com.hjq.shape.config.ShapeType

/**
 * A thin seek bar for the recommend cards: a background track, a progress track and a round thumb.
 * progress is a fraction 0..1; listeners get it also as an integer out of max. A drag (only while
 * enabled) reports start, changes from the user and stop. While loading, an SVGA spinner sits on the
 * thumb.
 */
class SimpleSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * progress is the clamped fraction times max, truncated; value is the clamped fraction itself.
     */
    interface SeekBarListener {
        fun onProgressChanged(fromUser: Boolean, progress: Int, value: Float)
        fun onStartTrackingTouch()
        fun onStopTrackingTouch()
    }

    private val binding: LayoutSimpleSeekBarBinding = LayoutSimpleSeekBarBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Listeners are called in the order they were added.
     */
    private val listeners = mutableListOf<SeekBarListener>()

    /**
     * Only scales the integer progress reported to listeners; the drawn bar uses the fraction
     * alone.
     */
    private var max = 100
    /**
     * Defaults are 8dp and 2dp converted to pixels in init; trackHeight is never read from
     * attributes.
     */
    private var thumbSize: Int
    private var trackHeight: Int
    /** 0: the thumb is always shown; otherwise only while dragging. */
    private var thumbMode = 0
    /**
     * True between a down event and the matching up or cancel; move events outside that span are
     * ignored.
     */
    private var tracking = false
    private var loading = false

    /**
     * Always within 0..1, because updateProgress is its only writer and clamps first.
     */
    private var currentProgress = 0f

    var progress: Float
        get() = currentProgress
        set(value) {
            updateProgress(value, false)
        }

    init {
        val density = resources.displayMetrics.density
        thumbSize = (8 * density).toInt()
        trackHeight = (2 * density).toInt()
        var backgroundColor = Color.parseColor("#33FFFFFF")
        var progressColor = Color.WHITE
        var progressSecondColor: Int? = null
        var thumbColor = Color.WHITE
        var initProgress = 0f
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.SimpleSeekBar)
            backgroundColor = a.getColor(R.styleable.SimpleSeekBar_ssb_backgroundColor, backgroundColor)
            progressColor = a.getColor(R.styleable.SimpleSeekBar_ssb_progressColor, progressColor)
            // The hasValue check keeps the gradient optional: without this attribute the progress
            // track is one solid color.
            if (a.hasValue(R.styleable.SimpleSeekBar_ssb_progressSecondColor)) {
                progressSecondColor = a.getColor(R.styleable.SimpleSeekBar_ssb_progressSecondColor, progressColor)
            }
            thumbColor = a.getColor(R.styleable.SimpleSeekBar_ssb_thumbColor, thumbColor)
            thumbSize = a.getDimensionPixelSize(R.styleable.SimpleSeekBar_ssb_thumbSize, thumbSize)
            thumbMode = a.getInt(R.styleable.SimpleSeekBar_ssb_thumbMode, thumbMode)
            max = a.getInt(R.styleable.SimpleSeekBar_ssb_max, max)
            initProgress = a.getFloat(R.styleable.SimpleSeekBar_ssb_progress, 0f)
            a.recycle()
        }
        // A corner radius of half the track height rounds the track ends; a 4 px track gets a 2 px
        // radius.
        binding.backgroundBar.shapeDrawableBuilder
            .setSolidColor(backgroundColor)
            .setRadius(trackHeight / 2f)
            .intoBackground()
        val progressBuilder = binding.progressBar.shapeDrawableBuilder.setRadius(trackHeight / 2f)
        if (progressSecondColor != null) {
            progressBuilder.setSolidGradientColors(progressColor, progressSecondColor)
        } else {
            progressBuilder.setSolidColor(progressColor)
        }
        progressBuilder.intoBackground()
        binding.thumb.shapeDrawableBuilder
            .setShape(ShapeType.OVAL)
            .setSolidColor(thumbColor)
            .intoBackground()
        // The spinner starts hidden; setLoading is the only place that shows it.
        binding.svgaLoading.visibility = View.GONE
        updateThumbVisibility()
        // Goes through the setter, so an initial value from XML is clamped; no listener can be
        // registered yet, so none is notified.
        progress = initProgress
    }

    /**
     * Affects only later reports: nothing is re-sent to listeners until progress changes.
     */
    fun setMax(max: Int) {
        this.max = max
    }

    fun getMax(): Int = max

    /**
     * Adding the same instance twice is ignored, so it is not called twice per event.
     */
    fun addSeekListener(listener: SeekBarListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeSeekListener(listener: SeekBarListener) {
        listeners.remove(listener)
    }

    fun setLoading(loading: Boolean) {
        // A repeated call with the same value returns early, so the animation is not restarted.
        if (this.loading == loading) return
        this.loading = loading
        binding.svgaLoading.visibility = if (loading) View.VISIBLE else View.GONE
        if (loading) binding.svgaLoading.startAnimation() else binding.svgaLoading.stopAnimation()
        updateThumbVisibility()
    }

    /**
     * Example: with max 100, a value of 1.37 clamps to 1.0 and reports 100; a value of 0.375
     * reports 37, because toInt truncates.
     */
    private fun updateProgress(value: Float, fromUser: Boolean) {
        val clamped = value.coerceIn(0f, 1f)
        // A programmatic set that leaves the fraction unchanged stays silent, while user touches
        // always notify, even on the same value.
        val changed = clamped != currentProgress
        currentProgress = clamped
        // Layout is requested on every call, because onLayout is where a new fraction moves the
        // bar and the thumb.
        requestLayout()
        if (changed || fromUser) {
            val intProgress = (clamped * max).toInt()
            // Iterates over a copy, so a listener may add or remove listeners during its callback.
            listeners.toList().forEach { it.onProgressChanged(fromUser, intProgress, clamped) }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val width = right - left
        val height = bottom - top
        // Track ends are inset by half a thumb so the thumb's center can reach both ends. Example:
        // width 200, no padding and a 16 px thumb give a track from 8 to 192.
        val start = paddingLeft + thumbSize / 2
        val end = width - paddingRight - thumbSize / 2
        val trackTop = (height - trackHeight) / 2
        // coerceAtLeast keeps right >= left when the view is narrower than one thumb.
        binding.backgroundBar.layout(start, trackTop, end.coerceAtLeast(start), trackTop + trackHeight)
        // Continuing the example, progress 0.5 gives progressX = 8 + 184 * 0.5 = 100, which is the
        // end of the progress track and the thumb's center.
        val progressX = start + ((end - start).coerceAtLeast(0) * currentProgress).toInt()
        binding.progressBar.layout(start, trackTop, progressX, trackTop + trackHeight)
        val thumbTop = (height - thumbSize) / 2
        binding.thumb.layout(progressX - thumbSize / 2, thumbTop, progressX + thumbSize / 2, thumbTop + thumbSize)
        // Falls back to twice the thumb size before the spinner has been measured.
        val loadingSize = binding.svgaLoading.measuredWidth.takeIf { it > 0 } ?: (thumbSize * 2)
        val loadingTop = (height - loadingSize) / 2
        binding.svgaLoading.layout(progressX - loadingSize / 2, loadingTop, progressX + loadingSize / 2, loadingTop + loadingSize)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false while disabled leaves the touch to the parent.
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps a scrolling parent from taking over the drag once it has started.
                parent?.requestDisallowInterceptTouchEvent(true)
                tracking = true
                updateThumbVisibility()
                listeners.toList().forEach { it.onStartTrackingTouch() }
                // A tap jumps straight to the touched point, right after the start callback.
                updateProgress(progressAt(event.x), true)
            }
            MotionEvent.ACTION_MOVE -> {
                if (tracking) updateProgress(progressAt(event.x), true)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (tracking) {
                    // Only a real up event sets the final position; a cancel keeps the last move's
                    // value but still ends the drag.
                    if (event.actionMasked == MotionEvent.ACTION_UP) {
                        updateProgress(progressAt(event.x), true)
                    }
                    tracking = false
                    parent?.requestDisallowInterceptTouchEvent(false)
                    updateThumbVisibility()
                    listeners.toList().forEach { it.onStopTrackingTouch() }
                }
            }
        }
        // Consuming every event while enabled is what makes the later move and up events arrive
        // here.
        return true
    }

    private fun progressAt(x: Float): Float {
        val start = paddingLeft + thumbSize / 2f
        val end = width - paddingRight - thumbSize / 2f
        // A track with no width, for example before layout, maps every touch to 0.
        if (end <= start) return 0f
        // Example with the same 200-wide bar: x 100 gives (100 - 8) / 184 = 0.5, and x 2 clamps to
        // 0.
        return ((x - start) / (end - start)).coerceIn(0f, 1f)
    }

    private fun updateThumbVisibility() {
        // The spinner replaces the thumb while loading; in any non-zero mode the thumb shows only
        // during a drag.
        val show = !loading && (thumbMode == 0 || tracking)
        binding.thumb.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }
}
