/*
 * Binds a single plus tile in a RecyclerView list: each bound item is cast to a Number, and
 * tapping the tile runs the click callback whatever that value is.
 */
package feedback

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.biz.R
import com.dalsato.biz.feedback.ProfileAvatarPlusHolder
import binder.BaseItemBinder

class AvatarPlusAdapter(val click: () -> Unit) :
    BaseItemBinder<Any, RecyclerView.ViewHolder>() {

    override fun bind(holder: RecyclerView.ViewHolder, item: Any) {
        // Both casts throw ClassCastException if the holder isn't a ProfileAvatarPlusHolder or the
        // item isn't a Number.
        val holder = (holder as ProfileAvatarPlusHolder)
        val posistion = (item as Number).toInt()
        bindPlus(holder,posistion)
    }


    fun bindPlus(holder: ProfileAvatarPlusHolder, item: Int) {
        holder.itemView.setOnClickListener {
            click.invoke()
        }
    }


    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup
    ): ProfileAvatarPlusHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_avatar_plus, parent, false)
        return ProfileAvatarPlusHolder(view)
    }

}
