/*
 * Binds a text message to a chat row with an avatar, a relative time stamp and linkified content,
 * and reports row, avatar and link taps. The message is stored in the row's tag during binding.
 * onAttached reads the tag back to tell the listener that the message's row has been attached.
 */
package com.dalsato.biz.chat.adapter

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.biz.R
import app.ext.ImageLoadOptions
import app.ext.loadImageWithOptions as loadImage
import app.live.utils.HyperlinkUtils
import app.live.utils.LinkHighlighter
import app.message.Message
import app.util.ResourceUtils
import app.util.TimeUtils

class TextLeftHolder(itemView: View, private val callback: ChattingAdapter.AdapterClickListener) : AbsChatViewHolder(itemView) {
    companion object {
        val layoutRes = R.layout.rev_item_chat_text_left
    }

    val timeText: TextView = itemView.findViewById(R.id.tvTime)!!
    val avatarView: ImageView = itemView.findViewById(R.id.ivAvatar)!!
    val content: TextView = itemView.findViewById(R.id.tvContent)!!

    /**
     * Reads the tag set in bindMessage; a row whose tag is not a Message reports nothing.
     */
    override fun onAttached(holder: RecyclerView.ViewHolder) {
        super.onAttached(holder)
        (holder.itemView.tag as? Message)?.let {
            callback.onMessageAttached(it)
        }
    }

    fun bindMessage(message: Message, pre: Message?, avatarUrl: String?) {
        itemView.tag = message
        itemView.setOnClickListener(DebouncedClickListener(onClickAction = {
            callback.callback()
        }))
        avatarView.loadImage(avatarUrl, placeholder = com.dalsato.res.R.drawable.icon_placeholder, options = ImageLoadOptions.Min)
        avatarView.setThrottledClickListener { callback.onAvatarClick() }
        // With no previous message the time always shows; otherwise it shows only past position 1
        // and when the gap exceeds 300000.
        if (pre == null) {
            timeText.visibility = VISIBLE
            timeText.text = TimeUtils.formatRelativeTime(itemView.context, message.time)
        } else {
            if (layoutPosition > 1 && message.time - pre.time > 300000) {
                timeText.visibility = VISIBLE
                timeText.text = TimeUtils.formatRelativeTime(itemView.context, message.time)
            } else {
                timeText.visibility = GONE
            }
        }
        // LinkMovementMethod is needed for the link spans that linkify adds to react to taps;
        // links are colored and open through HyperlinkUtils.
        content.movementMethod = LinkMovementMethod.getInstance()
        content.text = LinkHighlighter.linkify(
            SpannableString(message.text),
            ResourceUtils.getColor(com.dalsato.res.R.color.text_F9BB47),
            { url -> HyperlinkUtils.openUrl(url) }
        )
    }
}
