/*
 * Binds one voice search result: cover image, album name, chapter title and remark. Clicks are
 * reported with the exposure event id stored as a tag on the row. The holder also exposes the
 * current voice id as chapterId through ChapterIdProvider, read from the entity each time rather
 * than cached.
 */
package com.dalsato.soda.biz.main.search.internal.adapter.holder

import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.trimString
import com.dalsato.soda.R
import com.dalsato.soda.base.AbsBaseViewHolder
import com.dalsato.soda.databinding.LayoutSearchVoiceItemViewBinding
import app.ext.ImageLoadOptions
import app.ext.loadImageWithOptions
import chapter.ChapterIdProvider
import search2.VoiceItemResultEntity
import callback.SearchVoiceListener

class SearchVoiceItemHolder(
    lifecycle: Lifecycle,
    itemFetcher: (Int) -> VoiceItemResultEntity?,
    val binding: LayoutSearchVoiceItemViewBinding
) : AbsBaseViewHolder<VoiceItemResultEntity>(lifecycle, itemFetcher, binding.root),
    ChapterIdProvider {

    var voiceListener: SearchVoiceListener? = null
    override val chapterId: Long?
        get() = getItem()?.voiceInfo?.id

    override fun onDetached() {
        binding.root.setOnClickListener(DebouncedClickListener {
            // Null when no String is tagged under that key; the click is still reported.
            val id = binding.root.getTag(R.id.key_exposure_event_id) as? String
            getItem()?.let {
                voiceListener?.onVoiceClick(it, id)
            }
        })
    }

    override fun bindItem(itemEntity: VoiceItemResultEntity) {
        val voiceInfo = itemEntity.voiceInfo
        binding.ivCover.loadImageWithOptions(
            url = voiceInfo.coverUrl,
            placeholder = R.drawable.icon_placeholder_shape,
            options = ImageLoadOptions.S,
        )
        binding.tvAlbumTitle.setText(voiceInfo.albumName)
        binding.tvTitle.setText(trimString(voiceInfo.chapterName))
        binding.tvDesc.setText(trimString(voiceInfo.remark))
        // Album name checks the raw text, while title and remark check the same trimmed text that
        // is shown.
        binding.tvAlbumTitle.isVisible = voiceInfo.albumName.isNotEmpty()
        binding.tvTitle.isVisible = trimString(voiceInfo.chapterName).isNotEmpty()
        binding.tvDesc.isVisible = trimString(voiceInfo.remark).isNotEmpty()
        // With both lines shown, each stays on one line; with only one shown, it may wrap to two
        // lines; with neither, the line settings stay as they were.
        if (binding.tvTitle.isVisible && binding.tvDesc.isVisible) {
            binding.tvTitle.isSingleLine = true
            binding.tvDesc.isSingleLine = true
        } else if (binding.tvTitle.isVisible && !binding.tvDesc.isVisible) {
            binding.tvTitle.isSingleLine = false
            binding.tvTitle.maxLines = 2
        } else if (!binding.tvTitle.isVisible && binding.tvDesc.isVisible) {
            binding.tvDesc.isSingleLine = false
            binding.tvDesc.maxLines = 2
        }
    }
}
