/*
 * Feeds the home screen's top tab strip to a MagicIndicator common navigator. setItems replaces
 * the tab list and notifies the navigator, which then reads getCount and builds one title view per
 * index plus a single line indicator. Tab clicks are debounced and reported only through
 * onTabSelected with the tab's index. Nothing here moves a pager, so the caller must react to that
 * callback.
 */
package home

import android.content.Context
import android.graphics.Color
import app.util.ResourceUtils
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.res.R
import com.dalsato.soda.biz.main.find.adapter.HomeTabItemEntity
import com.dalsato.soda.biz.main.find.tab.HomeTabPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * 首页顶部导航栏
 */
class HomeTabNavigatorAdapter : CommonNavigatorAdapter() {
    /**
     * Owned copy of the tabs: setItems clears and refills it, so later changes to the caller's
     * list are not seen.
     */
    private val items = mutableListOf<HomeTabItemEntity>()
    /**
     * Read at click time, so it can be assigned after the title views exist; null ignores clicks.
     */
    var onTabSelected: ((Int) -> Unit)? = null

    override fun getCount(): Int {
        return items.size
    }

    override fun getIndicator(context: Context?): IPagerIndicator {
        return LinePagerIndicator(context).apply {
            // MODE_EXACTLY draws the line at the fixed lineWidth instead of the title's width.
            mode = LinePagerIndicator.MODE_EXACTLY
            lineHeight = ResourceUtils.getDimensionPixelSize2(R.dimen.dp_3).toFloat()
            lineWidth = ResourceUtils.getDimensionPixelSize2(R.dimen.dp_24).toFloat()
            roundRadius = ResourceUtils.getDimensionPixelSize2(R.dimen.dp_1_5).toFloat()
            setColors(Color.parseColor("#C5E400"))
            yOffset = ResourceUtils.getDimensionPixelSize2(R.dimen.dp_4).toFloat()
        }
    }

    /**
     * Each view's click lambda captures its index, so reordering the tabs needs setItems to
     * rebuild the views.
     */
    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        return items[index].let {
            HomeTabPagerTitleView(
                context, it
            ).apply {
                setOnClickListener(DebouncedClickListener {
                    onTabSelected?.invoke(index)
                })
            }
        }
    }

    fun setItems(items: List<HomeTabItemEntity>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }
}
