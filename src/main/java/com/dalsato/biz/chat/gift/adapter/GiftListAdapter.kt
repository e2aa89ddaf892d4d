/*
 * Shows a list of gifts, each row with an icon, name, diamond price and a lock icon. Rows are
 * filled by setItems or extended by appendItems. A tap replays a scale animation on the icon and
 * reports the position and gift to itemClickListener. Selection lives in each GiftItem.isSelected
 * and changes only through setItemSelected, which redraws that one row.
 */
package com.dalsato.biz.chat.gift.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.RecyclerView

import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.ui.ElasticInterpolator
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.biz.databinding.LayoutGiftListItemViewBinding
import com.dalsato.biz.live.api.model.Gift
import com.dalsato.biz.live.api.model.GiftItem
import com.dalsato.res.R

import com.bumptech.glide.load.engine.DiskCacheStrategy

import app.account.UserSession
import app.util.ResourceUtils

import app.ext.ImageLoadOptions
import app.ext.loadImageWithOptions as loadImage

/**
 * 礼物列表适配器
 * 用于显示礼物列表，支持点击和选中状态
 */
class GiftListAdapter : RecyclerView.Adapter<GiftListAdapter.GiftListItemViewHolder>() {

    /**
     * Backing list whose GiftItem entries also hold their selection flags, which setItemSelected
     * changes in place.
     */
    private val items = mutableListOf<GiftItem>()

    /**
     * 礼物项点击监听器
     * 参数：点击位置索引和礼物实体
     */
    var itemClickListener: ((Int, Gift) -> Unit)? = null

    /**
     * A null list just empties the adapter, and the whole list is redrawn rather than diffed.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<GiftItem>?) {
        items.clear()
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    /**
     * Only the new tail is announced: with 8 items and 4 appended, rows 8 to 11 are inserted.
     */
    fun appendItems(list: List<GiftItem>) {
        val oldSize = items.size
        items.addAll(list)
        notifyItemRangeInserted(oldSize, list.size)
    }

    private fun getItem(position: Int): GiftItem? {
        return if (position in 0 ..< items.size) {
            items[position]
        } else {
            null
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): GiftListItemViewHolder {
        val binding = LayoutGiftListItemViewBinding.inflate(parent.viewInflater, parent, false)

        val holder = GiftListItemViewHolder(binding)
        // The position is read when the debounced click fires rather than captured here, since
        // holders are recycled; a holder with no adapter position gives NO_POSITION (-1), which
        // getItem turns into null so the click is dropped.
        binding.root.setOnClickListener(DebouncedClickListener {
            val position = holder.bindingAdapterPosition
            val item = getItem(position)
            if (item != null) {
                handleItemClick(holder, position, item)
            }
        })
        return holder
    }

    override fun onBindViewHolder(
        holder: GiftListItemViewHolder,
        position: Int,
    ) {
        val item = getItem(position) ?: return
        val binding = holder.binding
        binding.root.isSelected = item.isSelected
        if (item.gift.isNobleGift) {
            // The lock shows only for noble gifts while the current session is not noble.
            binding.ivLock.setVisibility(if (!UserSession.isNoble()) View.VISIBLE else View.GONE)
        } else {
            binding.ivLock.setVisibility(View.GONE)
        }
        binding.ivGift.loadImage(
            item.gift.iconUrl,
            R.drawable.icon_placeholder,
            ImageLoadOptions.GIFT_ICON,
            cacheStrategy = DiskCacheStrategy.ALL,
        )
        binding.tvName.text = item.gift.giftName
        binding.tvName.isSelected = true
        // A missing price is shown as 0 diamonds, and that same number picks the plural form.
        binding.tvPrice.text = ResourceUtils.getQuantityString(R.plurals.spend_much_diamond_text, item.gift.diamondsPrice ?: 0, item.gift.diamondsPrice ?: 0)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    private fun handleItemClick(
        holder: GiftListItemViewHolder,
        position: Int,
        item: GiftItem,
    ) {
        val binding = holder.binding
        // Clearing first restarts the scale animation when a row is tapped again before it ends.
        binding.ivGift.clearAnimation()
        val animation = AnimationUtils.loadAnimation(binding.root.context, R.anim.scale_gift_selected)
        animation.interpolator = ElasticInterpolator()
        binding.ivGift.startAnimation(animation)
        // The tap alone changes no selection state; highlighting comes only from setItemSelected.
        itemClickListener?.invoke(position, item.gift)
    }

    /**
     * 设置指定位置是否选中
     */
    fun setItemSelected(
        position: Int,
        isSelected: Boolean,
    ) {
        // Out-of-range positions are ignored.
        if (position in 0..< items.size) {
            items[position].isSelected = isSelected
            notifyItemChanged(position)
        }
    }

    /**
     * 礼物项ViewHolder
     */
    class GiftListItemViewHolder(val binding: LayoutGiftListItemViewBinding) : RecyclerView.ViewHolder(binding.root)
}
