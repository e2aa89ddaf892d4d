/*
 * Provides a single header row whose title comes from a string resource. It holds no data, so
 * getItemCount is always 1 and every bind sets the same text.
 */
package com.dalsato.soda.biz.main.find.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.ResourceUtils
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.soda.R
import com.dalsato.soda.databinding.LayoutSearchAlbumDetailHeaderViewBinding

class FindAllVoiceHeaderAdapter : RecyclerView.Adapter<FindAllVoiceHeaderAdapter.FindAllVoiceHeaderHolder>() {

    class FindAllVoiceHeaderHolder(val binding: LayoutSearchAlbumDetailHeaderViewBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FindAllVoiceHeaderHolder {
        val binding = LayoutSearchAlbumDetailHeaderViewBinding.inflate(parent.viewInflater, parent, false)
        return FindAllVoiceHeaderHolder(binding)
    }

    override fun onBindViewHolder(holder: FindAllVoiceHeaderHolder, position: Int) {
        // The title is set at bind time rather than at creation, so the string is read again each
        // time the row is bound.
        holder.binding.tvTitle.text = ResourceUtils.getString2(R.string.text_hot_play_title)
    }

    override fun getItemCount(): Int {
        return 1
    }

}
