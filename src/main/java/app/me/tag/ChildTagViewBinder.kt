/*
 * Binds a child tag to a selectable label in a multi-type list. A click flips the choice on a
 * copy, marks the row selected to match, and passes the adapter position and the copy to the
 * callback.
 */
package app.me.tag

import android.content.Context
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewDelegate
import com.dalsato.account.model.ChildTag
import com.dalsato.base.utils.ext.inflate2
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.biz.R
import com.dalsato.biz.me.edit.dialog.TagViewHolder

class ChildTagViewBinder(private val clickListener: (Int, ChildTag) -> Unit) :
    ItemViewDelegate<ChildTag, TagViewHolder>() {

    override fun onBindViewHolder(holder: TagViewHolder, item: ChildTag) {
        with(holder.binding) {
            label.text = item.name
            label.isSelected = item.isChoose
            holder.itemView.run {
                setThrottledClickListener {
                    // The bound item is not changed; the caller must store the copy, or the next
                    // bind shows the old choice.
                    val newItem = item.copy(isChoose = !item.isChoose)
                    holder.itemView.isSelected = newItem.isChoose
                    // The position is read when clicked, so moves after binding are counted; a
                    // detached row gives NO_POSITION (-1).
                    clickListener.invoke(holder.bindingAdapterPosition, newItem)
                }
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): TagViewHolder {
        val holder =
            TagViewHolder(context.inflate2(R.layout.item_tag, parent, false))
        return holder
    }

}
