/*
 * Binds a text message with a state icon to a chat row. It shows a relative time stamp when a new
 * time block starts, plus linkified content whose links open through HyperlinkUtils. The icon is
 * chosen from the read and send fields. Row taps go to the adapter listener, and a warning-icon
 * tap hands the message back to it.
 */
package com.dalsato.biz.chat.adapter

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.biz.R
import app.live.utils.HyperlinkUtils
import app.live.utils.LinkHighlighter
import app.message.Message
import app.util.ResourceUtils
import app.util.TimeUtils

class TextRightHolder(itemView: View, private val callback: ChattingAdapter.AdapterClickListener) : AbsChatViewHolder(itemView) {
    companion object {
        val layoutRes = R.layout.rev_item_chat_text_right
    }

    val timeText: TextView = itemView.findViewById(R.id.tvTime)!!
    val content: TextView = itemView.findViewById(R.id.tvContent)!!
    val stateIcon: ImageView = itemView.findViewById(R.id.ivState)!!

    fun bindMessage(message: Message, pre: Message?) {
        itemView.tag = message
        itemView.setOnClickListener(DebouncedClickListener(onClickAction = {
            callback.callback()
        }))
        // Time shows when there is no previous message; otherwise it shows only past position 1
        // and when the gap exceeds 300000, e.g. 5000 then 310000 gives 305000, so it is shown.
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
        // Without LinkMovementMethod, the spans that linkify adds would not respond to taps.
        content.movementMethod = LinkMovementMethod.getInstance()
        content.text = LinkHighlighter.linkify(
            SpannableString(message.text),
            ResourceUtils.getColor(com.dalsato.res.R.color.text_F9BB47),
            { url -> HyperlinkUtils.openUrl(url) }
        )
        // Resets animation, listener, clickability and visibility first so a recycled row never
        // keeps the previous message's icon; if no branch matches, the icon stays hidden.
        stateIcon.clearAnimation()
        stateIcon.setOnClickListener(null)
        stateIcon.isClickable = false
        stateIcon.visibility = GONE
        // readStatus 0 is checked before any send state; sendState 1 makes the icon tappable, and
        // 2 shows the loading image with an animation.
        if (message.readStatus == 0) {
            stateIcon.visibility = VISIBLE
            stateIcon.setImageResource(R.drawable.chat_is_read)
        } else if (message.sendState == 1) {
            stateIcon.visibility = VISIBLE
            stateIcon.setImageResource(R.drawable.chat_ic_warning)
            stateIcon.setOnClickListener {
                callback.onMessageClick(message)
            }
        } else if (message.sendState == 0) {
            stateIcon.visibility = VISIBLE
            stateIcon.setImageResource(R.drawable.chat_unread)
        }else if(message.sendState==2){
            stateIcon.setImageResource(com.dalsato.res.R.drawable.res_loading)
            stateIcon.visibility = VISIBLE
            val animation = AnimationUtils.loadAnimation(itemView.context, com.dalsato.res.R.anim.message_loading)
            stateIcon.startAnimation(animation)
        }
    }
}
