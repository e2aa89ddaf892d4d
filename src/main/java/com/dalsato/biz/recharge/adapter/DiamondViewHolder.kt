/*
 * Holds four child views of a list row, looked up once when the holder is built so binding code
 * can reuse them; the `!!` makes construction throw if the layout lacks any of these ids.
 */
package com.dalsato.biz.recharge.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.biz.R

class DiamondViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val container: ConstraintLayout = itemView.findViewById<ConstraintLayout>(R.id.cslContainer)!!
    val selectedFlag: ImageView = itemView.findViewById<ImageView>(R.id.ivSelectedFlag)!!
    val name: TextView = itemView.findViewById<TextView>(R.id.tvName)!!
    val price: TextView = itemView.findViewById<TextView>(R.id.tvPrice)!!
}
