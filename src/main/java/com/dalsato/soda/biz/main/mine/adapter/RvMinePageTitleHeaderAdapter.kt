/*
 * Provides a single placeholder row for the title area, whose two background views fade together
 * by one alpha value. setAlphaAndNotify stores the value and rebinds the row, which applies it.
 */
package com.dalsato.soda.biz.main.mine.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.soda.databinding.ItemMineAudioTitleLayoutBinding

/**
 * @desc   : 标题占位用的Header Adapter
 */
class RvMinePageTitleHeaderAdapter(var alpha: Float) : RecyclerView.Adapter<RvMinePageTitleHeaderAdapter.MinePageTitleHeaderHolder>() {

    override fun getItemCount(): Int {
        // There is exactly one row, so the setter always refreshes position 0.
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MinePageTitleHeaderHolder {
        val binding = ItemMineAudioTitleLayoutBinding.inflate(parent.viewInflater, parent, false)
        return MinePageTitleHeaderHolder(binding)
    }

    override fun onBindViewHolder(holder: MinePageTitleHeaderHolder, position: Int) {
        holder.binding.apply {
            // Both views get the same alpha, so the page background and the title background fade
            // in step.
            backgroundView.setAlpha(alpha)
            titleBackgroundView.setAlpha(alpha)
        }
    }

    /**
     * Rebinding row 0 is what makes the new alpha visible, since the value is only read in
     * onBindViewHolder.
     */
    fun setAlphaAndNotify(alpha: Float) {
        this.alpha = alpha
        notifyItemChanged(0)
    }

    class MinePageTitleHeaderHolder(val binding: ItemMineAudioTitleLayoutBinding) : RecyclerView.ViewHolder(binding.root)
}
