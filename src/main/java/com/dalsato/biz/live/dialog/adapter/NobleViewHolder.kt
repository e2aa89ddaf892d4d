/*
 * Binds one online-user row with avatar, nickname and, when the user's noble level maps to a known
 * tier, a styled noble badge.
 */
package com.dalsato.biz.live.dialog.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ext.ImageLoadOptions
import app.ext.loadImageWithOptions
import app.result.TierUtils
import app.live.utils.NobleBadgeStyler
import com.dalsato.base.utils.ext.setGone
import com.dalsato.base.utils.ext.setVisible
import com.dalsato.biz.databinding.ItemOnlineNobleBinding
import com.dalsato.biz.live.api.model.UserOnline

class NobleViewHolder(val binding: ItemOnlineNobleBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: UserOnline) {
        binding.ivAvatar.loadImageWithOptions(item.avatarUrl, options = ImageLoadOptions.M)
        binding.tvNickname.text = item.nickName

        // Null when any step of the chain is null or when TierUtils.findTierByLabel returns null
        // for the level label; in either case the badge is taken out of the layout.
        val bean = item.specialEffects?.nobleInfo?.nobleLevel?.let {
            TierUtils.findTierByLabel(it)
        }
        if (bean != null) {
            binding.viewNoble.root.setVisible()
            NobleBadgeStyler.applyLevelStyle(this.binding.viewNoble.root, bean)
        } else {
            binding.viewNoble.root.setGone()
        }
    }
}
