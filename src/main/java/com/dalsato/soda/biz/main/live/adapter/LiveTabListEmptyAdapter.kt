/*
 * Shows at most one state row, backed by a SimpleStateView. A null state means zero items and a
 * non-null state means one. setEmptyState compares the old and new state to send an insert, a
 * remove or a change for position 0. Binding then applies the stored height and state to the view.
 */
package com.dalsato.soda.biz.main.live.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.base.ui.SimpleStateView
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.base.utils.ext.setHeight
import com.dalsato.soda.databinding.LayoutLiveTabListEmptyViewBinding
import com.dalsato.soda.utils.setFullSpan2

class LiveTabListEmptyAdapter :
    RecyclerView.Adapter<LiveTabListEmptyAdapter.LiveTabListEmptyViewHolder>() {
    class LiveTabListEmptyViewHolder(val binding: LayoutLiveTabListEmptyViewBinding) :
        RecyclerView.ViewHolder(binding.root)

    private var state: SimpleStateView.State? = null
    /**
     * -1 is the default handed to setHeight; every setEmptyState call overwrites it.
     */
    private var emptyItemHeight: Int = -1

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LiveTabListEmptyViewHolder {
        val binding = LayoutLiveTabListEmptyViewBinding.inflate(parent.viewInflater, parent, false)
        return LiveTabListEmptyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: LiveTabListEmptyViewHolder, position: Int) {
        val state = state
        val binding = holder.binding
        if (state != null) {
            binding.stateView.visibility = View.VISIBLE
            binding.stateView.setHeight(emptyItemHeight)
            binding.stateView.showState(state)
        } else {
            // Covers a bind that arrives while state is null.
            binding.stateView.visibility = View.GONE
        }
    }

    override fun onViewAttachedToWindow(holder: LiveTabListEmptyViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.setFullSpan2()
    }

    override fun getItemCount(): Int {
        return if (state != null) {
            1
        } else {
            0
        }
    }

    /**
     * The height is stored even when no notification is sent, so a null-to-null call changes no
     * row but the next bind uses the new height. For example, null then X inserts row 0, X then Y
     * rebinds it, and Y then null removes it.
     */
    fun setEmptyState(state: SimpleStateView.State?, emptyItemHeight: Int = -1) {
        this.emptyItemHeight = emptyItemHeight
        if (this.state == null && state != null) {
            this.state = state
            notifyItemInserted(0)
        } else if (this.state != null && state == null) {
            this.state = null
            notifyItemRemoved(0)
        } else if (this.state != null && state != null) {
            this.state = state
            notifyItemChanged(0)
        }


    }

}
