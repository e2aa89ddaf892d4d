/*
 * Feeds the MagicIndicator navigator with category tab titles. setData replaces the list and
 * notifies the navigator, which then calls getCount and getTitleView to rebuild the titles. Each
 * title view captures its index when it is built, so a click reports the position it had at that
 * build.
 */
package tabs

import android.content.Context
import com.dalsato.soda.biz.main.search.category.tab.CategoryPagerTitleView
import com.dalsato.soda.biz.main.search.category.tab.CategoryTabItemEntity
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * Titles of the category search tabs, one CategoryPagerTitleView per tab and no indicator line.
 * A tapped title reports its position to the title click listener.
 */
class TitleAdapter : CommonNavigatorAdapter() {
    private val items = mutableListOf<CategoryTabItemEntity>()
    private var onTitleClick: ((Int) -> Unit)? = null

    fun setOnTitleClickListener(listener: (Int) -> Unit) {
        onTitleClick = listener
    }

    fun setData(tabItems: List<CategoryTabItemEntity>) {
        items.clear()
        items.addAll(tabItems)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        return CategoryPagerTitleView(context, items[index]).apply {
            // The listener is read when the click happens, so a listener set after the views are
            // built still receives clicks.
            setOnClickListener { onTitleClick?.invoke(index) }
        }
    }

    override fun getIndicator(context: Context): IPagerIndicator? = null
}
