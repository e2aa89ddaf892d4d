/*
 * Backs a gift picker with an adapter-owned list of Gift that is either reset by replaceGifts or
 * extended by addGifts. Tapping a row runs a debounced listener set up in onCreateViewHolder. It
 * resolves the gift via getGift and calls handleGiftClick, which plays a scale animation and
 * forwards the position and gift to onGiftSelected. Selection is stored on each Gift's isSelected
 * flag and changes only through setGiftSelected, which rebinds the one row. The adapter never
 * clears an earlier selection on its own.
 */
package com.dalsato.biz.live.wish.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.ui.ElasticInterpolator
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.base.utils.ext.setGrayscale
import com.dalsato.biz.databinding.LayoutSelectGiftItemViewBinding
import com.dalsato.biz.live.api.model.Gift
import com.dalsato.res.R
import app.ext.ImageLoadOptions
import app.ext.loadImageWithOptions
import app.util.ResourceUtils

class SelectGiftAdapter :
    RecyclerView.Adapter<SelectGiftAdapter.SelectGiftItemViewHolder>() {

    class SelectGiftItemViewHolder(val binding: LayoutSelectGiftItemViewBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * This is the only item source: getItemCount, getGift and binding all read it, and only
     * replaceGifts, addGifts and setGiftSelected change it.
     */
    private val gifts = mutableListOf<Gift>()

    var onGiftSelected: ((Int, Gift) -> Unit)? = null

    /**
     * Returns null for any index outside the list, such as -1 or gifts.size, so callers and click
     * handling can skip stale positions.
     */
    fun getGift(position: Int): Gift? {
        return when (position) {
            in 0 until gifts.size -> gifts[position]
            else -> null
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectGiftItemViewHolder {
        val binding =
            LayoutSelectGiftItemViewBinding.inflate(
                parent.viewInflater,
                parent,
                false
            )

        // The listener is attached once per holder and reads layoutPosition when clicked, so a
        // recycled holder reports the row it shows now.
        return SelectGiftItemViewHolder(binding).apply {
            binding.root.setOnClickListener(DebouncedClickListener {
                val pos = layoutPosition
                getGift(pos)?.let {
                    handleGiftClick(this, pos, it)

                }
            })
        }
    }

    /**
     * Clearing any running animation first makes repeated taps restart the scale from the
     * beginning.
     */
    fun handleGiftClick(holder: SelectGiftItemViewHolder, position: Int, gift: Gift) {
        // 添加点击动效
        val binding = holder.binding

        binding.giftImage.apply {
            // 清除可能存在的之前的动画
            clearAnimation()

            // 加载缩放动画
            val scaleAnim = AnimationUtils.loadAnimation(
                binding.root.context,
                R.anim.scale_gift_selected
            )

            // 设置弹性插值器
            scaleAnim.interpolator = ElasticInterpolator()

            // 启动动画
            startAnimation(scaleAnim)
        }

        // startAnimation returns at once, so the callback runs while the animation is still
        // playing, not after it ends.
        onGiftSelected?.invoke(position, gift)
    }

    /**
     * Touches only the given row, and out-of-range positions are ignored. To move a selection, the
     * caller clears the old row and sets the new one in two calls.
     */
    fun setGiftSelected(position: Int, selected: Boolean) {
        when (position) {
            in 0 until gifts.size -> {
                gifts[position].isSelected = selected
                notifyItemChanged(position)
            }

            else -> {}
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun replaceGifts(list: List<Gift>?) {
        gifts.clear()
        if (list != null) {
            gifts.addAll(list)
        }
        notifyDataSetChanged()
    }

    /**
     * The parameter shadows the field, hence this.gifts. With 10 existing and 4 new gifts, the
     * size becomes 14 and the inserted range starts at 14 - 4 = 10 with a count of 4.
     */
    fun addGifts(gifts: List<Gift>) {
        this.gifts.addAll(gifts)
        notifyItemRangeInserted(this.gifts.size - gifts.size, gifts.size)
    }

    override fun getItemCount(): Int {
        return gifts.size
    }

    override fun onBindViewHolder(holder: SelectGiftItemViewHolder, position: Int) {
        getGift(position)?.let { giftInfo ->
            holder.binding.apply {
                // A disabled gift is shown with its root disabled, the shadow overlay visible and
                // the icon in grayscale. Enabled gifts undo all three.
                root.isEnabled = giftInfo.isEnabled
                root.isSelected = giftInfo.isSelected

                shadowView.isVisible = !giftInfo.isEnabled
                giftImage.setGrayscale(!giftInfo.isEnabled)
                giftImage.loadImageWithOptions(
                    giftInfo.iconUrl,
                    placeholder = R.drawable.icon_placeholder,
                    options = ImageLoadOptions.M
                )
                nameText.text = giftInfo.giftName
                nameText.isSelected = true
                // A null diamondsPrice becomes 0, used both to pick the plural form and as the
                // displayed number.
                priceText.text =
                    ResourceUtils.getQuantityString(
                        R.plurals.spend_much_diamond_text,
                        giftInfo.diamondsPrice ?: 0,
                        giftInfo.diamondsPrice ?: 0
                    )
            }
        }
    }
}
