/*
 * Binds a gift message to a chat row. It tags the row with the message and shows a relative time
 * when a new time block starts. It decodes the gift JSON with Moshi into a name, an icon and a
 * quantity, and picks a state icon from the read and send fields. Row taps and warning-icon taps
 * go to the adapter's listener.
 */
package com.dalsato.biz.chat.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.biz.R
import com.dalsato.biz.live.rtm.GiftForMessage
import app.ext.ImageLoadOptions
import app.ext.loadImageWithOptions as loadImage
import app.moshi.MoshiHolder
import log.logE
import app.message.Message
import app.util.TimeUtils

class GiftRightHolder(itemView: View, private val callback: ChattingAdapter.AdapterClickListener) : AbsChatViewHolder(itemView) {
    companion object{
        val layoutRes = R.layout.rev_item_chat_gift_right
    }

    val timeText: TextView = itemView.findViewById(R.id.tvTime)!!
    val stateIcon: ImageView = itemView.findViewById(R.id.ivState)!!
    val sendText: TextView = itemView.findViewById(R.id.tvSend)!!
    val giftName: TextView = itemView.findViewById(R.id.tvGiftName)!!
    val giftIcon: ImageView = itemView.findViewById(R.id.ivGift)!!
    val quantityText: TextView = itemView.findViewById(R.id.tvQuantity)!!

    /**
     * pre is the preceding message or null; each call resets the views a recycled row may still
     * carry.
     */
    @SuppressLint("SetTextI18n")
    fun bindMessage(message: Message, pre: Message?) {
        itemView.tag = message
        itemView.setOnClickListener(DebouncedClickListener(onClickAction = {
            callback.callback()
        }))
        // Time shows when there is no previous message; otherwise it shows only past position 1
        // and beyond a 300000 gap, e.g. 1000 then 301500 gives 300500, so it is shown.
        if (pre == null) {
            timeText.visibility = VISIBLE
            timeText.text = TimeUtils.formatRelativeTime(itemView.context, message.time)
        } else {
            //两条消息间隔大于一定时间再显示时间
            if (layoutPosition > 1 && message.time - pre.time > 300000) {
                timeText.visibility = VISIBLE
                timeText.text = TimeUtils.formatRelativeTime(itemView.context, message.time)
            } else {
                timeText.visibility = GONE
            }
        }
        // Null or blank gift strings skip parsing, and a parse exception is logged and gives null;
        // either way the name and icon get null and the quantity is empty.
        val giftForMessage: GiftForMessage? = message.gift
            ?.takeIf { it.isNotBlank() }
            ?.let { json ->
                try {
                    MoshiHolder.moshi.adapter(GiftForMessage::class.java).fromJson(json)
                } catch (e: Exception) {
                    logE("JsonUtil", "fromJson parse failed!!!", e)
                    null
                }
            }
        giftName.text = giftForMessage?.getDisplayContent()
        giftIcon.loadImage(url = giftForMessage?.iconUrl, options = ImageLoadOptions.S)
        // For example, quantity 3 shows as x3.
        quantityText.text = giftForMessage?.let { "x${it.quantity}" } ?: ""
        // Drops the animation and retry listener left over from the row's previous message.
        stateIcon.clearAnimation()
        stateIcon.setOnClickListener(null)
        // readStatus 0 wins over any send state; only sendState 1 makes the icon tappable, handing
        // this message to the listener.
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
