/*
 * Shows a gift wall as a RecyclerView list in which each GiftWallUseItemData's itemType picks both
 * the row layout and how the row is filled. setItems replaces the whole list and redraws it.
 * getItemViewType passes itemType to onCreateViewHolder, which inflates either the title row or
 * the gift row. onBindViewHolder then reaches either holder through the shared ItemBinder
 * interface, and taps on gift rows go out through onItemClick with the item and the position it
 * was bound at.
 */
package com.dalsato.biz.chat.gift

import android.view.View
import android.view.ViewGroup
import androidx.core.text.parseAsHtml
import androidx.recyclerview.widget.RecyclerView
import app.ext.ImageLoadOptions
import app.ext.loadImageWithOptions as loadImage
import app.util.ResourceUtils
import jp.wasabeef.glide.transformations.GrayscaleTransformation
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.biz.R
import com.dalsato.biz.databinding.LayoutGiftWallItemTitleViewBinding
import com.dalsato.biz.databinding.LayoutGiftWallItemViewBinding
import com.dalsato.biz.live.wish.model.GiftWallUseItemData

class GiftWallAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter owns this list and only setItems changes it; the caller's list contents are
     * copied in rather than kept.
     */
    private val items = mutableListOf<GiftWallUseItemData>()
    /**
     * The owner sets this to react to gift row taps; while it is null, taps do nothing, and title
     * rows never call it.
     */
    var onItemClick: ((GiftWallUseItemData, position: Int) -> Unit)? = null

    fun setItems(data: List<GiftWallUseItemData>?) {
        // A null list is ignored and the current rows stay on screen, while an empty list clears
        // them.
        if (data == null) return
        items.clear()
        items.addAll(data)
        // Redraws everything, since no difference between the old and new lists is computed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // Passes itemType straight through, so an item of type 1 is built as a title row and an
        // item of type 2, 3 or any other value as a gift row.
        return items[position].itemType
    }

    /**
     * The cast holds because both holders made by onCreateViewHolder implement ItemBinder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemBinder).bindItem(items[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 1 is the title row, every other type uses the gift row
        return when (viewType) {
            1 -> {
                val tmpBinding = LayoutGiftWallItemTitleViewBinding.inflate(
                    parent.viewInflater, parent, false
                )
                GiftWallTitleViewHolder(tmpBinding)
            }

            else -> {
                val tmpBinding = LayoutGiftWallItemViewBinding.inflate(
                    parent.viewInflater, parent, false
                )
                GiftWallViewHolder(tmpBinding)
            }
        }
    }

    inner class GiftWallTitleViewHolder(val binding: LayoutGiftWallItemTitleViewBinding) :
        RecyclerView.ViewHolder(binding.root), ItemBinder {
        override fun bindItem(data: GiftWallUseItemData, position: Int) {
            // Checks the type again, so a title holder given a non-title item keeps its previous
            // text.
            if (data.itemType == 1) {
                binding.numText.text = data.giftNum
                binding.totalNumText.text = data.giftTotalNum
            }
        }
    }

    inner class GiftWallViewHolder(val binding: LayoutGiftWallItemViewBinding) :
        RecyclerView.ViewHolder(binding.root), ItemBinder {
        override fun bindItem(data: GiftWallUseItemData, position: Int) {

            binding.giftNameText.text = data.giftInfo?.giftName
            // Fills the progress string with count and finishCount, then parses it as HTML so
            // markup in the resource takes effect.
            binding.progressText.text =
                ResourceUtils.getString(
                    R.string.text_giftwall_progress, data.count, data.finishCount
                ).parseAsHtml()

            // Type 2 shows the top sender's avatar, type 3 the status text with a transformed gift icon
            if (data.itemType == 2) {
                binding.userGroup.visibility = View.VISIBLE
                binding.giftStatusText.visibility = View.GONE

                binding.headerImage.loadImage(
                    data.topAvatarUrl,
                    circleCrop = true,
                    options = ImageLoadOptions.Min
                )
                binding.giftIcon.loadImage(
                    data.giftInfo?.iconUrl,
                    options = ImageLoadOptions.S,
                )
            }

            if (data.itemType == 3) {
                binding.userGroup.visibility = View.GONE
                binding.giftStatusText.visibility = View.VISIBLE
                binding.giftIcon.loadImage(
                    data.giftInfo?.iconUrl,
                    options = ImageLoadOptions.S,
                    transformation = GrayscaleTransformation()
                )
            }

            // A new debounced listener is set on each bind, so a tap reports the data and position
            // this holder was last bound with.
            binding.root.setOnClickListener(DebouncedClickListener {
                onItemClick?.invoke(data, position)
            })

        }
    }

    /**
     * Common bind entry point that lets onBindViewHolder treat both holder kinds alike.
     */
    interface ItemBinder {
        fun bindItem(data: GiftWallUseItemData, position: Int)
    }
}
