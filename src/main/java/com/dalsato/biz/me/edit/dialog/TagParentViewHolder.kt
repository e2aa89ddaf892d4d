/*
 * Holds one parent tag row and binds its item view once, when it is created.
 */
package com.dalsato.biz.me.edit.dialog

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.biz.databinding.ItemParentTagBinding

class TagParentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding = ItemParentTagBinding.bind(itemView)
}
