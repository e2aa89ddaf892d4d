/*
 * Binds each (label, selected) pair to a type row and reports clicks by adapter position.
 */
package feedback

import android.content.Context
import android.view.ViewGroup
import com.dalsato.base.utils.ext.inflate2
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.biz.R
import com.dalsato.biz.feedback.FeedbackTypeHolder
import binder.BaseItemBinder

class FeedbackTypeAdapter(
    private val onItemSelected: ((position: Int) -> Unit)?
) : BaseItemBinder<Pair<String, Boolean>, FeedbackTypeHolder>() {
    override fun bind(holder: FeedbackTypeHolder, item: Pair<String, Boolean>) {
        holder.textView.text = item.first
        holder.itemView.isSelected = item.second
        // A click sets only this row's selected flag; other rows keep theirs until rebound. The
        // position can be RecyclerView's NO_POSITION (-1) if the holder is no longer bound.
        holder.itemView.setThrottledClickListener {
            holder.itemView.isSelected = true
            onItemSelected?.invoke(holder.bindingAdapterPosition)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): FeedbackTypeHolder {
        val view = context.inflate2(R.layout.item_feedback_type, parent, false)
        return FeedbackTypeHolder(view)
    }
}
