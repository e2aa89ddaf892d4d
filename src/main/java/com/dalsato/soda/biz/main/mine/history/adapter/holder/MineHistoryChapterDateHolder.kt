/*
 * Shows a date header row by writing the time item's text into its text view, and skips the write
 * when the text is already the same, so rebinding an unchanged header leaves the view as it is.
 */
package com.dalsato.soda.biz.main.mine.history.adapter.holder

import androidx.lifecycle.Lifecycle
import com.dalsato.base.utils.ext.setTextIfChanged
import com.dalsato.soda.base.AbsBaseViewHolder
import com.dalsato.soda.databinding.ItemHistoryChapterDateLayoutBinding
import app.mine.history.MineHistoryTimeItem

class MineHistoryChapterDateHolder(
    lifecycle: Lifecycle,
    itemFetcher: (Int) -> MineHistoryTimeItem,
    val binding: ItemHistoryChapterDateLayoutBinding
) : AbsBaseViewHolder<MineHistoryTimeItem>(lifecycle, itemFetcher, binding.root) {

    override fun bindItem(itemEntity: MineHistoryTimeItem) {
        binding.tvHistoryChapterDate.setTextIfChanged(itemEntity.text)
    }
}
