/*
 * Holds the ImageView with id ivAvatar from a row view; construction throws if the layout has no
 * such view.
 */
package com.dalsato.biz.feedback

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.biz.R

class ProfileAvatarHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
    val ivAvatar: ImageView = itemView.findViewById<ImageView>(R.id.ivAvatar)!!
}
