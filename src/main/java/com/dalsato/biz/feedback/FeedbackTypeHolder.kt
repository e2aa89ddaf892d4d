/*
 * Holds the TextView with id tv from a row view; the non-null assertion throws at construction if
 * the layout lacks it.
 */
package com.dalsato.biz.feedback

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.biz.R

class FeedbackTypeHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
    val textView: TextView = itemView.findViewById<TextView>(R.id.tv)!!
}
