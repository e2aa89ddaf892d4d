/*
 * Binds one side's PK contributor list into avatar-and-rank rows. Each row shows the avatar, or a
 * padded sofa placeholder when the URL is blank. isLeft reverses the rank numbering and picks the
 * badge color. The adapter mutates the list it was given in place through replaceItems. All rows
 * share a single click callback.
 */
package com.dalsato.biz.live.pk

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ext.ImageLoadOptions
import app.ext.loadImageWithOptions as loadImage
import app.util.ResourceUtils
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.biz.databinding.LayoutPkNumberTextBinding
import com.dalsato.biz.live.api.model.ContributionUser
import com.dalsato.res.R

class PkContributionAdapter(
    val isLeft: Boolean,
    var list: MutableList<ContributionUser>
) : RecyclerView.Adapter<PkContributionAdapter.PkContributionViewHolder>() {

    /**
     * A no-op default, so row taps before setClickListener is called do nothing.
     */
    private var onClick: () -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PkContributionViewHolder {
        val binding = LayoutPkNumberTextBinding.inflate(parent.viewInflater, parent, false)
        return PkContributionViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: PkContributionViewHolder, position: Int) {
        val item = list[position]
        // Padding is set in both branches because holders are recycled. Without the reset, an
        // avatar row could keep a placeholder's dp_6 inset.
        if (item.avatarUrl.isNullOrBlank()) {
            val padding = ResourceUtils.getDimensionPixelOffset2(R.dimen.dp_6)
            holder.binding.ivHeader.setPadding(padding, padding, padding, padding)
            holder.binding.ivHeader.setImageResource(com.dalsato.biz.R.drawable.icon_sofa)
        } else {
            holder.binding.ivHeader.setPadding(0, 0, 0, 0)
            holder.binding.ivHeader.loadImage(item.avatarUrl, options = ImageLoadOptions.Min)
        }
        // The left side counts down: with 3 items, positions 0, 1, 2 show 3, 2, 1. The right side
        // shows 1, 2, 3.
        if (isLeft) {
            holder.binding.ivChatNum.text = "${itemCount - position} "
            holder.binding.flChatNum.shapeDrawableBuilder.setSolidColor(
                ResourceUtils.getColor(R.color.color_e544a4)
            ).intoBackground()
        } else {
            holder.binding.ivChatNum.text = "${position + 1} "
            holder.binding.flChatNum.shapeDrawableBuilder.setSolidColor(
                ResourceUtils.getColor(R.color.color8)
            ).intoBackground()
        }
        // Reattached on every bind. onClick is read at tap time, so a callback set after binding
        // still applies.
        holder.itemView.setThrottledClickListener {
            onClick()
        }
    }

    fun setClickListener(click: () -> Unit) {
        onClick = click
    }

    fun replaceItems(bean: List<ContributionUser>) {
        list.clear()
        list.addAll(bean)
        // A full refresh is needed because left-side ranks depend on itemCount, so every visible
        // row's number can change.
        notifyDataSetChanged()
    }

    class PkContributionViewHolder(val binding: LayoutPkNumberTextBinding) : RecyclerView.ViewHolder(binding.root)
}
