/*
 * Shows wish slots as fixed-width cells, each either an empty "add" placeholder or a gift with its
 * icon, name, diamond price, progress bar and counts. The adapter owns its own list: setItems
 * replaces it wholesale, and updateItem swaps one slot and redraws only that cell. Click handlers
 * are attached once per holder in onCreateViewHolder. At click time they look up the slot's
 * current item and pass the position and item to the optional listener.
 */
package com.dalsato.biz.live.wish.adapter

import android.annotation.SuppressLint
import android.view.HapticFeedbackConstants
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ext.ImageLoadOptions as ImageLoadOption
import app.ext.loadImageWithOptions as loadImage
import app.util.ResourceUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.base.utils.ext.setWidth
import com.dalsato.biz.databinding.LayoutWishItemViewBinding
import com.dalsato.biz.live.wish.model.WishListItem
import com.dalsato.res.R

class WishListAdapter : RecyclerView.Adapter<WishListAdapter.WishItemViewHolder>() {

    /**
     * Each callback receives the position and the item found at click time. No callback fires when
     * that position no longer maps to an item.
     */
    interface WishItemActionListener {
        fun onItemClick(position:Int, item: WishListItem)
        fun onRemoveClick(position:Int, item: WishListItem)
        fun onSendGiftClick(position:Int, item: WishListItem)
    }

    var listener: WishItemActionListener? = null

    /**
     * Computed once when the adapter is built: the screen width minus dp_54, split into three
     * equal cells. For example, with a 1080 px screen and dp_54 resolving to 162 px, each cell is
     * (1080 - 162) / 3 = 306 px wide.
     */
    private val itemWidth: Int = (ScreenUtils.getScreenWidth() - ResourceUtils.getDimensionPixelSize(R.dimen.dp_54)) / 3

    private val wishItems: MutableList<WishListItem> = mutableListOf()

    fun getItem(position: Int): WishListItem? {
        return wishItems.getOrNull(position)
    }

    override fun onBindViewHolder(holder: WishItemViewHolder, position: Int) {
        // An out-of-range position returns before any view is touched, so a recycled cell keeps
        // whatever it showed before.
        val item = getItem(position) ?: return
        val binding = holder.binding
        val gift = item.wishGiftVO
        if (gift==null) {
            // Empty slot: only the add layout is shown
            binding.clWishDone.isVisible = false
            binding.flWishRemove.isVisible = false
            binding.wishAddLayout.isVisible = true
            binding.wishContentLayout.isVisible = false
        } else {
            val progress = item.progress
            // progress is treated as a fraction, and the done badge appears once it reaches 1.
            binding.clWishDone.isVisible = progress >= 1f
            // The remove button is shown only while the item is in edit mode.
            binding.flWishRemove.isVisible = item.isEditMode
            binding.wishAddLayout.isVisible = false
            binding.wishContentLayout.isVisible = true
            binding.ivGift.loadImage(gift.iconUrl, R.drawable.icon_placeholder, ImageLoadOption.LIST_ITEM)
            binding.tvGiftName.text = gift.giftName.orEmpty()
            val price = gift.diamondsPrice ?: 0
            binding.tvGiftValue.text = ResourceUtils.getQuantityString(R.plurals.spend_much_diamond_text, price, price)
            // The fraction is scaled to a 0–100 bar and truncated, so 0.375 becomes 37.
            binding.pbProgress.progress = (progress * 100).toInt()

            val total:Int = item.needGiftCount?:0
            val done:Int = item.haveGiftCount?:0

            // Counts above the target are capped in the label: with done 7 and total 5 the label
            // reads "5+", while done 3 reads "3". A missing count is treated as 0.
            binding.tvProgress.text = if (done <= total) done.toString() else "${total}+"
            binding.tvTotal.text = "${total}"

            binding.stvSendGift.isVisible = item.isSendGiftVisible
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WishItemViewHolder {
        val binding = LayoutWishItemViewBinding.inflate(parent.viewInflater, parent, false)
        // Every cell gets the same width, set before the holder exists.
        binding.root.setWidth(itemWidth)
        val holder = WishItemViewHolder(binding)

        binding.flWishRemove.setOnClickListener(DebouncedClickListener {
            // The position is read when the tap happens rather than captured here, so a recycled
            // holder reports the slot it currently shows.
            val position = holder.getLayoutPosition()
            getItem(position)?.let {
                listener?.onRemoveClick(position, it)
            }
        })

        // Uses a shorter 150 ms debounce. Haptic feedback fires only when the tapped slot still
        // has an item.
        binding.stvSendGift.setOnClickListener(DebouncedClickListener(150L) { view ->
            val position = holder.getLayoutPosition()
            getItem(position)?.let {
                view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                listener?.onSendGiftClick(position, it)
            }
        })

        binding.root.setOnClickListener(DebouncedClickListener {
            val position = holder.getLayoutPosition()
            getItem(position)?.let {
                listener?.onItemClick(position, it)
            }
        })

        return holder
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<WishListItem>?) {
        wishItems.clear()
        list?.also { wishItems.addAll(it) }
        notifyDataSetChanged()
    }

    /**
     * Positions outside the current list are ignored without any notification.
     */
    fun updateItem(position: Int, item: WishListItem) {
        if (position >= 0 && position < wishItems.size) {
            wishItems[position] = item
            notifyItemChanged(position) // Only update the changed item
        }
    }

    override fun getItemCount(): Int = wishItems.size

    class WishItemViewHolder(val binding: LayoutWishItemViewBinding) :
        RecyclerView.ViewHolder(binding.root)
}
