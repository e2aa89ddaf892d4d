/*
 * Lists the senders of one gift as ranked rows, each showing rank, avatar, nickname, sent count
 * and the same gift icon. setItems swaps both the list and the shared icon URL before a full
 * redraw. onBindViewHolder gives the first row extra top-rank decorations.
 */
package com.dalsato.biz.chat.gift

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ext.ImageLoadOptions
import com.dalsato.base.utils.ext.viewInflater
import app.ext.loadImageWithOptions as loadImage
import com.dalsato.biz.databinding.LayoutGiftWallUserItemViewBinding
import com.dalsato.biz.live.wish.model.GiftWallUserData

class GiftWallUserListAdapter : RecyclerView.Adapter<GiftWallUserListAdapter.GiftWallUserListViewHolder>() {

    private val items = mutableListOf<GiftWallUserData>()
    private var giftUrl: String? = null

    /**
     * Items and icon URL are replaced together, so every row bound afterwards uses the new icon.
     */
    fun setItems(data: List<GiftWallUserData>, giftUrl: String?) {
        this.giftUrl = giftUrl
        this.items.clear()
        this.items.addAll(data)
        notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: GiftWallUserListViewHolder, position: Int) {
        // Rank is one-based, so position 0 shows "1" and position 4 shows "5".
        holder.binding.tvRank.text = "${position + 1}"
        // Each branch sets every decoration view, since recycled holders keep the visibility from
        // their last bind; in other rows the top header goes INVISIBLE rather than GONE, so it
        // keeps its space.
        if (position == 0) {
            holder.binding.ivTopHeader.visibility = View.VISIBLE
            holder.binding.ivCrow.visibility = View.VISIBLE
            holder.binding.ivHeader.loadImage(this.items[position].user?.avatarUrl, circleCrop = true,
                options = ImageLoadOptions.M)
            holder.binding.ivTop.visibility = View.VISIBLE
        } else {
            holder.binding.ivTopHeader.visibility = View.INVISIBLE
            holder.binding.ivCrow.visibility = View.GONE
            holder.binding.ivHeader.loadImage(this.items[position].user?.avatarUrl, circleCrop = true,
                options = ImageLoadOptions.M)
            holder.binding.ivTop.visibility = View.GONE
        }

        holder.binding.tvNickName.text = this.items[position].user?.nickNameEx
        // A null count leaves the text empty instead of showing "null".
        holder.binding.tvGiftCount.text = this.items[position].count?.toString()
        val giftUrl = this.giftUrl
        // With no URL the icon view is left untouched and keeps whatever image it last held.
        if (giftUrl != null) {
            holder.binding.ivGift.loadImage(giftUrl,
                options = ImageLoadOptions.M)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftWallUserListViewHolder {
        val binding =
            LayoutGiftWallUserItemViewBinding.inflate(parent.viewInflater, parent, false)

        return GiftWallUserListViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    class GiftWallUserListViewHolder(val binding: LayoutGiftWallUserItemViewBinding) :
        RecyclerView.ViewHolder(binding.root)
}
