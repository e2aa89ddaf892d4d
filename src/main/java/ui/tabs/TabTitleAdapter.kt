/*
 * Supplies MagicIndicator's CommonNavigator with one colour-flipping title per string in items.
 * Tapping a title moves the bound ViewPager2 to that page, so the tab order must match the pager's
 * page order.
 */
package ui.tabs

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import app.foundation.getApplication
import com.dalsato.base.ui.indicator.ColorFlipPagerTitleView
import com.dalsato.res.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class TabTitleAdapter(
    val viewPager: ViewPager2,
    val items: List<String>,
) : CommonNavigatorAdapter() {
    /**
     * Both colours are resolved once from the application context and shared by every title view,
     * instead of being read from resources for each position.
     */
    private val selectedColor: Int = ContextCompat.getColor(getApplication(), R.color.text1)
    private val normalColor: Int = ContextCompat.getColor(getApplication(), R.color.text4)

    override fun getCount(): Int {
        return items.size
    }

    override fun getTitleView(
        context: Context,
        position: Int
    ): IPagerTitleView {
        return ColorFlipPagerTitleView(context).apply {
            textSize = 16f
            // position runs from 0 to getCount() - 1, so it indexes items directly.
            text = items[position]
            normalColor = this@TabTitleAdapter.normalColor
            selectedColor = this@TabTitleAdapter.selectedColor
            setOnClickListener { this@TabTitleAdapter.viewPager.setCurrentItem(position) }
        }
    }

    /**
     * No indicator view is supplied, so selection is shown only through the normal and selected
     * title colours.
     */
    override fun getIndicator(context: Context?): IPagerIndicator?  = null
}
