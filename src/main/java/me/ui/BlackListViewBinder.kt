/*
 * Binds UserInfo rows with an avatar, a nickname and a more button whose throttled tap passes the
 * button view and the user to an optional callback. The nickname color is fixed per binder at
 * view-holder creation, white or black depending on whiteText.
 */
package me.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.ext.ImageLoadOptions
import app.ext.loadImageWithOptions
import app.util.ResourceUtils
import com.dalsato.account.model.UserInfo
import com.dalsato.base.utils.ext.inflate2
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.biz.me.adapter.BlackListViewHolder
import com.dalsato.res.R
import binder.BaseItemBinder

class BlackListViewBinder(
    private val whiteText: Boolean,
    private val onMoreClick: ((view: View, item: UserInfo) -> Unit)? = null
) : BaseItemBinder<UserInfo, BlackListViewHolder>() {

    override fun bind(holder: BlackListViewHolder, item: UserInfo) {
        holder.binding.apply {

            ivAvatar.loadImageWithOptions(
                url = item.avatarUrl,
                options = ImageLoadOptions.DEFAULT
            )

            tvNickname.text = item.nickNameEx

            ivMore.setThrottledClickListener {
                // Passes ivMore itself as the view argument, along with the item captured when
                // this row was bound.
                onMoreClick?.invoke(ivMore, item)
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): BlackListViewHolder {
        val view: View = parent.context.inflate2(com.dalsato.biz.R.layout.item_blacklist, parent, false)
        val vh = BlackListViewHolder(view)
        vh.binding.apply {
            // The color is set once per holder rather than in bind, because whiteText never
            // changes for a binder and recycled holders keep the color.
            if (whiteText) {
                tvNickname.setTextColor(ResourceUtils.getColor(com.dalsato.res.R.color.white))
            } else {
                tvNickname.setTextColor(ResourceUtils.getColor(R.color.black))
            }
        }
        return vh
    }

}
