/*
 * Shows an optional footer row with the total album count. The row exists only while count is
 * non-null. The count setter turns each null/non-null transition into an insert, remove or change
 * at position 0, so notifications always match getItemCount.
 */
package com.dalsato.soda.biz.main.search.internal.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.ResourceUtils
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.soda.R
import com.dalsato.soda.databinding.LayoutSearchAlbumDetailFooterViewBinding

internal class SearchAlbumDetailFooterAdapter : RecyclerView.Adapter<SearchAlbumDetailFooterAdapter.SearchAlbumDetailFooterHolder>() {

    /**
     * Null means no footer. Setting null over null sends no notification.
     */
    var count: Int? = null
        set(value) {
            val old = field
            field = value
            // Example: null→5 inserts the row, 5→null removes it, 5→7 rebinds it. The field is
            // assigned first, so getItemCount already reports the new size when RecyclerView
            // reacts.
            if (old == null && value != null) {
                notifyItemInserted(0)
            } else if (old != null && value == null) {
                notifyItemRemoved(0)
            } else if (old != null && value != null) {
                notifyItemChanged(0)
            }
        }

    override fun onBindViewHolder(holder: SearchAlbumDetailFooterHolder, position: Int) {
        // The null check only guards the type, because getItemCount exposes position 0 only while
        // count is set.
        count?.let {
            holder.binding.tvFooter.text = ResourceUtils.getString(R.string.text_search_album_total_number, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchAlbumDetailFooterHolder {
        val inflater = parent.viewInflater
        val binding = LayoutSearchAlbumDetailFooterViewBinding.inflate(inflater, parent, false)
        return SearchAlbumDetailFooterHolder(binding)
    }

    override fun getItemCount(): Int {
        return if (count != null) {
            1
        } else {
            0
        }
    }

    internal class SearchAlbumDetailFooterHolder(val binding: LayoutSearchAlbumDetailFooterViewBinding): RecyclerView.ViewHolder(binding.root)

}
