/*
 * Adds a bottom gap of the dp_24 dimension beneath each album item row of the search album list,
 * and gives header, footer, unpositioned and any other rows no offset.
 */
package com.dalsato.soda.biz.main.search.internal.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.ResourceUtils
import com.dalsato.res.R

class SearchAlbumListItemDecoration : RecyclerView.ItemDecoration() {
    /**
     * Resolved on first use, so the pixel size is read once per decoration instead of on every
     * layout pass.
     */
    private val bottomSpacing by lazy {
        ResourceUtils.getDimensionPixelSize2(R.dimen.dp_24)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val holder = parent.getChildViewHolder(view)
        if (holder == null) {
            outRect.set(0, 0, 0, 0)
            return
        }

        // Rows that are being removed or are not yet bound have no adapter position, so they get
        // zero offsets.
        if (holder.absoluteAdapterPosition == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0)
            return
        }

        when (holder) {
            is SearchAlbumDetailHeaderAdapter.SearchAlbumDetailHeaderHolder,
            is SearchAlbumDetailFooterAdapter.SearchAlbumDetailFooterHolder,
                -> {
                outRect.set(0, 0, 0, 0)
            }

            is SearchAlbumDetailItemsAdapter.SearchAlbumItemHolder -> {
                outRect.set(0, 0, 0, bottomSpacing)
            }

            else -> {
                outRect.set(0, 0, 0, 0)
            }
        }
    }
}
