/*
 * Adds bottom spacing below category album rows in a RecyclerView and gives every other view type
 * no offset.
 */
package com.dalsato.soda.biz.main.search.category.child

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.res.R
import com.dalsato.soda.biz.main.search.category.adapter.CategoryItemsAdapter
import app.util.ResourceUtils

class CategoryListItemDecoration : RecyclerView.ItemDecoration() {

    /**
     * This is lazy, so the resource lookup waits until the first layout pass, and the value is
     * then reused for each row.
     */
    private val spacing by lazy {
        ResourceUtils.getDimensionPixelSize(R.dimen.dp_24)
    }

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        val holder = parent.getChildViewHolder(view)
        if (holder == null) {
            outRect.set(0, 0, 0, 0)
            return
        }
        // Only rows bound by CategoryItemsAdapter get the gap, and any other holder falls through
        // to zero offsets.
        if (holder is CategoryItemsAdapter.CategoryItemHolder) {
            outRect.set(0, 0, 0, spacing)
            return
        }
        outRect.set(0, 0, 0, 0)
    }

}
