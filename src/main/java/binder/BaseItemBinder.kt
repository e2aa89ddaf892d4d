package binder

import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate

/** MultiType item delegate whose rows may be filled in [bind]. */
abstract class BaseItemBinder<T, VH : RecyclerView.ViewHolder> : ItemViewDelegate<T, VH>() {
    open fun bind(holder: VH, item: T) {}

    override fun onBindViewHolder(holder: VH, item: T) = bind(holder, item)
}
