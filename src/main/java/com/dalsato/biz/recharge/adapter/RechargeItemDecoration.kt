/*
 * Sets the gaps for a two-column product grid. Even positions get the edge spacing on the left and
 * the inner spacing on the right, odd positions the reverse, so two inner spacings meet between
 * the columns. Every placed item also gets vertical spacing below it.
 */
package com.dalsato.biz.recharge.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.ResourceUtils
import com.dalsato.res.R

class RechargeItemDecoration : RecyclerView.ItemDecoration() {
    private val edgeSpacing = ResourceUtils.getDimensionPixelSize2(R.dimen.dp_16)
    private val verticalSpacing = ResourceUtils.getDimensionPixelSize2(R.dimen.dp_8)
    private val innerSpacing = ResourceUtils.getDimensionPixelSize2(R.dimen.dp_4)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val childAdapterPosition = parent.getChildLayoutPosition(view)
        // A view with no layout position gets no offset.
        if (childAdapterPosition == RecyclerView.NO_POSITION) {
            // Indexed assignment calls Rect.set(left, top, right, bottom), so this clears all four
            // offsets.
            outRect[0, 0, 0] = 0
        } else if (childAdapterPosition % 2 == 0) {
            // 第 2n 个
            outRect[edgeSpacing, 0, innerSpacing] = verticalSpacing
        } else {
            // 第 2n+1 个
            outRect[innerSpacing, 0, edgeSpacing] = verticalSpacing
        }
    }
}
