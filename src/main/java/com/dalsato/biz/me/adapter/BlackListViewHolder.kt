/*
 * Wraps one blacklist row and binds ItemBlacklistBinding once, when the holder is created.
 */
package com.dalsato.biz.me.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.biz.databinding.ItemBlacklistBinding

class BlackListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding: ItemBlacklistBinding = ItemBlacklistBinding.bind(itemView)
}
