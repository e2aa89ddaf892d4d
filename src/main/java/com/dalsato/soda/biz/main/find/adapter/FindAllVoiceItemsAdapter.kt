/*
 * Shows FindVoiceInfoEntity items as a ranked list of chapters, with cover, album and chapter
 * names, publish time and heat value. Lists are diffed with FindVoiceInfoEntity.DIFF_CALLBACK.
 * Each bind stores the entity on its holder, which exposes the chapter id through
 * ChapterIdProvider. Taps are passed to onItemClickListener with the item at the holder's current
 * position.
 */
package com.dalsato.soda.biz.main.find.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.ext.ImageLoadOptions
import app.ext.loadImageWithOptions
import app.ui.support.AudioTimeFormatter
import app.ui.support.CountFormatter
import app.util.ResourceUtils
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.base.utils.ext.trimString
import com.dalsato.soda.R
import com.dalsato.soda.biz.main.find.viewmodel.FindVoiceInfoEntity
import com.dalsato.soda.databinding.LayoutFindAllVoiceItemViewBinding
import com.dalsato.soda.utils.createAsyncDifferConfig
import com.dalsato.soda.utils.getItemAt
import com.dalsato.soda.biz.main.find.child.ItemClickListener
import chapter.ChapterIdProvider

class FindAllVoiceItemsAdapter : ListAdapter<FindVoiceInfoEntity, FindAllVoiceItemsAdapter.FindAllVoiceItemHolder>(
    FindVoiceInfoEntity.DIFF_CALLBACK.createAsyncDifferConfig()
) {

    var onItemClickListener: ItemClickListener? = null

    class FindAllVoiceItemHolder(val binding: LayoutFindAllVoiceItemViewBinding) :
        RecyclerView.ViewHolder(binding.root), ChapterIdProvider {

        /**
         * Stays null until the first bind, so chapterId reads null for a holder that has not been
         * bound yet.
         */
        var entity: FindVoiceInfoEntity? = null

        override val chapterId: Long?
            get() = entity?.chapterId
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FindAllVoiceItemHolder {

        val binding = LayoutFindAllVoiceItemViewBinding.inflate(parent.viewInflater, parent, false)
        val holder = FindAllVoiceItemHolder(binding)

        binding.root.setOnClickListener(DebouncedClickListener {
            // Looks the entity up at tap time instead of using holder.entity. A null from
            // getItemAt drops the tap.
            val entity = getItemAt(holder.bindingAdapterPosition) ?: return@DebouncedClickListener
            onItemClickListener?.onItemClick(entity)
        })

        return holder
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: FindAllVoiceItemHolder, position: Int) {
        val entity = getItem(position)
        holder.entity = entity

        holder.binding.apply {
            // The rank is one-based, so position 0 shows "1" and position 9 shows "10".
            rank.text = "${position + 1}"
            // Positions 0 to 2, which are ranks 1 to 3, get the first color, and position 3 onward
            // gets the second. Both branches set a color, so a recycled holder never keeps the
            // previous row's color.
            if (position <= 2) {
                rank.setTextColor(Color.parseColor("#FF4D00"))
            } else {
                rank.setTextColor(Color.parseColor("#80807A"))
            }

            this.ivCover.loadImageWithOptions(entity.chapterCover, R.drawable.icon_placeholder_shape, ImageLoadOptions.S, cacheStrategy = DiskCacheStrategy.ALL)

            albumTitle.text = trimString(entity.albumName)
            title.text = trimString(entity.chapterName)
            time.text = AudioTimeFormatter.format(entity.publishTime)
            listener.text =
                ResourceUtils.getString(R.string.text_album_heat_value, CountFormatter.format2(entity.heatValue))
        }

    }
}
