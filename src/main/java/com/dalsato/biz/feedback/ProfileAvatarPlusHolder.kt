/*
 * Wraps a row view without looking up any child views; RecyclerView only needs it held.
 */
package com.dalsato.biz.feedback

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ProfileAvatarPlusHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
}
