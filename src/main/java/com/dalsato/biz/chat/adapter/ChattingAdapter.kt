/*
 * Turns a list of messages into chat rows, and each row's layout resource id doubles as its view
 * type. getItemViewType picks the layout from the sender and the message type. onCreateViewHolder
 * inflates that id and builds the matching holder. Each bind also passes the message before it,
 * which is null for the first row. Attaching a row to the window is forwarded to its holder, and
 * clicks go to the given listener.
 */
package com.dalsato.biz.chat.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.account.UserSession
import app.live.rtm.MessageType
import app.message.Message

/**
 * The messages of one chat, oldest first: the user's own text and gifts on the right, the
 * partner's messages on the left with [avatarUrl].
 */
class ChattingAdapter(private val listener: AdapterClickListener) : RecyclerView.Adapter<AbsChatViewHolder>() {

    interface AdapterClickListener {
        /** A row was tapped. */
        fun callback()

        fun onAvatarClick()

        /** A failed message was tapped, to send it again. */
        fun onMessageClick(message: Message)

        fun onMessageAttached(message: Message)
    }

    /**
     * Read only by left rows while they bind, so a new value shows only after those rows are
     * rebound.
     */
    var avatarUrl: String? = null
    var messages: List<Message> = emptyList()
        private set

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<Message>) {
        messages = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = messages.size

    /**
     * The sender is checked first, so a gift from the partner still gets the left text row. Only
     * the user's own gifts get GiftRightHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val message = messages[position]
        return when {
            message.fromUid != UserSession.getUserId() -> TextLeftHolder.layoutRes
            message.type == MessageType.Gift.code -> GiftRightHolder.layoutRes
            else -> TextRightHolder.layoutRes
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsChatViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return when (viewType) {
            TextLeftHolder.layoutRes -> TextLeftHolder(view, listener)
            GiftRightHolder.layoutRes -> GiftRightHolder(view, listener)
            else -> TextRightHolder(view, listener)
        }
    }

    override fun onBindViewHolder(holder: AbsChatViewHolder, position: Int) {
        val message = messages[position]
        // Row 0 gets a null previous message.
        val pre = messages.getOrNull(position - 1)
        when (holder) {
            is TextLeftHolder -> holder.bindMessage(message, pre, avatarUrl)
            is GiftRightHolder -> holder.bindMessage(message, pre)
            is TextRightHolder -> holder.bindMessage(message, pre)
        }
    }

    override fun onViewAttachedToWindow(holder: AbsChatViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.onAttached(holder)
    }
}
