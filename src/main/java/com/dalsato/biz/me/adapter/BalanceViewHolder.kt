/*
 * Wraps one balance detail row and binds ItemBalanceDetailBinding once, when the holder is
 * created.
 */
package com.dalsato.biz.me.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.biz.databinding.ItemBalanceDetailBinding

class BalanceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding: ItemBalanceDetailBinding = ItemBalanceDetailBinding.bind(itemView)
}
