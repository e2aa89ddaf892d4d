/*
 * Wraps a three-row adapter in LoopAdapterWrapper, with the activity's lifecycle and the pager.
 * The wrapper is set as the pager's adapter before the pager becomes the content view. The pager
 * is then measured and laid out by hand at 1080 by 200 and the main looper idled. The test expects
 * the first page bound at that point to show the first row, "a".
 */
package com.dalsato.base.ui

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A ViewPager2 looping over a plain adapter's rows through LoopAdapterWrapper. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoopAdapterWrapperTest {
    /**
     * Each row is a TextView bound to its string by position.
     */
    class Rows(private val rows: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Pages use MATCH_PARENT in both directions because ViewPager2 rejects pages that do not
         * fill it.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            TextView(parent.context).apply { layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) },
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = rows[position]
        }

        override fun getItemCount() = rows.size
    }

    @Test
    fun rowsHeldBeforeTheWrapperIsSetShowAtOnce() {
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val pager = ViewPager2(screen)
        pager.adapter = LoopAdapterWrapper(screen.lifecycle, pager, Rows(listOf("a", "b", "c")))
        screen.setContentView(pager)
        // The explicit measure and layout give the pager a size, so it creates and binds a page.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        pager.layout(0, 0, 1080, 200)
        shadowOf(Looper.getMainLooper()).idle()

        // The pager's first child is its RecyclerView; the nullable cast makes a missing page fail
        // the assertion as null instead of throwing.
        val page = (pager.getChildAt(0) as RecyclerView).getChildAt(0) as TextView?
        assertEquals("a", page?.text?.toString())
    }
}
