/*
 * Shows a play-state control clipped to a rounded shape: an image for Start and Pause, and an
 * indeterminate progress bar for Loading. The constructor reads the XML attributes once and passes
 * them through private setters straight onto the inflated children. The icon setters and the
 * public playState setter all call updateState, which picks the visible child and its icon. The
 * binding is inflated before any setter runs.
 */
package com.dalsato.soda.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.RelativeLayout
import app.util.ResourceUtils
import audio.mapper.PlayState
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.base.utils.ext.setSize
import com.dalsato.soda.R
import com.dalsato.soda.databinding.LayoutPlayStateViewBinding
import kotlin.math.min

@SuppressLint("CustomViewStyleable")
class AudioPlayerViewPlayStateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * These setters write through to binding. The declaration initializers set the backing fields
     * without calling the setters, so the setters first run from init, after binding is assigned.
     */
    private var loadingBackgroundColor: Int = 0
        set(value) {
            field = value
            binding.pbLoading.setBackgroundColor(value)
        }

    private var loadingTintColor: ColorStateList? = null
        set(value) {
            field = value
            binding.pbLoading.indeterminateTintList = value;
        }

    private var playIconSize: Int = 0
        set(value) {
            field = value
            binding.ivPlay.setSize(value, value)
        }

    private var playLoadingSize: Int = 0
        set(value) {
            field = value
            binding.pbLoading.setSize(value, value)
        }

    /**
     * Changing either icon re-runs updateState, so a new drawable shows at once if it matches the
     * current state.
     */
    private var iconStatePlayingDrawable: Drawable? = null
        set(value) {
            field = value
            updateState()
        }

    private var iconStatePauseDrawable: Drawable? = null
        set(value) {
            field = value
            updateState()
        }

    private var loadingDrawable: Drawable? = null
        set(value) {
            field = value
            binding.pbLoading.indeterminateDrawable = value
        }

    /**
     * Only a real change calls updateState, so assigning the current value again does not refresh
     * the children.
     */
    var playState: PlayState = PlayState.Pause
        set(value) {
            if (field != value) {
                field = value
                updateState()
            }
        }

    private val binding: LayoutPlayStateViewBinding

    init {
        binding = LayoutPlayStateViewBinding.inflate(viewInflater, this)
        context.obtainStyledAttributes(attrs, R.styleable.PlayStateView).apply {
            loadingTintColor = getColorStateList(R.styleable.PlayStateView_psv_loadingTintColor)
            loadingBackgroundColor = getColor(
                R.styleable.PlayStateView_psv_loadingBackgroundColor,
                ResourceUtils.getColor(com.dalsato.res.R.color.transparent,context)
            )
            // The stored int indexes PlayState.values() in declaration order, and a value outside
            // that range throws. Its setter may run updateState while both icons are still null,
            // but the icon setters below refresh the view again.
            playState =
                PlayState.values()[getInt(R.styleable.PlayStateView_psv_state, 0)]
            playIconSize = getDimensionPixelSize(
                R.styleable.PlayStateView_psv_playIconSize, ResourceUtils.getDimensionPixelOffset2(
                    com.dalsato.res.R.dimen.dp_24
                )
            )
            playLoadingSize = getDimensionPixelSize(
                R.styleable.PlayStateView_psv_playLoadingSize,
                ResourceUtils.getDimensionPixelOffset2(com.dalsato.res.R.dimen.dp_24)
            )
            iconStatePlayingDrawable = getDrawable(R.styleable.PlayStateView_psv_iconPlaying) ?: ResourceUtils.getDrawable(
                R.drawable.icon_float_play_state_playing,context
            )
            iconStatePauseDrawable = getDrawable(R.styleable.PlayStateView_psv_iconPause) ?: ResourceUtils.getDrawable(
                R.drawable.icon_float_play_state_stop,context
            )
            loadingDrawable = getDrawable(R.styleable.PlayStateView_psv_iconLoading) ?: ResourceUtils.getDrawable(
                R.drawable.player_loading_drawable,context
            )
            recycle()
        }
    }

    /**
     * Start and Pause show the image with their icon and make the progress bar INVISIBLE, so it
     * keeps its layout space. Loading takes the image out of layout with GONE and leaves its last
     * icon unchanged.
     */
    fun updateState() {
        when (playState) {
            PlayState.Start -> {
                binding.ivPlay.visibility = View.VISIBLE
                binding.pbLoading.visibility = View.INVISIBLE
                binding.ivPlay.setImageDrawable(iconStatePlayingDrawable)

            }
            PlayState.Loading -> {
                binding.ivPlay.visibility = View.GONE
                binding.pbLoading.visibility = View.VISIBLE
            }
            PlayState.Pause -> {
                binding.ivPlay.visibility = View.VISIBLE
                binding.pbLoading.visibility = View.INVISIBLE
                binding.ivPlay.setImageDrawable(iconStatePauseDrawable)
            }

        }
    }

    /**
     * Clips this view and its children to a rounded rectangle whose corner radius is half the
     * shorter side. A square becomes a circle, and a 48 by 32 view becomes a pill with radius 16.
     */
    override fun dispatchDraw(canvas: Canvas) {
        val radius = min(width * 0.5f, height * 0.5f)
        clipToOutline = true
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) =
                outline.setRoundRect(0, 0, width, height, radius)
        }
        super.dispatchDraw(canvas)
    }

}
