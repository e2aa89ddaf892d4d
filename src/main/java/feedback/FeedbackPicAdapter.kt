/*
 * Binds feedback picture URLs to image tiles, loading each with a placeholder and reporting taps
 * by adapter position.
 */
package feedback

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ext.loadImageWithOptions
import com.dalsato.biz.feedback.ProfileAvatarHolder
import com.dalsato.res.R
import binder.BaseItemBinder

class FeedbackPicAdapter(val click: (position: Int) -> Unit) :
    BaseItemBinder<String, ProfileAvatarHolder>() {

    override fun bind(holder: ProfileAvatarHolder, item: String) {
        holder.ivAvatar.loadImageWithOptions(item,placeholder = R.drawable.icon_placeholder)
        holder.itemView.setOnClickListener {
            // The position is read at click time, so it reflects later inserts or removals, and it
            // is RecyclerView.NO_POSITION if the holder is no longer bound.
            click.invoke(holder.bindingAdapterPosition)
        }
    }


    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup
    ): ProfileAvatarHolder {
        val view = LayoutInflater.from(context)
            .inflate(com.dalsato.biz.R.layout.item_feedback_pic, parent, false)
        return ProfileAvatarHolder(view)
    }

}
