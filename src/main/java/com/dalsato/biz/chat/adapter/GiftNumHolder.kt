/*
 * Caches a row's gift count and gift count description text views; construction throws if the
 * layout lacks either id.
 */
package com.dalsato.biz.chat.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.biz.R

class GiftNumHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val giftNum: TextView = itemView.findViewById(R.id.tvGiftNum)!!
    val giftNumDesc: TextView = itemView.findViewById(R.id.tvGiftNumDesc)!!
}
