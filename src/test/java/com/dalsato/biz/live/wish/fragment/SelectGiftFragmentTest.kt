/*
 * Drives the live gift panel against a mock API host. One queued gift_list response with two gifts
 * fills the list, and a listener records what the panel hands on. The test then picks the second
 * gift, adjusts the count and confirms. The main looper is advanced by hand, and taps are delayed
 * past a click debounce.
 */
package com.dalsato.biz.live.wish.fragment

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.base.test.MockApiHost
import com.dalsato.base.test.json
import com.dalsato.biz.R
import com.dalsato.biz.live.api.model.Gift
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The live gift panel lists the room's gifts; a gift and a count are picked and handed to the room. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SelectGiftFragmentTest {
    /**
     * Exposed as a public getter so JUnit applies the rule around each test.
     */
    @get:Rule
    val api = MockApiHost()
    private val server = api.server

    /**
     * Polls up to 100 rounds, about 12 seconds of wall time. Each round idles the main looper by
     * 100 ms, then sleeps 20 ms so work on other threads can post back. When time runs out it
     * returns quietly and leaves the next assertion to fail.
     */
    private fun idleUntil(check: () -> Boolean) {
        repeat(100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            if (check()) return
            Thread.sleep(20)
        }
    }

    /**
     * Measures and lays out the list at 1080x1920 so that it creates view holders. Without that
     * pass, findViewHolderForAdapterPosition returns null and the !! throws.
     */
    private fun RecyclerView.row(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun pickedGiftAndCountReachTheRoom() {
        // Gift 11 "Rose" costs 1 and gift 12 "Yacht" costs 500; list position 1 below is the
        // Yacht.
        server.enqueue(
            json("""{"code":0,"data":{"vos":[{"id":11,"giftName":"Rose","diamondsPrice":1},{"id":12,"giftName":"Yacht","diamondsPrice":500}]}}""")
        )
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val picked = mutableListOf<Pair<Gift, Int>>()
        val panel = SelectGiftFragment.newInstance(activity.supportFragmentManager, android.R.id.content, scene = SelectGiftFragment.SCENE_OTHER)
        panel.listener = object : SelectGiftFragment.OnGiftSelectedListener {
            override fun onGiftSelected(gift: Gift, giftNumber: Int, haveGiftNumber: Int) {
                picked += gift to giftNumber
            }
        }
        // A lambda, so each call looks the list up again in the current view.
        val list = { panel.requireView().requireViewById<RecyclerView>(R.id.rcv_list) }
        // Waits for the fragment's view and for both gifts in the adapter, which means the
        // response has been bound.
        idleUntil { panel.view != null && list().adapter?.itemCount == 2 }
        // The request is already recorded once the list is filled, so takeRequest returns at once.
        assertTrue(server.takeRequest().path!!.endsWith("website/live/data/gift_list"))
        val confirm = panel.requireView().requireViewById<View>(R.id.tv_confirm)
        // No gift is selected yet, so confirm starts disabled.
        assertFalse(confirm.isEnabled)

        // Clicks within 300 ms of the clock's start are taken as repeats.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        list().row(1).performClick()
        assertTrue(confirm.isEnabled)
        // With the count starting at 1, two increases and one decrease give 1 → 2 → 3 → 2.
        panel.requireView().requireViewById<View>(R.id.iv_increase).performClick()
        panel.requireView().requireViewById<View>(R.id.iv_increase).performClick()
        panel.requireView().requireViewById<View>(R.id.iv_minus).performClick()
        assertEquals("2", panel.requireView().requireViewById<TextView>(R.id.stv_number).text.toString())
        confirm.performClick()
        ShadowLooper.idleMainLooper()
        // The listener fires once, with gift id 12 and count 2.
        assertEquals(listOf(12L to 2), picked.map { it.first.id to it.second })
    }
}
