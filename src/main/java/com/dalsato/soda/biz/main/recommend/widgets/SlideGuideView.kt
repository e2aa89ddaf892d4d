/*
 * A full-size dimmed overlay that plays the next_guide.svga animation while it is visible and
 * dismisses itself when the first gesture ends. show() makes it visible and starts the animation;
 * hide() stops the animation before hiding the view.
 */
package com.dalsato.soda.biz.main.recommend.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.res.R
import com.dalsato.soda.databinding.ViewSlideupBinding
import app.anim.playSvga
import app.util.ResourceUtils

class SlideGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: ViewSlideupBinding

    init {
        binding = ViewSlideupBinding.inflate(viewInflater, this)
        isClickable = true
        setBackgroundColor(ResourceUtils.getColor(R.color.black_40, context))
    }

    fun show() {
        visibility = VISIBLE
        binding.guideSvga.playSvga("next_guide.svga")
    }

    fun hide() {
        binding.guideSvga.stopAnimation()
        visibility = GONE
    }

    /**
     * Returning true for every event consumes all touches, so nothing underneath reacts. Lifting
     * or cancelling the gesture hides the guide.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> hide()
        }
        return true
    }
}
