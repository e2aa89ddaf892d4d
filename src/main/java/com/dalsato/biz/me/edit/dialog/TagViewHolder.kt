/*
 * Holds one tag row and binds its item view once, when it is created.
 */
package com.dalsato.biz.me.edit.dialog

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.biz.databinding.ItemTagBinding

class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding = ItemTagBinding.bind(itemView)
}
