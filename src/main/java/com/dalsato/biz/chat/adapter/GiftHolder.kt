package com.dalsato.biz.chat.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.biz.R

/**
 * Caches the gift row's icon, name and price views at creation.
 */
class GiftHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val giftImage: ImageView = itemView.findViewById(R.id.ivGift)!!
    val nameView: TextView = itemView.findViewById(R.id.tvName)!!
    val priceView: TextView = itemView.findViewById(R.id.tvPrice)!!
}
