/*
 * Shows the top three users of a list as one row, with a separate tap target for each of the three
 * slots. setItems replaces the whole list and redraws, getItemCount turns any non-empty list into
 * a single row, and onBindViewHolder hands the full list to BossTop3ViewHolder to fill the slots.
 * Tapping a slot looks up the user at that slot's index and passes the index and user to the
 * listener set through setOnItemClickListener.
 */
package com.dalsato.biz.live.dialog.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.biz.databinding.ItemBossTop3Binding
import com.dalsato.biz.live.api.model.UserOnline

class BossTop3Adapter : RecyclerView.Adapter<BossTop3ViewHolder>() {
    /**
     * Users in slot order, where index 0 fills the first slot; items past index 2 are kept but
     * never shown or clickable.
     */
    private val items: MutableList<UserOnline> = mutableListOf()
    
    /**
     * While null, slot taps do nothing.
     */
    private var onItemClickListener: ((position: Int, item: UserOnline) -> Unit)? = null

    fun setOnItemClickListener(listener: ((position: Int, item: UserOnline) -> Unit)?) {
        this.onItemClickListener = listener
    }

    fun getOnItemClickListener(): ((position: Int, item: UserOnline) -> Unit)? {
        return onItemClickListener
    }

    /**
     * A null list clears the adapter, so getItemCount returns 0 and no row is shown.
     */
    fun setItems(list: List<UserOnline>?) {
        items.clear()
        items.addAll(list.orEmpty())
        notifyDataSetChanged()
    }

    // A single row shows the whole top three.
    override fun getItemCount(): Int = if (items.size > 0) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BossTop3ViewHolder {
        val binding = ItemBossTop3Binding.inflate(parent.viewInflater, parent, false)
        val holder = BossTop3ViewHolder(binding)
        
        // The listener is fetched at click time through getOnItemClickListener, so a listener set
        // after the row was created still gets taps; getOrNull skips slots with no user, e.g. slot
        // index 1 when only one user is loaded.
        binding.number1Container.setOnClickListener(DebouncedClickListener(onClickAction = {
            items.getOrNull(0)?.let { item ->
                getOnItemClickListener()?.invoke(0, item)
            }
        }))
        binding.number2Container.setOnClickListener(DebouncedClickListener(onClickAction = {
            items.getOrNull(1)?.let { item ->
                getOnItemClickListener()?.invoke(1, item)
            }
        }))
        binding.number3Container.setOnClickListener(DebouncedClickListener(onClickAction = {
            items.getOrNull(2)?.let { item ->
                getOnItemClickListener()?.invoke(2, item)
            }
        }))
        
        return holder
    }

    override fun onBindViewHolder(holder: BossTop3ViewHolder, position: Int) {
        // Position is always 0 here, since the count is at most 1, so the whole list is passed
        // instead.
        holder.bind(items)
    }
}
