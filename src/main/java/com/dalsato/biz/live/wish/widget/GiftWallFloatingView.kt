/*
 * Shows a gift-wall progress badge built from a GiftWallInfo. setData hides the view when there is
 * no info or the total count is zero or less; otherwise it shows the view. In both cases it fills
 * the label from a string resource formatted with the lit and total counts and parsed as HTML.
 * Taps on the inflated root are throttled and passed to onFloatingItemClick.
 */
package com.dalsato.biz.live.wish.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.core.text.parseAsHtml

import com.dalsato.account.model.GiftWallInfo
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.biz.R
import com.dalsato.biz.databinding.LayoutGiftwallFloatingViewBinding

import app.util.ResourceUtils

class GiftWallFloatingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated into this FrameLayout and attached, so binding.root is the clickable
     * area.
     */
    private val binding: LayoutGiftwallFloatingViewBinding =
        LayoutGiftwallFloatingViewBinding.inflate(viewInflater, this, true)

    /**
     * 点击回调
     */
    var onFloatingItemClick: (() -> Unit)? = null

    init {
        binding.root.setThrottledClickListener {
            // The callback is read at tap time, so it can be set or replaced after construction;
            // while it is null, taps do nothing.
            this.onFloatingItemClick?.invoke()
        }
    }

    fun setData(giftWall: GiftWallInfo?) {
        val giftWallLit = giftWall?.litCount ?: 0
        val giftWallTotal = giftWall?.totalCount ?: 0
        visibility = if (giftWall == null || giftWallTotal <= 0) {
            GONE
        } else {
            VISIBLE
        }
        // The text is still set when the view is hidden; with null info it is formatted with 0 and
        // 0.
        binding.tvGWProgress.text = ResourceUtils.getString(
            R.string.text_giftwall_progress, giftWallLit, giftWallTotal
        ).parseAsHtml()

    }
}
