/*
 * Books one gift on the server through the API, then opens the balance records page and checks the
 * single row it shows: the operation name, a signed amount and a timestamp dated today. The
 * StandInSession.SignedIn rule supplies the signed-in user for both the API call and the page.
 */
package com.dalsato.biz.recharge

import android.app.Application
import android.view.View
import android.view.ViewGroup
import app.net.retrofit.ServiceLocator
import com.dalsato.biz.databinding.ActivityRechargeDetailBinding
import com.dalsato.biz.databinding.ItemBalanceDetailBinding
import com.dalsato.biz.me.StandInSession
import kotlinx.coroutines.runBlocking
import live.api.LiveApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The balance records page lists this month's records from the server, a spend as a debit. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class RechargeListActivityTest {
    @get:Rule
    val session = StandInSession.SignedIn()

    @Test
    fun balanceRecordsLoad() {
        // Lena sends Kenji a Star (10 diamonds), which the server books as a record.
        runBlocking { ServiceLocator.create(LiveApi::class.java).giveGifts(mapOf("targetUserId" to "10002", "giftId" to 2, "giftNum" to 1)) }

        val activity = Robolectric.buildActivity(RechargeListActivity::class.java).setup().get()
        val binding = ActivityRechargeDetailBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        // The test expects the one gift it booked to be the only record, so it waits for exactly
        // one row.
        StandInSession.waitFor { binding.recycler.childCount == 1 }
        val row = ItemBalanceDetailBinding.bind(binding.recycler.getChildAt(0))
        assertEquals("send gift", row.tvOperationName.text.toString())
        // The gift is booked as a spend, so its amount of 10 appears with a minus sign.
        assertEquals("-10", row.tvValue.text.toString())
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        // The first argument is the failure message, so a mismatch reports the text that was
        // actually shown; the pattern is today's date in the default locale followed by hh:mm:ss.
        assertTrue(row.tvCreateTime.text.toString(), row.tvCreateTime.text.matches(Regex("$today \\d\\d:\\d\\d:\\d\\d")))
        assertEquals(View.GONE, binding.emptyText.visibility)
    }
}
