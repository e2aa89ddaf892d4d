/*
 * Shows a single header row with a title and, when isShowOrderTypeView is true, the order icon and
 * order text. text and isShowOrderTypeView are only read in onBindViewHolder, so changes show only
 * after the row is bound again. Taps on the order text are passed to orderListener.
 */
package com.dalsato.soda.biz.main.mine.adapter

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.soda.databinding.LayoutMineChildPageCommonHeaderBinding
import listener.OrderListener

class RvMineChildPageTitleHeaderAdapter(
    var text: String,
    var isShowOrderTypeView: Boolean
) : RecyclerView.Adapter<RvMineChildPageTitleHeaderAdapter.MineChildPageTitleHeaderHolder>() {
    class MineChildPageTitleHeaderHolder(val binding: LayoutMineChildPageCommonHeaderBinding) :
        RecyclerView.ViewHolder(binding.root)

    var orderListener: OrderListener? = null

    override fun onBindViewHolder(holder: MineChildPageTitleHeaderHolder, position: Int) {
        holder.binding.titleText.text = text
        // The icon and the text are shown or hidden together, but only tvChapterOrder has a click
        // listener.
        holder.binding.ivListOrder.isVisible = isShowOrderTypeView
        holder.binding.tvChapterOrder.isVisible = isShowOrderTypeView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MineChildPageTitleHeaderHolder {
        val holder = MineChildPageTitleHeaderHolder(
            LayoutMineChildPageCommonHeaderBinding.inflate(
                parent.viewInflater, parent, false
            )
        )
        // orderListener is read when the click fires, so it may be set after creation or stay
        // null.
        holder.binding.tvChapterOrder.setOnClickListener(DebouncedClickListener(onClickAction = {
            orderListener?.onOrderClick()
        }))
        return holder
    }

    /**
     * The header is always exactly one row.
     */
    override fun getItemCount(): Int {
        return 1
    }
}
