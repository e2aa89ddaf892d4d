/*
 * Gives each subscribed-album row equal spacing on its left and right and none on top or bottom.
 * Any other view, or a holder that has no adapter position, gets no offset.
 */
package com.dalsato.soda.biz.main.mine.subscript.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.res.R
import app.util.ResourceUtils

class SubscriptAlbumListItemDecoration : RecyclerView.ItemDecoration() {
    /**
     * The dimension is read on first use, not when the decoration is constructed.
     */
    private val spacingLazy: Lazy<Int> = lazy {
        ResourceUtils.getDimensionPixelSize(R.dimen.dp_4)
    }
    private val spacing by spacingLazy

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val viewHolder = parent.getChildViewHolder(view)
        if (viewHolder == null) {
            outRect.set(0, 0, 0, 0)
            return
        }
        if (viewHolder.absoluteAdapterPosition == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0)
        } else if (viewHolder is RvMineSubscriptAlbumAdapter.SubscriptAlbumItemHolder) {
            // Indexed-set syntax calls Rect.set(left, top, right, bottom), so left and right
            // become spacing and top and bottom become 0.
            outRect[spacing, 0, spacing] = 0
        } else {
            outRect.set(0, 0, 0, 0)
        }
    }
}
