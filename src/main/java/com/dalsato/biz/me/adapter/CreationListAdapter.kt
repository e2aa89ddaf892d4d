/*
 * Shows ChapterInfo entries as cards in a RecyclerView and reports taps through
 * onItemClickListener. The adapter owns its own mutable list of chapters. setChapters replaces
 * that list and redraws every row, while appendChapters adds to the end and notifies only the new
 * range. A click handler is attached once per holder and looks up its chapter by position at tap
 * time, so it stays correct after recycling.
 */
package com.dalsato.biz.me.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ext.ImageLoadOptions
import app.ext.addAllNonNull
import app.ext.loadImageWithOptions as loadImage
import app.util.CountFormatter
import app.util.TimeUtils
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.base.utils.ext.trimString
import com.dalsato.biz.databinding.LayoutContentItemViewBinding
import com.dalsato.biz.me.bean.ChapterInfo
import com.dalsato.res.R

class CreationListAdapter : RecyclerView.Adapter<CreationListAdapter.CreationViewHolder>() {

    private val chapters = mutableListOf<ChapterInfo>()

    /**
     * Receives the adapter position and the chapter; while this is null, taps are ignored.
     */
    var onItemClickListener : ((Int, ChapterInfo) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setChapters(items: List<ChapterInfo>?) {
        chapters.clear()
        chapters.addAllNonNull(items)
        notifyDataSetChanged()
    }

    fun appendChapters(items: List<ChapterInfo>) {
        chapters.addAll(items)
        // The start index is the old size: 10 existing items plus 5 new ones give
        // notifyItemRangeInserted(10, 5).
        notifyItemRangeInserted(chapters.size - items.size, items.size)
    }

    fun getChapter(position: Int): ChapterInfo? {
        return chapters.getOrNull(position)
    }

    override fun getItemCount(): Int {
        return chapters.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CreationViewHolder {
        val binding = LayoutContentItemViewBinding.inflate(parent.viewInflater, parent, false)
        val creationViewHolder = CreationViewHolder(binding)
        creationViewHolder.itemView.setThrottledClickListener {
            // The position is read at click time rather than captured at bind time, so a recycled
            // holder reports its current row; getChapter returns null for an invalid position such
            // as -1, and that tap is dropped.
            val position = creationViewHolder.layoutPosition
            val chapter = getChapter(position) ?: return@setThrottledClickListener
            onItemClickListener?.invoke(position, chapter)
        }
        return creationViewHolder
    }

    override fun onBindViewHolder(holder: CreationViewHolder, position: Int) {
        val chapter = getChapter(position) ?: return
        holder.binding.run {
            titleText.text = trimString(chapter.chapterName)
            imageView.loadImage(chapter.chapterCoverUrl, R.drawable.icon_placeholder, ImageLoadOptions.L, centerCrop = true)
            countText.text = CountFormatter.formatCount(chapter.listenersNum)
            // A null duration is shown as zero seconds.
            durationText.text = TimeUtils.formatSecondsLong(chapter.chapterDuration ?: 0)
        }
    }

    class CreationViewHolder(val binding: LayoutContentItemViewBinding) : RecyclerView.ViewHolder(binding.root)
}
