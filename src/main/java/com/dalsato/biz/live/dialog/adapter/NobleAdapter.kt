/*
 * Displays online users with noble status as a diffable list, one NobleViewHolder per user, and
 * reports taps with the user and its adapter position. Lists come in through ListAdapter's
 * submitList, and DiffCallBack decides which rows change. The click handler is installed once per
 * holder in onCreateViewHolder and finds the position only when clicked, so it follows the holder
 * across rebinds.
 */
package com.dalsato.biz.live.dialog.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.biz.databinding.ItemOnlineNobleBinding
import com.dalsato.biz.live.api.model.UserOnline
import com.dalsato.soda.utils.getItemAt

class NobleAdapter : ListAdapter<UserOnline, RecyclerView.ViewHolder>(DiffCallBack()) {

    private var onItemClickListener: ((position: Int, item: UserOnline) -> Unit)? = null

    fun setOnItemClickListener(listener: ((position: Int, item: UserOnline) -> Unit)?) {
        this.onItemClickListener = listener
    }

    fun getOnItemClickListener(): ((position: Int, item: UserOnline) -> Unit)? {
        return onItemClickListener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only NobleViewHolder instances are bound; any other holder type is left untouched.
        when (holder) {
            is NobleViewHolder -> {
                val item = getItem(holder.bindingAdapterPosition)
                holder.bind(item)
            }

            else -> {}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemOnlineNobleBinding.inflate(parent.viewInflater, parent, false)
        val holder = NobleViewHolder(binding)
        binding.root.setOnClickListener(DebouncedClickListener(onClickAction = {
            val index = holder.bindingAdapterPosition
            getItemAt(index)?.let { item ->
                getOnItemClickListener()?.invoke(index, item)
            }
        }))
        return holder
    }

    class DiffCallBack : DiffUtil.ItemCallback<UserOnline>() {
        /**
         * Users are matched by userId, so a user whose nickname changes keeps the same row and is
         * only bound again.
         */
        override fun areItemsTheSame(oldItem: UserOnline, newItem: UserOnline): Boolean = oldItem.userId == newItem.userId
        /**
         * Only userId, avatar, nickname and noble info are compared, so a change to any other
         * field, such as the charm value, does not cause a rebind.
         */
        override fun areContentsTheSame(oldItem: UserOnline, newItem: UserOnline): Boolean {
            return oldItem.userId == newItem.userId
                    && oldItem.avatarUrl == newItem.avatarUrl
                    && oldItem.nickName == newItem.nickName
                    && oldItem.specialEffects?.nobleInfo == newItem.specialEffects?.nobleInfo
        }
    }
}
