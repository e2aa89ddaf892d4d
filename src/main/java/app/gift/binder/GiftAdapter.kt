/*
 * Binds a gift model into a selectable grid cell. onCreateViewHolder inflates the item layout into
 * a GiftHolder. onBindViewHolder fills the icon, name and a pluralised diamond price, mirrors the
 * item's selected flag on the view, and wires a throttled click. That click plays a scale
 * animation, marks the view selected and reports the position and gift to the constructor's
 * callback.
 */
package app.gift.binder

import android.content.Context
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import app.ext.ImageLoadOptions
import app.ext.loadImageWithOptions as loadImage
import app.util.ResourceUtils
import com.dalsato.base.ui.ElasticInterpolator
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.base.utils.ext.inflate2
import com.dalsato.biz.chat.adapter.GiftHolder
import com.dalsato.biz.live.api.model.Gift
import com.dalsato.biz.live.api.model.GiftItem
import com.dalsato.res.R
import com.drakeet.multitype.ItemViewDelegate

class GiftAdapter(private val itemClickListener: (Int, Gift) -> Unit) :
    ItemViewDelegate<GiftItem, GiftHolder>() {

    override fun onBindViewHolder(holder: GiftHolder, item: GiftItem) {
        val gift = item.gift
        holder.giftImage.loadImage(gift.iconUrl, options = ImageLoadOptions.DEFAULT)

        holder.nameView.text = gift.giftName

        // A null price is shown as 0, so the text still formats; the same number both picks the
        // plural form and fills the placeholder.
        val price = gift.diamondsPrice ?: 0

        holder.priceView.text =
            ResourceUtils.getQuantityString(R.plurals.spend_much_diamond_text, price, price)

        //设置选中状态
        holder.itemView.isSelected = item.isSelected

        // Cancelling any running animation first makes the scale restart from its first frame on
        // each tap.
        holder.itemView.setThrottledClickListener {
            //点击icon的动画效果
            holder.giftImage?.animation?.cancel()
            holder.giftImage?.run {
                val animation = AnimationUtils.loadAnimation(
                    holder.itemView.context, R.anim.scale_gift_selected
                )
                animation.interpolator = ElasticInterpolator()
                startAnimation(animation)
            }

            // A second tap on a selected item only replays the animation; the callback below still
            // fires either way.
            if (item.isSelected) {//选中的再点击，只会触发动画效果，不会修改选中状态
            } else {
                //设置item选中状态
                holder.itemView.isSelected = true
            }
            // The position is read at click time rather than bind time, so it reflects moves since
            // binding; it may be RecyclerView.NO_POSITION (-1) if the holder is no longer bound.
            itemClickListener(holder.bindingAdapterPosition, item.gift)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): GiftHolder {
        return GiftHolder(
            context.inflate2(
                com.dalsato.biz.R.layout.layout_gift_list_item_view,
                parent,
                false
            )
        )
    }
}
