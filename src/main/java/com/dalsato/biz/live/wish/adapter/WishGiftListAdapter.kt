/*
 * Displays a read-only list of wish gifts, each row showing an icon and a quantity. replaceItems
 * swaps the whole list and refreshes everything, and onBindViewHolder reads each row through
 * getGiftAt. Rows have no click handling.
 */
package com.dalsato.biz.live.wish.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.biz.databinding.LayoutWishGiftItemViewBinding
import com.dalsato.biz.live.api.model.WishGiftInfo
import com.dalsato.res.R
import app.ext.ImageLoadOptions
import app.ext.loadImageWithOptions
import app.util.ResourceUtils

class WishGiftListAdapter : RecyclerView.Adapter<WishGiftListAdapter.WishGiftItemViewHolder>() {
    private val gifts = mutableListOf<WishGiftInfo>()

    /**
     * Uses getOrNull, so any index outside the list gives null instead of throwing.
     */
    fun getGiftAt(position: Int): WishGiftInfo? {
        return gifts.getOrNull(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WishGiftItemViewHolder {
        val binding =
            LayoutWishGiftItemViewBinding.inflate(
                parent.viewInflater,
                parent,
                false
            )

        return WishGiftItemViewHolder(binding)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun replaceItems(items: List<WishGiftInfo>?) {
        gifts.clear()
        if (items != null) { gifts.addAll(items) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return gifts.size
    }

    override fun onBindViewHolder(holder: WishGiftItemViewHolder, position: Int) {
        // If there is no item at this position, binding stops and the holder keeps whatever it
        // last showed.
        val data = getGiftAt(position) ?: return
        holder.binding.apply {
            icon.loadImageWithOptions(
                data.iconUrl,
                placeholder = R.drawable.icon_placeholder,
                options = ImageLoadOptions.M
            )
            // A null giveGiftCount is shown as 0 in the quantity text.
            number.text = ResourceUtils.getString(com.dalsato.biz.R.string.text_gift_quantity, data.giveGiftCount ?: 0)
        }
    }

    class WishGiftItemViewHolder(val binding: LayoutWishGiftItemViewBinding) :
        RecyclerView.ViewHolder(binding.root)
}
