/*
 * Builds a three-page ViewPager2 with empty pages and a MagicIndicator whose CommonNavigator uses
 * TabTitleAdapter, then joins them with bindMagicIndicator. Both are laid out in a 1080x1920 root
 * before being driven. Two directions are checked: the pager moves the tabs through
 * setCurrentItem, and a tap on a title moves the pager. A selected title shows color text1; the
 * others show text4.
 */
package ui.tabs

import android.app.Application
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import app.foundation.Foundation
import com.dalsato.base.utils.ext.bindMagicIndicator
import com.dalsato.res.R
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A MagicIndicator tab row over a ViewPager2: the selected tab follows the page, a tapped tab selects its page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TabTitleAdapterTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun tabsFollowThePagerAndATapSelectsThePage() {
        Foundation.initialize(context, context.getSharedPreferences("foundation", Context.MODE_PRIVATE), Foundation.Configuration(1))
        val pager = ViewPager2(context).apply {
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                // ViewPager2 requires its pages to fill it, hence the -1 (MATCH_PARENT) layout
                // params.
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                    FrameLayout(parent.context).apply { layoutParams = ViewGroup.LayoutParams(-1, -1) }) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
                override fun getItemCount() = 3
            }
        }
        val indicator = MagicIndicator(context)
        // The adapter gets the pager itself along with three titles, one for each of the three
        // pages.
        indicator.setNavigator(CommonNavigator(context).apply { adapter = TabTitleAdapter(pager, listOf("Hot", "New", "Near")) })
        pager.bindMagicIndicator(indicator)
        val root = FrameLayout(context).apply { addView(indicator, 1080, 150); addView(pager, 1080, 1500) }
        // Measures and lays out the tree so the indicator and the pager have sizes before they are
        // driven.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val titles = (indicator.navigator as CommonNavigator).titleContainer
        val selected = ContextCompat.getColor(context, R.color.text1)
        val normal = ContextCompat.getColor(context, R.color.text4)

        // Passing false switches the page at once, with no scroll animation to wait for.
        pager.setCurrentItem(2, false)
        assertEquals(selected, (titles.getChildAt(2) as TextView).currentTextColor)
        assertEquals(normal, (titles.getChildAt(0) as TextView).currentTextColor)

        // Tapping title 1 moves the pager from page 2 to page 1, and the two colors swap.
        titles.getChildAt(1).performClick()
        assertEquals(1, pager.currentItem)
        assertEquals(selected, (titles.getChildAt(1) as TextView).currentTextColor)
        assertEquals(normal, (titles.getChildAt(2) as TextView).currentTextColor)
    }
}
