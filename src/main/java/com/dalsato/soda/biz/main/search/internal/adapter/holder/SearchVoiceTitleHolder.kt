/*
 * Shows one voice title row in the search results. The holder hands the lifecycle, item fetcher
 * and view root to AbsBaseViewHolder, and bindItem fills in the divider and title.
 */
package com.dalsato.soda.biz.main.search.internal.adapter.holder

import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.soda.base.AbsBaseViewHolder
import com.dalsato.soda.databinding.LayoutSearchVoiceTitleItemViewBinding
import search2.VoiceTitleResultEntity

/**
 * 语音标题项的 ViewHolder
 * 负责显示语音标题信息
 */
class SearchVoiceTitleHolder(
    lifecycle: Lifecycle,
    itemFetcher: (Int) -> VoiceTitleResultEntity?,
    val binding: LayoutSearchVoiceTitleItemViewBinding
) : AbsBaseViewHolder<VoiceTitleResultEntity>(lifecycle, itemFetcher, binding.root) {

    /**
     * The divider is set on every bind because recycled holders keep the previous row's
     * visibility.
     */
    override fun bindItem(itemEntity: VoiceTitleResultEntity) {
        // 控制分割线的显示，第一个项目隐藏分割线
        binding.divider.isVisible = isDividerVisible()

        // 设置标题文本
        binding.titleView.text = itemEntity.name
    }

    /**
     * 判断分割线是否可见
     * @return 如果不是第一个项目则显示分割线
     */
    private fun isDividerVisible(): Boolean {
        val position = bindingAdapterPosition
        // While the holder is detached or an adapter update is pending, the position is
        // NO_POSITION (-1), so the divider stays hidden.
        if (position == RecyclerView.NO_POSITION) return false
        // Position 0 hides the divider; position 3, for example, shows it.
        return position != 0
    }
}
