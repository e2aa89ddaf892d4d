package com.dalsato.soda.base

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView

abstract class AbsBaseViewHolder<T>(
    val lifecycle: Lifecycle,
    val itemFetcher: (Int) -> T?,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Binds the given [T] to the ViewHolder. Does nothing by default.
     */
    open fun bindItem(itemEntity: T) = Unit

    /**
     * Called when the [AbsBaseViewHolder] has been attached.
     */
    open fun onAttached() = Unit

    /**
     * Called when the [AbsBaseViewHolder] has been detached.
     */
    open fun onDetached() = Unit

    /**
     * Called when the [AbsBaseViewHolder] has been recycled.
     */
    open fun onRecycled() = Unit

    /**
     * Called when the [AbsBaseViewHolder] is released.
     */
    open fun onReleased() = Unit

    /**
     * Does nothing when the holder has no adapter position or the fetcher returns null for it.
     */
    fun bindCurrentItem() {
        getItem()?.let { bindItem(it) }
    }

    /**
     * Returns null while the holder is not tied to an adapter position, such as during removal, so
     * callers must handle a missing item.
     */
    fun getItem(): T? {
        return bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let(itemFetcher)
    }
}
