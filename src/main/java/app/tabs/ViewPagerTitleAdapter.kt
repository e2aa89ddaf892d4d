/*
 * Supplies one title view per tab to a common navigator and links each title to the given
 * ViewPager2. Each title is a color-flip view with 6dp side padding, 16dp text and resource colors
 * for its normal and selected states. Tapping a title, with throttled clicks, moves the pager to
 * that tab's index, and no built-in indicator is drawn.
 */
package app.tabs

import android.content.Context
import android.util.TypedValue
import androidx.viewpager2.widget.ViewPager2
import app.util.ResourceUtils
import com.dalsato.base.ui.indicator.ColorFlipPagerTitleView
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.res.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import me.ui.TabItem

class ViewPagerTitleAdapter(
    private val viewPager: ViewPager2,
    private val items: List<TabItem>
) : CommonNavigatorAdapter() {

    override fun getCount(): Int = items.size


    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val padding = ResourceUtils.getDimensionPixelSize2(R.dimen.dp_6)
        val pagerTitleView = ColorFlipPagerTitleView(context).apply {
            setPadding(padding, 0, padding, 0)
            // The size is set in PX because the dimension is already in pixels, so it is not
            // scaled a second time.
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                ResourceUtils.getDimensionPixelSize2(R.dimen.dp_16).toFloat()
            )
            text = ResourceUtils.getString(items[index].title)
            normalColor = ResourceUtils.getColor(R.color.text4)
            selectedColor = ResourceUtils.getColor(R.color.text1)
        }
        // The index captured here is the page this title always selects.
        pagerTitleView.setThrottledClickListener {
            viewPager.currentItem = index
        }
        return pagerTitleView
    }

    override fun getIndicator(context: Context?): IPagerIndicator? {
        // 不内置指示器
        return null
    }
}
