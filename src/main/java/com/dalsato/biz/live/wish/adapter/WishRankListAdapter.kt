/*
 * Lists ranked users, each row showing an avatar, a nickname and a grouped guard value. Each row
 * also holds a horizontal strip of that user's gifts in a nested WishGiftListAdapter. The user
 * list is replaced wholesale through setUsers. A tap on a row passes the position and the user
 * currently at that position to the optional listener.
 */
package com.dalsato.biz.live.wish.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ext.ImageLoadOptions as ImageLoadOption
import app.ext.loadImageWithOptions as loadImage
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.formatGrouped
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.biz.databinding.LayoutWishRankListItemViewBinding
import com.dalsato.biz.live.api.model.WishUserInfo
import com.dalsato.res.R

class WishRankListAdapter : RecyclerView.Adapter<WishRankListAdapter.WishRankListViewHolder>() {

    /**
     * Invoked with the tapped position and the user found there at click time.
     */
    var listener: ((position: Int, item: WishUserInfo) -> Unit)? = null

    private val users: MutableList<WishUserInfo> = mutableListOf()
    fun getUser(position: Int): WishUserInfo? {
        return users.getOrNull(position)
    }

    override fun onBindViewHolder(holder: WishRankListViewHolder, position: Int) {
        val user = getUser(position) ?: return
        val binding = holder.binding
        binding.rivHeader.loadImage(user.avatarUrl, R.drawable.icon_placeholder, ImageLoadOption.LIST_ITEM)
        binding.tvName.text = user.nickName
        // guardPrice is shown with digit grouping by formatGrouped.
        binding.tvValue.text =  formatGrouped(user.guardPrice)

        // The nested horizontal list is set up only on the first bind of a holder, with item
        // animations turned off. Later binds reuse the existing adapter and only replace its
        // items, so scrolling does not rebuild a layout manager for each row.
        val giftAdapter = binding.rcvList .adapter as? WishGiftListAdapter ?: WishGiftListAdapter().also { adapter ->
            binding.rcvList.layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
            binding.rcvList.itemAnimator = null
            binding.rcvList.adapter = adapter
        }
        giftAdapter.replaceItems(user.wishGiveGiftVOS)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WishRankListViewHolder {
        val binding = LayoutWishRankListItemViewBinding.inflate(parent.viewInflater, parent,false)
        val holder = WishRankListViewHolder(binding)

        binding.root.setOnClickListener(DebouncedClickListener {
            // Read at tap time, so a recycled row reports its current position. A stale position
            // that maps to no user makes the tap do nothing.
            val position = holder.layoutPosition
            getUser(position)?.let {
                listener?.invoke(position, it)
            }
        })
        return holder
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setUsers(list: List<WishUserInfo>?) {
        users.clear()
        list?.also { users.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = users.size

    class WishRankListViewHolder(val binding: LayoutWishRankListItemViewBinding) :
        RecyclerView.ViewHolder(binding.root)
}
