/*
 * Checks which pages the wish badge's ViewPager2 holds for no data and for a wish list with a
 * guardian. Pages are created and bound straight through the pager's adapter, so their text can be
 * read without the pager laying them out. Foundation is set up before each test.
 */
package com.dalsato.biz.live.wish.widget

import android.app.Application
import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.foundation.Foundation
import com.dalsato.biz.R
import com.dalsato.biz.live.api.model.WishGiftInfo
import com.dalsato.biz.live.api.model.WishUserInfo
import com.dalsato.biz.live.wish.model.WishListData
import com.dalsato.biz.live.wish.model.WishListItem
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The room's wish badge pages through the wished gifts and the guardian, or shows the default page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WishFloatingViewTest {

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // Gives Foundation the app and a private preferences file before any view in the test is
        // built.
        Foundation.initialize(app, app.getSharedPreferences("foundation", Context.MODE_PRIVATE), Foundation.Configuration(1))
    }

    /**
     * Creates a holder of the right view type, parented to the floating view, and binds the given
     * position into it.
     */
    private fun bindPage(view: WishFloatingView, position: Int): RecyclerView.ViewHolder {
        val adapter = view.requireViewById<ViewPager2>(R.id.view_pager).adapter!!
        // The adapter's holder type is not known here, so a cast to the base ViewHolder type is
        // needed to call create and bind.
        @Suppress("UNCHECKED_CAST")
        val typed = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val holder = typed.onCreateViewHolder(view, typed.getItemViewType(position))
        typed.onBindViewHolder(holder, position)
        return holder
    }

    @Test
    fun wishesThenGuardianElseDefault() {
        val view = WishFloatingView(RuntimeEnvironment.getApplication())
        val pager = view.requireViewById<ViewPager2>(R.id.view_pager)
        // With no data the pager holds one page of view type 0, the default page.
        view.update(null, null)
        assertEquals(1, pager.adapter!!.itemCount)
        assertEquals(0, pager.adapter!!.getItemViewType(0))

        // Two wishes, the second without gift info, plus a guardian.
        val data = WishListData(
            wishListVOS = listOf(
                WishListItem(1, WishGiftInfo(giftId = 5, giftName = "Rose"), needGiftCount = 10, haveGiftCount = 4),
                WishListItem(2, null, needGiftCount = 3),
            ),
            wishGuardianVO = WishUserInfo(nickName = "Guard"),
        )
        view.update(null, data)
        // Only two pages, the first wish and then the guardian, so the wish that has no gift info
        // gets no page.
        assertEquals(2, pager.adapter!!.itemCount)
        val gift = bindPage(view, 0).itemView
        assertEquals("Rose", gift.requireViewById<TextView>(R.id.tv_gift_name).text.toString())
        // Progress and total are split across two views: the count held ("4") and the count needed
        // with a slash ("/10").
        assertEquals("4", gift.requireViewById<TextView>(R.id.tv_progress).text.toString())
        assertEquals("/10", gift.requireViewById<TextView>(R.id.tv_total).text.toString())
        assertEquals("Guard", bindPage(view, 1).itemView.requireViewById<TextView>(R.id.tv_name).text.toString())
    }
}
