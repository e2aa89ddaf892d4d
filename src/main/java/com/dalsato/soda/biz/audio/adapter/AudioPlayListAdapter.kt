/*
 * Shows a list of chapters in a RecyclerView, with list updates diffed through a differ config
 * built from the entity's diff callback. Each row shows the chapter title and a played/total
 * duration text. The selected chapter is marked by a selected title, a running Lottie animation
 * and a highlight background. The click listener is attached once per holder in
 * onCreateViewHolder, and the item is looked up only when a click happens.
 */
package com.dalsato.soda.biz.audio.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.support.AudioTimeFormatter
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.base.utils.ext.setTextIfChanged
import com.dalsato.soda.R
import chapter.ChapterIdProvider
import com.dalsato.soda.biz.audio.entity.ChapterListInfoEntity
import com.dalsato.soda.databinding.ItemPlayListLayoutBinding
import com.dalsato.soda.utils.createAsyncDifferConfig

/**
 * @desc 播放列表 适配器
 */
class AudioPlayListAdapter : ListAdapter<ChapterListInfoEntity, AudioPlayListAdapter.AudioPlayListViewHolder>(
    ChapterListInfoEntity.diffCallback.createAsyncDifferConfig()
) {

    /**
     * Receives the clicked item and the exposure event id from the row's view tag. The id is null
     * when the tag is missing or is not a String. While this listener is null, clicks do nothing.
     */
    var itemClickListener: ((ChapterListInfoEntity, String?) -> Unit)? = null


    class AudioPlayListViewHolder(
        val binding: ItemPlayListLayoutBinding
    ) : RecyclerView.ViewHolder(binding.root), ChapterIdProvider {
        var entity: ChapterListInfoEntity? = null

        /**
         * Stays null until onBindViewHolder assigns entity, so an unbound holder reports no
         * chapter.
         */
        override val chapterId: Long? get() {
            return entity?.id
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioPlayListViewHolder {
        val binding = ItemPlayListLayoutBinding.inflate(parent.viewInflater, parent, false)
        val holder = AudioPlayListViewHolder(binding)
        // Holders are recycled, so the item is not captured here. The click reads
        // bindingAdapterPosition at click time, which makes a reused or moved row report the item
        // it currently shows.
        binding.root.setOnClickListener(DebouncedClickListener{
            val exposureEventId = binding.root.getTag(R.id.key_exposure_event_id) as? String
            val position = holder.bindingAdapterPosition
            // The position is NO_POSITION while the holder is being removed or its update is
            // pending. Skipping that case avoids calling getItem with an invalid index.
            if (position != RecyclerView.NO_POSITION) {
                val item = getItem(position)
                itemClickListener?.invoke(item, exposureEventId)
            }
        })
        return holder
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: AudioPlayListViewHolder, position: Int) {
        val item = getItem(position)
        holder.entity = item
        holder.binding.apply {
            tvAudioTitle.text = item.chapterName
            tvAudioTitle.isSelected = item.selected
            // Both branches must run because views are reused. Without the else branch, a row that
            // was selected before recycling would keep animating and stay visible.
            if (item.selected) {
                lottieAudioPlaying.playAnimation()
                lottieAudioPlaying.isVisible = true
            } else {
                lottieAudioPlaying.cancelAnimation()
                lottieAudioPlaying.isVisible = false
            }
            // A resource id of 0 clears the background, which removes the highlight left by an
            // earlier selected binding.
            viewItemBg.setBackgroundResource(if (item.selected) R.drawable.bg_audio_play_list_select_shape else 0)

            // durations are in seconds, the formatter takes milliseconds
            tvAudioDuration.setTextIfChanged(AudioTimeFormatter.formatDuration(item.userPlayDuration * 1000, item.chapterDuration * 1000))
        }
    }
}
