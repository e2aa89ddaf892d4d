/*
 * Supplies exactly one header row whose title comes from a fixed string resource. The adapter
 * holds no data and never notifies changes, so the row stays present for the adapter's whole life.
 */
package com.dalsato.soda.biz.main.search.internal.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.ResourceUtils
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.soda.R
import com.dalsato.soda.databinding.LayoutSearchAlbumDetailHeaderViewBinding

internal class SearchAlbumDetailHeaderAdapter : RecyclerView.Adapter<SearchAlbumDetailHeaderAdapter.SearchAlbumDetailHeaderHolder>() {

    override fun onBindViewHolder(holder: SearchAlbumDetailHeaderHolder, position: Int) {
        // The title is set on every bind rather than at creation, so the header always shows the
        // current resource text.
        holder.binding.tvTitle.text = ResourceUtils.getString2(R.string.text_search_album_title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchAlbumDetailHeaderHolder {
        val inflater = parent.viewInflater
        val binding = LayoutSearchAlbumDetailHeaderViewBinding.inflate(inflater, parent, false)
        return SearchAlbumDetailHeaderHolder(binding)
    }

    override fun getItemCount(): Int {
        return 1
    }

    internal class SearchAlbumDetailHeaderHolder(val binding: LayoutSearchAlbumDetailHeaderViewBinding): RecyclerView.ViewHolder(binding.root)
}
