/*
 * Shows the gift wall settings as a diffed list with two row kinds: "add" placeholder rows and
 * configured gift rows. getItemViewType picks the kind from isAdd, onCreateViewHolder inflates
 * EmptyVH or VH to match, and onBindViewHolder fills gift rows and attaches click handlers. Clicks
 * go to the two caller-assigned listeners, which receive the row's current adapter position and
 * the bound item (null for placeholders). The data is only ever changed through ListAdapter's
 * submitted lists, and diffCallback decides which rows move, change or rebind.
 */
package com.dalsato.biz.live.wish.adapter

import android.view.ViewGroup
import androidx.core.text.parseAsHtml
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.biz.databinding.ItemGiftwallSettingBinding
import com.dalsato.biz.databinding.ItemGiftwallSettingEmptyBinding
import com.dalsato.biz.live.wish.model.GiftWallUseItemData
import app.ext.ImageLoadOptions
import app.ext.loadImageWithOptions
import app.util.ResourceUtils

class GiftWallSettingAdapter :
    ListAdapter<GiftWallUseItemData, RecyclerView.ViewHolder>(diffCallback) {
    companion object {
        const val VIEW_TYPE_ADD = 1
        const val VIEW_TYPE_ITEM = 2

        // "Add" placeholders match by position, gift entries by gift id and progress
        val diffCallback = object : DiffUtil.ItemCallback<GiftWallUseItemData>() {
            override fun areItemsTheSame(
                oldItem: GiftWallUseItemData,
                newItem: GiftWallUseItemData
            ): Boolean {
                // finishCount is part of identity here, so a gift whose finishCount changes from
                // 10 to 20 counts as a removed row plus an inserted row rather than an in-place
                // change. The gift branch only checks that oldItem has giftInfo, not that newItem
                // is a gift.
                return (oldItem.isAdd && newItem.isAdd && oldItem.position == newItem.position) ||
                    oldItem.giftInfo != null
                    && oldItem.giftInfo?.giftId == newItem.giftInfo?.giftId
                    && oldItem.finishCount == newItem.finishCount
            }

            override fun areContentsTheSame(
                oldItem: GiftWallUseItemData,
                newItem: GiftWallUseItemData
            ): Boolean {
                // On top of the identity fields, this also compares count and iconUrl. If count
                // goes from 3 to 4 with the same gift id and finishCount, the row stays put and is
                // rebound.
                return (oldItem.isAdd && newItem.isAdd && oldItem.position == newItem.position) ||
                    oldItem.giftInfo != null
                    && oldItem.giftInfo?.giftId == newItem.giftInfo?.giftId
                    && oldItem.finishCount == newItem.finishCount
                    && oldItem.count == newItem.count
                    && oldItem.giftInfo?.iconUrl == newItem.giftInfo?.iconUrl
            }
        }
    }

    /**
     * Called with the item for gift rows and with null for "add" rows. While it is unset, clicks
     * do nothing.
     */
    var itemClickListener: ((Int, GiftWallUseItemData?) -> Unit)? = null
    /**
     * Only gift rows have a delete button, so this never receives a null item from the adapter.
     */
    var deleteClickListener: ((Int, GiftWallUseItemData?) -> Unit)? = null
    override fun getItemViewType(position: Int): Int {
        return if (getItem(position).isAdd) VIEW_TYPE_ADD else VIEW_TYPE_ITEM
    }

    class EmptyVH(val binding: ItemGiftwallSettingEmptyBinding) :
        RecyclerView.ViewHolder(binding.root)

    class VH(val binding: ItemGiftwallSettingBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * A missing giftInfo leaves the name null and shows the price as 0, which also serves as
         * the plural quantity.
         */
        fun bind(item: GiftWallUseItemData) {
            binding.ivGift.loadImageWithOptions(item.giftInfo?.iconUrl, options = ImageLoadOptions.S)
            binding.tvGiftName.setText(item.giftInfo?.giftName)
            val diamondPrice = item.giftInfo?.diamondsPrice ?: 0
            binding.tvDiamond.setText(ResourceUtils.getQuantityString(com.dalsato.res.R.plurals.spend_much_diamond_text, diamondPrice, diamondPrice))
            // The format arguments are count and then finishCount, so count 3 and finishCount 10
            // fill the resource as 3 and 10. The result is parsed as HTML, which lets the resource
            // carry markup.
            binding.tvProgress.setText(ResourceUtils.getString(com.dalsato.biz.R.string.text_giftwall_progress, item.count, item.finishCount).parseAsHtml())
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The item is read through bindingAdapterPosition rather than the position argument. The
        // handlers below capture this item at bind time but read the position again at click time.
        val item = getItem(holder.bindingAdapterPosition)
        when {
            holder is EmptyVH -> {
                holder.binding.root.setThrottledClickListener {
                    // Placeholder rows always report a null item, which lets the listener tell an
                    // "add" tap from a gift tap.
                    itemClickListener?.invoke(holder.bindingAdapterPosition, null)
                }
            }

            holder is VH -> {
                holder.bind(item)

                val binding = holder.binding
                binding.root.setThrottledClickListener {
                    itemClickListener?.invoke(holder.bindingAdapterPosition, item)
                }
                binding.flDelete.setThrottledClickListener {
                    deleteClickListener?.invoke(holder.bindingAdapterPosition, item)
                }
            }

            else -> {}
        }
    }

    /**
     * Any viewType other than VIEW_TYPE_ITEM gets the placeholder holder, so VIEW_TYPE_ADD and any
     * unknown value both land there.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_ITEM) {
            VH(ItemGiftwallSettingBinding.inflate(parent.viewInflater, parent, false))
        } else {
            EmptyVH(
                ItemGiftwallSettingEmptyBinding.inflate(
                    parent.viewInflater,
                    parent,
                    false
                )
            )
        }
    }

}
