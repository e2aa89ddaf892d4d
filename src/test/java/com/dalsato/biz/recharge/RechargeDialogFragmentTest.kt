package com.dalsato.biz.recharge

import android.app.Application
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.PlayBillingStandIn
import com.dalsato.biz.databinding.LayoutRechargeDialogFragmentBinding
import com.dalsato.biz.me.StandInSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import wallet.WalletModel

/** The recharge dialog lists the products and buys the selected one through Play Billing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class RechargeDialogFragmentTest {
    @get:Rule
    val session = StandInSession.SignedIn()
    private val outcomes = mutableListOf<String>()

    private fun open(): Pair<RechargeDialogFragment, LayoutRechargeDialogFragmentBinding> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = RechargeDialogFragment.newInstance(activity.supportFragmentManager)
        dialog.listener = object : RechargeDialogFragment.RechargeListener {
            override fun onPaymentSuccess() { outcomes += "success" }
            override fun onPaymentCancelled() { outcomes += "cancelled" }
            override fun onPaymentFailed() { outcomes += "failed" }
        }
        StandInSession.waitFor { dialog.view != null }
        val binding = LayoutRechargeDialogFragmentBinding.bind(dialog.requireView())
        StandInSession.waitFor { binding.rcvContent.adapter?.itemCount == 3 && binding.tvBalance.text.toString() == "300" }
        return dialog to binding
    }

    @Test
    fun unpaidAttemptIsCancelledAndPaidOneAddsTheDiamonds() {
        val (dialog, binding) = open()
        // The store stand-in answers a purchase flow as cancelled unless the test approves it.
        binding.btnNext.performClick()
        StandInSession.waitFor { outcomes.isNotEmpty() }
        assertEquals(listOf("cancelled"), outcomes)
        assertTrue(dialog.isAdded)
        assertEquals(300.0, WalletModel.currentWallet()?.balance)

        PlayBillingStandIn.approveNextPurchase()
        // The button drops a tap within 500 ms (wall clock) of the last one.
        Thread.sleep(600)
        binding.btnNext.performClick()
        StandInSession.waitFor { outcomes.size == 2 }
        assertEquals(listOf("cancelled", "success"), outcomes)
        // The first product (60 diamonds) is preselected; the server credits it once the store has sold it.
        StandInSession.waitFor { WalletModel.currentWallet()?.balance == 360.0 }
        assertEquals(360.0, WalletModel.currentWallet()?.balance)
        assertFalse(dialog.isAdded)
    }
}
