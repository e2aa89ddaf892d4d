/*
 * Horizontal live-room toolbar in which each button forwards a debounced click, with this view as
 * argument, to onToolbarItemClickListener. updateVisibility switches between the room-owner layout
 * and the viewer layout by comparing the signed-in user id with the current room id. init does not
 * call it, so callers must. unReadMessageCount drives the message badge, and onMeasure falls back
 * to a 44dp height when the parent does not fix one.
 */
package com.dalsato.biz.live.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import app.account.UserSession
import app.live.LiveController
import app.util.ResourceUtils
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.base.utils.ext.setHeight
import com.dalsato.base.utils.ext.setSize
import com.dalsato.biz.databinding.LayoutLiveToolbarViewBinding

@SuppressLint("SetTextI18n")
class LiveToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Declared before the init block, so it is inflated before initClickListeners and the
     * unReadMessageCount setter use it.
     */
    private val binding = LayoutLiveToolbarViewBinding.inflate(viewInflater, this)

    /**
     * Nullable; clicks do nothing while it is unset.
     */
    var onToolbarItemClickListener: ToolbarItemClickListener? = null

    var unReadMessageCount: Int? = null
        set(value) {
            // Above 99 (for example 150) the badge shows "99+", and 1 to 99 shows the number.
            // Null, zero or a negative value hides the badge and resets its text to "0".
            if (value != null && value > 99) {
                binding.stvMessageUnreadCount.isVisible = true
                binding.stvMessageUnreadCount.text = "99+"
            } else if (value != null && value > 0) {
                binding.stvMessageUnreadCount.isVisible = true
                binding.stvMessageUnreadCount.text = value.toString()
            } else {
                binding.stvMessageUnreadCount.isVisible = false
                binding.stvMessageUnreadCount.text = "0"
            }
            field = value
        }

    fun updateVisibility() {
        val userId = UserSession.getUserId()
        // 房主
        if (userId == LiveController.getCurrentRoomId()) {
            binding.tvLongInput.isVisible = false
            binding.sflPk.isVisible = true
            binding.sflMic.isVisible = true
            // Mic selection mirrors the local audio state, with null treated as off; the viewer
            // branch hides the mic without resetting this state.
            binding.sflMic.isSelected = LiveController.localAudioEnabled ?: false
            binding.sflGift.isVisible = true
            binding.sflChat.isVisible = true
            binding.sflMessage.isVisible = true
            binding.sflMore.isVisible = true
            binding.flGiftClient.isVisible = false
        } else {
            // Viewers chat through tvLongInput and send gifts through flGiftClient. These reach
            // the same onChatClick and onGiftClick as the owner's sflChat and sflGift.
            binding.tvLongInput.isVisible = true
            binding.sflPk.isVisible = false
            binding.sflMic.isVisible = false
            binding.sflGift.isVisible = false
            binding.sflChat.isVisible = false
            binding.sflMessage.isVisible = true
            binding.sflMore.isVisible = false
            binding.flGiftClient.isVisible = true
        }
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL or Gravity.BOTTOM
        initClickListeners()
    }

    fun initClickListeners() {
        // Going through the setter with 0 hides the badge from the start.
        unReadMessageCount = 0

        binding.tvLongInput.setOnClickListener(DebouncedClickListener {
            onToolbarItemClickListener?.onChatClick(this)
        })
        binding.sflPk.setOnClickListener(DebouncedClickListener {
            onToolbarItemClickListener?.onPkClick(this)
        })
        binding.sflChat.setOnClickListener(DebouncedClickListener {
            onToolbarItemClickListener?.onChatClick(this)
        })
        binding.sflMic.setOnClickListener(DebouncedClickListener {
            onToolbarItemClickListener?.onMicClick(this)
        })
        binding.sflGift.setOnClickListener(DebouncedClickListener {
            onToolbarItemClickListener?.onGiftClick(this)
        })
        binding.flGiftClient.setOnClickListener(DebouncedClickListener {
            onToolbarItemClickListener?.onGiftClick(this)
        })
        binding.sflMessage.setOnClickListener(DebouncedClickListener {
            onToolbarItemClickListener?.onMessageClick(this)
        })

        binding.sflMore.setOnClickListener(DebouncedClickListener {
            onToolbarItemClickListener?.onMoreClick(this)
        })
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // In the layout editor the size is forced to match-parent width and 44dp height.
        if (isInEditMode) {
            setSize(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ResourceUtils.getDimensionPixelSize(com.dalsato.res.R.dimen.dp_44, context)
            )
        }
        else if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // 未指定精确高度时，使用默认高度 44dp
            setHeight(ResourceUtils.getDimensionPixelSize(com.dalsato.res.R.dimen.dp_44, context))
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Toolbar 点击事件监听器
     */
    interface ToolbarItemClickListener {
        /**
         * Each callback has an empty default body, so an implementer overrides only the buttons it
         * handles.
         */
        fun onMessageClick(toolbarView: LiveToolbarView) {}
        fun onPkClick(toolbarView: LiveToolbarView) {}
        fun onMoreClick(toolbarView: LiveToolbarView) {}
        fun onGiftClick(toolbarView: LiveToolbarView) {}
        fun onChatClick(toolbarView: LiveToolbarView) {}
        fun onMicClick(toolbarView: LiveToolbarView) {}
    }
}
