/*
 * Binds a follow-list row from FollowData: selection, avatar, nickname and a live indicator.
 * Clicks go to two optional callbacks. The more icon sends view, position and item; name area and
 * avatar send a click type with the item.
 */
package app.follow

import android.content.Context
import android.view.View
import android.view.ViewGroup
import binder.BaseItemBinder
import app.ext.ImageLoadOptions
import app.ext.loadImageWithOptions
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.contextInflater
import com.dalsato.biz.databinding.ItemFollowListBinding
import com.dalsato.biz.follow.FollowData
import com.dalsato.biz.follow.FollowListViewHolder
import status.LineStatus

class FollowListBinder(
    private val clickListener: ((v: View, position: Int, item: FollowData) -> Unit)? = null,
    val statusListener: ((type: Int, data: FollowData) -> Unit)? = null
) : BaseItemBinder<FollowData, FollowListViewHolder>() {

    override fun onBindViewHolder(holder: FollowListViewHolder, item: FollowData) {
        with(holder.binding) {
            root.isSelected = item.selected
            ivAvatar.loadImageWithOptions(item.avatarUrl, options = ImageLoadOptions.S)
            username.text = item.nickNameEx
            // The live indicator is shown only for line status 4
            if (item.lineStatus != LineStatus.Live.value) {
                // Both branches set the animation and visibility, because a recycled holder may
                // still show the previous row's state.
                radarView.cancelAnimator()
                rlLive.visibility = View.GONE
            } else {
                radarView.startAnimation()
                rlLive.visibility = View.VISIBLE
            }
            // Position is read when the click happens, so it matches the adapter's current order
            // rather than the order at bind time.
            moreIcon.setOnClickListener(DebouncedClickListener { clickListener?.invoke(it, holder.bindingAdapterPosition, item) })
            // The name area reports Chat and the avatar reports Live, through the same
            // statusListener.
            userInfo.setOnClickListener(DebouncedClickListener { statusListener?.invoke(FollowClickType.Chat.type, item) })
            ivAvatar.setOnClickListener(DebouncedClickListener { statusListener?.invoke(FollowClickType.Live.type, item) })
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): FollowListViewHolder {
        // Not attached here; the list attaches the row itself.
        val binding = ItemFollowListBinding.inflate(context.contextInflater, parent, false)
        return FollowListViewHolder(binding)
    }
}
