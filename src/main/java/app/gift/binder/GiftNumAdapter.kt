/*
 * Renders one row of a gift-quantity list, showing the number and its label. It picks a
 * rounded-top, rounded-bottom or plain background by row position, so the rows form one rounded
 * block. A throttled click passes the position and bean to the callback.
 */
package app.gift.binder

import android.content.Context
import android.view.ViewGroup
import app.live2.GiftNumBean
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.base.utils.ext.inflate2
import com.dalsato.biz.R
import com.dalsato.biz.chat.adapter.GiftNumHolder
import com.drakeet.multitype.ItemViewDelegate

class GiftNumAdapter(private val itemClickListener: (Int, GiftNumBean) -> Unit) :
    ItemViewDelegate<GiftNumBean, GiftNumHolder>() {

    override fun onBindViewHolder(holder: GiftNumHolder, item: GiftNumBean) {
        holder.giftNum.text = item.num.toString()
        holder.giftNumDesc.setText(item.text)
        // The position-0 branch is checked first, so a single-row list gets the top shape; with 3
        // rows, 0 is top, 1 is center and 2 is bottom.
        when (holder.bindingAdapterPosition) {
            0 -> { // first
                holder.itemView.setBackgroundResource(R.drawable.shape_gitnum_top_radius)
            }

            adapterItems.size - 1 -> { // last
                holder.itemView.setBackgroundResource(R.drawable.shape_gitnum_bottom_radius)
            }

            else -> {
                holder.itemView.setBackgroundResource(R.drawable.shape_gitnum_center_radius)
            }
        }
        holder.itemView.setThrottledClickListener {
            itemClickListener(holder.bindingAdapterPosition, item)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): GiftNumHolder {
        return GiftNumHolder(
            context.inflate2(
                R.layout.rev_item_gift_num, parent, false
            )
        )
    }
}
