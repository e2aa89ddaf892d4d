/*
 * Binds a backpack gift into a selectable cell with its icon, name, raw diamond price and an
 * owned-count badge. Time-limited gifts also get a remaining-time label coloured by urgency.
 * Clicks behave as in the gift grid: a throttled tap replays the scale animation, marks the view
 * selected and reports the position and gift.
 */
package app.gift.binder

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import app.ext.ImageLoadOptions
import app.ext.loadImageWithOptions as loadImage
import app.util.ResourceUtils
import com.dalsato.base.ui.ElasticInterpolator
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.base.utils.ext.inflate2
import com.dalsato.biz.chat.adapter.PackageHolder
import com.dalsato.biz.live.api.model.Gift
import com.dalsato.biz.live.api.model.GiftItem
import com.dalsato.res.R
import com.drakeet.multitype.ItemViewDelegate
import utils.time.TimeFormatter

class PackageAdapter(private val itemClickListener: (Int, Gift) -> Unit) :
    ItemViewDelegate<GiftItem, PackageHolder>() {

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: PackageHolder, item: GiftItem) {
        val giftItem = item.gift
        holder.icon.loadImage(giftItem.iconUrl, options = ImageLoadOptions.DEFAULT)
        holder.name.text = giftItem.giftName
        // The price is a plain number here, not a plural string; null shows as 0.
        holder.price.text = (giftItem.diamondsPrice ?: 0).toString()

        //设置选中状态
        holder.itemView.isSelected = item.isSelected
        //当礼物数量大于1时，才显示礼物的数量，否则不需要显示
        holder.giftNum.text = "x${if ((giftItem.giftCount
                ?: 0) > 99999
        ) 99999 else giftItem.giftCount}"

        // The badge text above caps counts at 99999, so 150000 shows x99999; the badge is visible
        // only for counts of 2 or more.
        holder.giftNum.visibility = if ((giftItem.giftCount ?: 0) > 1) View.VISIBLE else View.GONE
        //剩余时间不足3天时使用不同的文字颜色
        if ((giftItem.validSecond ?: 0) < 3 * 24 * 3600) holder.time.setTextColor(
            ResourceUtils.getColor(
                R.color.color_c4
            )
        )
        else holder.time.setTextColor(ResourceUtils.getColor(R.color.cameraBg))
        //当类型是限时才需要显示剩余时间
        if (giftItem.validType == 1) {
            // The colour set above uses a threshold of 3*24*3600 = 259200 seconds; 200000 s left
            // gets color_c4, and a null validSecond counts as 0, so it also gets color_c4.
            holder.time.visibility = View.VISIBLE//剩余时间
            holder.time.text = TimeFormatter.formatBackpackLeft(
                holder.itemView.context, giftItem.validSecond ?: 0
            )
        } else {
            // Any validType other than 1 hides the label, though its colour is still set above.
            holder.time.visibility = View.GONE
        }

        holder.itemView.setThrottledClickListener {
            //点击icon的动画效果
            holder.icon?.animation?.cancel()
            holder.icon?.run {
                val animation = AnimationUtils.loadAnimation(
                    holder.itemView.context, R.anim.scale_gift_selected
                )
                animation.interpolator = ElasticInterpolator()
                startAnimation(animation)
            }
            // Retapping a selected item only replays the animation.
            if (item.isSelected) {//选中的再点击，只会触发动画效果，不会修改选中状态
            } else {
                //设置item选中状态
                holder.itemView.isSelected = true
            }
            // The position is read at click time, as in the gift grid.
            itemClickListener(holder.bindingAdapterPosition, item.gift)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): PackageHolder {
        return PackageHolder(
            context.inflate2(
                com.dalsato.biz.R.layout.rev_item_package, parent, false
            )
        )
    }
}
