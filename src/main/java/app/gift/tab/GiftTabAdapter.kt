/*
 * Supplies a MagicIndicator navigator with one title view per string in tabList and a single line
 * indicator under the selected title. The navigator calls getCount for the number of tabs and
 * getTitleView once for each position. A click on a title is passed back through
 * onTabClickListener with that position.
 */
package app.gift.tab

import android.content.Context
import android.graphics.Color
import app.util.ResourceUtils
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.biz.chat.gift.tab.GiftTabPagerTitleView
import com.dalsato.res.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * @description 礼物Tab导航栏适配器
 */
class GiftTabAdapter(private val tabList: List<String>) : CommonNavigatorAdapter() {
    /**
     * tab 点击监听器
     */
    var onTabClickListener: ((position: Int) -> Unit)? = null

    /**
     * tab 数量
     */
    override fun getCount(): Int = tabList.size

    /**
     * 创建指示器
     */
    override fun getIndicator(context: Context?): IPagerIndicator {
        return LinePagerIndicator(context).apply {
            // MODE_EXACTLY draws the line at the fixed lineWidth set below instead of stretching
            // it to the width of the title.
            mode = LinePagerIndicator.MODE_EXACTLY

            // 线的高度及宽度
            this.lineHeight = ResourceUtils.getDimension2(R.dimen.dp_4)
            this.lineWidth = ResourceUtils.getDimension2(R.dimen.dp_18)

            // 线的圆角
            this.roundRadius = ResourceUtils.getDimension2(R.dimen.dp_2)

            // 线的纵向偏移
            this.yOffset = ResourceUtils.getDimension2(R.dimen.dp_8)

            this.setColors(Color.parseColor("#8F00FF"))
        }
    }

    /**
     * 创建 tab 标题 View
     */
    override fun getTitleView(context: Context, position: Int): IPagerTitleView {
        // The string at this position is handed to GiftTabPagerTitleView as its constructor
        // argument.
        val iconUrl = tabList[position]
        // onTabClickListener is read when the click happens, not when the view is built, so it can
        // be assigned after the titles exist; while it is null, clicks do nothing.
        return GiftTabPagerTitleView(context, iconUrl).apply {
            // Tab 点击监听
            setOnClickListener(DebouncedClickListener(onClickAction = {
                onTabClickListener?.invoke(position)
            }))
        }
    }

}
