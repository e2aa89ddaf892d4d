/*
 * A view holder that only keeps the default item binding.
 */
package com.dalsato.biz.live.danmu.adapter.holder

import androidx.recyclerview.widget.RecyclerView
import com.dalsato.biz.databinding.LayoutLiveDefaultItemViewBinding

class LiveDefaultItemViewHolder(val binding: LayoutLiveDefaultItemViewBinding) : RecyclerView.ViewHolder(binding.root) {
}
