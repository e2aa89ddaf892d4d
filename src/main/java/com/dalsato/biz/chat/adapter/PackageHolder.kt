/*
 * Caches a row's icon, name, price, time and gift count views for binding code to fill; a layout
 * missing any of these ids makes construction throw.
 */
package com.dalsato.biz.chat.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.biz.R

class PackageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val icon: ImageView = itemView.findViewById(R.id.iv)!!
    val name: TextView = itemView.findViewById(R.id.tvName)!!
    val price: TextView = itemView.findViewById(R.id.tvPrice)!!
    val time: TextView = itemView.findViewById(R.id.tvTime)!!
    val giftNum: TextView = itemView.findViewById(R.id.tvGiftNum)!!
}
