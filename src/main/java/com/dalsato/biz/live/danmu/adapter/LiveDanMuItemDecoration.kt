/*
 * Adds a top gap of dividerHeight, 4dp by default, above every danmu row except the one at layout
 * position 0, so space appears only between rows.
 */
package com.dalsato.biz.live.danmu.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.ResourceUtils
import com.dalsato.res.R

class LiveDanMuItemDecoration(
    private val dividerHeight: Int = ResourceUtils.getDimensionPixelSize2(R.dimen.dp_4),
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val holder = parent.getChildViewHolder(view) ?: return outRect.set(0, 0, 0, 0)
        // With four rows, rows 1 to 3 each get the gap, giving three gaps.
        if (holder.layoutPosition == 0) {
            outRect.set(0, 0, 0, 0)
        } else {
            outRect.set(0, dividerHeight, 0, 0)
        }
    }

}
