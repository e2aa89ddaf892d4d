/*
 * Binds one ranking row for a user: rank number, avatar, display name, effect tags and a compact
 * charm count.
 */
package com.dalsato.biz.live.dialog.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import app.ext.ImageLoadOptions
import app.ext.loadImageWithOptions
import app.util.ResourceUtils
import com.dalsato.base.utils.ext.formatCount
import com.dalsato.base.utils.ext.setInvisible
import com.dalsato.base.utils.ext.setGone
import com.dalsato.base.utils.ext.setVisible
import com.dalsato.biz.databinding.ItemContributionRankingBinding
import com.dalsato.biz.live.api.model.UserOnline
import com.dalsato.res.R

class ContributionViewHolder(private val binding: ItemContributionRankingBinding) : RecyclerView.ViewHolder(binding.root) {
    @SuppressLint("SetTextI18n")
    fun bind(item: UserOnline) {
        // A null rank counts as -1, so both null and negative ranks hide the number; invisible
        // instead of gone keeps the rank column's width, so rows stay aligned.
        if ((item.rank ?: -1L) < 0L) {
            binding.sort.setInvisible()
        } else {
            binding.sort.setVisible()
            binding.sort.text = "${item.rank}"
        }
        binding.avatar.loadImageWithOptions(item.avatarUrl, options = ImageLoadOptions.M)
        // Users with platformRole 2 are shown as a localized guest label followed by their account
        // id instead of their nickname.
        val name = if (item.platformRole != 2) item.nickName else ("${ResourceUtils.getString2(R.string.text_guest_name)} ${item.accountId}")
        binding.nickname.text = name
        binding.tags.bindSpecialEffects(false, null, item.specialEffects, true, item.genderEx, item.age, false, false)
        // A null charm value counts as 0, and a value of 0 takes the value view out of the layout.
        if ((item.charmVal ?: 0) != 0) {
            binding.value.setVisible()
            binding.value.text = formatCount(item.charmVal)
        } else {
            binding.value.setGone()
        }
    }
}
