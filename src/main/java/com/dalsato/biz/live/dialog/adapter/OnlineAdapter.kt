/*
 * Feeds a list of UserOnline into a RecyclerView and picks one layout for the whole adapter from
 * itemType: online-user rows or contribution-ranking rows. onCreateViewHolder builds the holder
 * and wires its row click to listener. onBindViewHolder passes each item to that holder's bind.
 * DiffCallBack decides which rows submitList changes.
 */
package com.dalsato.biz.live.dialog.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.biz.databinding.ItemContributionRankingBinding
import com.dalsato.biz.databinding.ItemOnlineBinding
import com.dalsato.biz.live.api.model.UserOnline
import com.dalsato.soda.utils.getItemAt

/**
 * itemType 为 1 时显示在线用户条目，否则显示贡献榜条目
 */
class OnlineAdapter(val itemType: Int) :
    ListAdapter<UserOnline, RecyclerView.ViewHolder>(DiffCallBack()) {

    /**
     * Receives the clicked row's position and item; while it is null, clicks do nothing.
     */
    var listener: ((Int, UserOnline) -> Unit)? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is OnlineViewHolder) {
            val bindingAdapterPosition = holder.bindingAdapterPosition
            val bundleInfo = getItem(bindingAdapterPosition)
            holder.bind(bundleInfo)
        } else if (holder is ContributionViewHolder) {
            val bindingAdapterPosition = holder.bindingAdapterPosition
            val bundleInfo = getItem(bindingAdapterPosition)
            holder.bind(bundleInfo)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored, so every row from one adapter uses the same layout: itemType 1
        // gives online rows, and any other value gives ranking rows.
        return if (itemType == 1) {
            val binding = ItemOnlineBinding.inflate(parent.viewInflater, parent, false)
            val viewHolder = OnlineViewHolder(binding)
            binding.root.setOnClickListener(DebouncedClickListener {
                // The position is read when the click happens, because a recycled holder shows a
                // different row; the listener runs only if getItemAt returns an item for that
                // position.
                with(viewHolder.bindingAdapterPosition) {
                    getItemAt(this)?.let { listener?.invoke(this, it) }
                }
            })

            viewHolder
        } else {
            val binding = ItemContributionRankingBinding.inflate(parent.viewInflater, parent, false)
            val viewHolder = ContributionViewHolder(binding)
            binding.root.setOnClickListener(DebouncedClickListener {
                with(viewHolder.bindingAdapterPosition) {
                    getItemAt(this)?.let { listener?.invoke(this, it) }
                }
            })

            viewHolder
        }

    }

    class DiffCallBack : DiffUtil.ItemCallback<UserOnline>() {
        /**
         * Rows match by userId alone. A matched row is redrawn only if a compared field differs,
         * e.g. the same userId with charmVal going from 10 to 12.
         */
        override fun areItemsTheSame(oldItem: UserOnline, newItem: UserOnline): Boolean {
            return oldItem.userId == newItem.userId
        }

        override fun areContentsTheSame(oldItem: UserOnline, newItem: UserOnline): Boolean {
            return oldItem.userId == newItem.userId && oldItem.avatarUrl == newItem.avatarUrl && oldItem.nickName == newItem.nickName && oldItem.gender == newItem.gender && oldItem.age == newItem.age &&
                    oldItem.specialEffects?.gradeInfo == newItem.specialEffects?.gradeInfo && oldItem.charmVal == newItem.charmVal
        }
    }
}
