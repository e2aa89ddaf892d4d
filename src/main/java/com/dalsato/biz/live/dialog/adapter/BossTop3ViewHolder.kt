/*
 * Fills the three slots of the top-three row from a list whose order gives the rank. Each present
 * user gets an avatar, nickname and grouped charm value, and each missing slot gets an empty
 * state.
 */
package com.dalsato.biz.live.dialog.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ext.loadImageWithOptions
import com.dalsato.base.utils.ext.formatGrouped
import com.dalsato.base.utils.ext.setGone
import com.dalsato.biz.databinding.ItemBossTop3Binding
import com.dalsato.biz.live.api.model.UserOnline

class BossTop3ViewHolder(val binding: ItemBossTop3Binding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Needs at least one item, because items[0] is read without a check; the adapter's item count
     * of 0 for an empty list keeps an empty list from reaching here. With two users, for example,
     * the first two slots are filled and the third is reset.
     */
    fun bind(items: List<UserOnline>) {
        items[0].let {
            binding.number1Avatar.loadImageWithOptions(it.avatarUrl)
            binding.number1Nickname.text = it.nickName
            binding.number1Val.text = formatGrouped(it.charmVal)
            // Hides the placeholder that the empty-slot branches make visible.
            binding.number1AvatarPlaceholder.setGone()
        }

        if (items.size > 1) items[1].let {
            binding.number2Avatar.loadImageWithOptions(it.avatarUrl)
            binding.number2Nickname.text = it.nickName
            binding.number2Val.text = formatGrouped(it.charmVal)
            binding.number2AvatarPlaceholder.setGone()
        } else {
            binding.number2Avatar.setImageDrawable(null)
            binding.number2Nickname.setText(com.dalsato.biz.R.string.contribution_nobody)
            binding.number2Val.text = ""
            binding.number2AvatarPlaceholder.visibility = View.VISIBLE
        }

        if (items.size > 2) items[2].let {
            binding.number3Avatar.loadImageWithOptions(it.avatarUrl)
            binding.number3Nickname.text = it.nickName
            binding.number3Val.text = formatGrouped(it.charmVal)
            binding.number3AvatarPlaceholder.setGone()
        } else {
            binding.number3Avatar.setImageDrawable(null)
            binding.number3Nickname.setText(com.dalsato.biz.R.string.contribution_nobody)
            binding.number3Val.text = ""
            binding.number3AvatarPlaceholder.visibility = View.VISIBLE
        }
    }
}
