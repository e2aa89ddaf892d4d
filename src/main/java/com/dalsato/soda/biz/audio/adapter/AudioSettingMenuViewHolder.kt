package com.dalsato.soda.biz.audio.adapter

import androidx.recyclerview.widget.RecyclerView
import com.dalsato.soda.databinding.ItemAudioSettingMenuLayoutBinding

/**
 * @desc 设置播放菜单 ViewHolder
 */
class AudioSettingMenuViewHolder(
    val binding: ItemAudioSettingMenuLayoutBinding
) : RecyclerView.ViewHolder(binding.root)
