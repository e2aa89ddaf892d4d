/*
 * Lists playback setting options, each showing its label and a check image when it is selected.
 * Clicks are bound once per holder and resolved through bindingAdapterPosition when they happen,
 * so the listener gets the item currently at that row. Rows where the position is NO_POSITION are
 * ignored.
 */
package com.dalsato.soda.biz.audio.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.soda.biz.audio.entity.AudioSettingMenuEntity
import com.dalsato.soda.databinding.ItemAudioSettingMenuLayoutBinding
import com.dalsato.soda.utils.createAsyncDifferConfig

/**
 * @desc 设置播放菜单 适配器
 */
class AudioSettingMenuAdapter : ListAdapter<AudioSettingMenuEntity, AudioSettingMenuViewHolder>(
    AudioSettingMenuEntity.DIFF_CALLBACK.createAsyncDifferConfig()
) {

    var itemClickListener: ((AudioSettingMenuEntity) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioSettingMenuViewHolder {
        val binding = ItemAudioSettingMenuLayoutBinding.inflate(parent.viewInflater, parent, false)
        val holder = AudioSettingMenuViewHolder(binding)
        // Attached once at creation rather than on each bind, so rebinding never stacks listeners.
        holder.binding.root.setOnClickListener(DebouncedClickListener {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                val item = getItem(position)
                itemClickListener?.invoke(item)
            }
        })
        return holder
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: AudioSettingMenuViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.apply {
            contentText.text = item.getContentText()
            contentText.isSelected = item.isSelected()
            // INVISIBLE keeps the image's space in the layout, unlike GONE. Setting the value in
            // both cases resets rows that were selected before recycling.
            choiceImage.visibility = if (item.isSelected()) View.VISIBLE else View.INVISIBLE
        }
    }
}
