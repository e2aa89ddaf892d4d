package com.dalsato.biz.chat.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of the chat; [ChattingAdapter] tells it when its view is attached to the list.
 */
abstract class AbsChatViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    open fun onAttached(holder: RecyclerView.ViewHolder) {
    }
}
