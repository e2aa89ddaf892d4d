/*
 * A single bottom tab that combines a static icon, an SVGA animated icon, a label and a count
 * badge. XML attributes supply the icon, the label and the animation source at construction.
 * applySelection sets the selected state and swaps between the animated and static icons. The
 * wasSelected flag limits the animation to a change from unselected to selected.
 */
package com.dalsato.soda.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.anim.playSvga
import app.anim.startOrStop
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.soda.R
import com.dalsato.soda.databinding.LayoutHomeNavigationTabViewBinding
import com.opensource.svgaplayer.SVGAImageView

/**
 * 首页底部 Navigation Tab
 */
@SuppressLint("SetTextI18n")
class HomeNavigationTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr
) {

    private val binding = LayoutHomeNavigationTabViewBinding.inflate(viewInflater, this)

    private val ivIcon: ImageView
        get() = binding.ivIcon

    private val svgIcon: SVGAImageView
        get() = binding.svgIcon

    private val tvName: TextView
        get() = binding.tvName

    var icon: Drawable? = null
        set(value) {
            field = value
            ivIcon.setImageDrawable(value)
        }

    /**
     * Set only from XML. If it is blank, applySelection never plays the animation.
     */
    private var svgIconUrl = ""

    /**
     * A null value leaves the label's current text color in place.
     */
    var nameColor: ColorStateList? = null
        set(value) {
            field = value
            value?.let {
                tvName.setTextColor(it)
            }
        }

    var text = ""
        set(value) {
            field = value
            tvName.text = value
        }

    /**
     * Example: 0 or a negative value hides the badge, 42 shows "42", and 150 shows "99+".
     */
    var number = 0
        set(value) {
            field = value
            when {
                value <= 0 -> {
                    binding.stvNumber.isVisible = false
                }

                value in 1..99 -> {
                    binding.stvNumber.isVisible = true
                    binding.stvNumber.text = value.toString()
                }

                else -> {
                    binding.stvNumber.isVisible = true
                    binding.stvNumber.text = "99+"
                }
            }
        }

    private var wasSelected = false

    init {
        // Attributes that are missing fall back to null for the icon and to "" for the text and
        // animation source. The typed array is recycled once all three are read.
        val a = context.obtainStyledAttributes(attrs, R.styleable.HomeNavigationTabView)
        icon = a.getDrawable(R.styleable.HomeNavigationTabView_hntv_icon)
        text = a.getString(R.styleable.HomeNavigationTabView_hntv_text) ?: ""
        svgIconUrl = a.getString(R.styleable.HomeNavigationTabView_hntv_svg_icon) ?: ""
        a.recycle()

        // 动画停止后保留最后一帧
        svgIcon.clearsAfterStop = false
    }

    fun applySelection(selected: Boolean, animation: Boolean = false) {
        isSelected = selected
        // The animation plays only when all of these hold: the tab was not selected before, it is
        // selected now, animation was requested and a source is set. A reselection therefore takes
        // the static path.
        if (!wasSelected && selected && animation && !svgIconUrl.isBlank()) {
            // The hidden static icon is marked selected, so it already shows the selected state
            // when a later call brings it back.
            ivIcon.isSelected = true
            ivIcon.isVisible = false

            svgIcon.isVisible = true
            svgIcon.playSvga(svgIconUrl)

        } else {
            svgIcon.startOrStop(true)
            svgIcon.isVisible = false
            ivIcon.isSelected = selected
            ivIcon.isVisible = true
        }
        tvName.isSelected = selected
        // Recorded for the next call's check for a change into the selected state.
        wasSelected = selected
    }
}
