/*
 * Fills one online-user row from a UserOnline: the avatar, the shown name, tags built from
 * specialEffects, genderEx and age, and a charm value that appears only when it is set and
 * nonzero.
 */
package com.dalsato.biz.live.dialog.adapter

import androidx.recyclerview.widget.RecyclerView
import com.dalsato.base.utils.ext.formatCount
import com.dalsato.base.utils.ext.setGone
import com.dalsato.base.utils.ext.setVisible
import com.dalsato.biz.databinding.ItemOnlineBinding
import com.dalsato.biz.live.api.model.UserOnline
import com.dalsato.res.R
import app.ext.ImageLoadOptions
import app.ext.loadImageWithOptions as loadImage
import app.util.ResourceUtils

class OnlineViewHolder(internal val binding: ItemOnlineBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: UserOnline) {

        binding.ivAvatar.loadImage(item.avatarUrl, options = ImageLoadOptions.AVATAR)
        // platformRole 为 2 时显示游客名加账号
        binding.tvNickname.text = if (item.platformRole != null && item.platformRole == 2) {
            ResourceUtils.getString2(R.string.text_guest_name) + " " + item.accountId
        } else {
            item.nickName
        }

        binding.tvTags.bindSpecialEffects(
            specialEffects = item.specialEffects,
            gender = item.genderEx,
            age = item.age,
        )

        // Both null and 0 hide the charm view with setGone. Any other value, e.g. 1500, goes
        // through formatCount and is shown.
        if (item.charmVal == null || item.charmVal == 0) {
            binding.tvVal.setGone()
        } else {
            binding.tvVal.setVisible()
            binding.tvVal.text = formatCount(item.charmVal)
        }
    }
}
