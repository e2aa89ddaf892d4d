/*
 * These tests check ReceivePkDialogFragment for a fixed invite from "Rival", shown from a bare
 * activity with Foundation initialized first. open shows the dialog in the given PK state and
 * drains the looper so its view exists. The first test accepts one invite by click. It then lets a
 * second invite sit 11 simulated seconds until it refuses itself. The second test shows that
 * during a running PK the dialog offers continue actions instead and stays open past the same
 * wait.
 */
package com.dalsato.biz.live.dialog

import android.app.Application
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.dalsato.biz.R
import com.dalsato.biz.live.api.model.PrileTecInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import android.content.Context
import app.foundation.Foundation
import org.robolectric.RuntimeEnvironment
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A received PK invite is accepted or refused by the host, or refused as overtime after 10 seconds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReceivePkDialogFragmentTest {

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        Foundation.initialize(app, app.getSharedPreferences("foundation", Context.MODE_PRIVATE), Foundation.Configuration(1))
    }

    /**
     * One invite is shared by every dialog; its nickName is what tv_name must show.
     */
    private val pkInfo = PrileTecInfo(pkRecordId = 3, userId = "u2", nickName = "Rival", accountId = "1002")

    private fun open(inPk: Boolean): ReceivePkDialogFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = ReceivePkDialogFragment.show(activity.supportFragmentManager, pkInfo, inPk)
        ShadowLooper.idleMainLooper()
        return dialog
    }

    @Test
    fun inviteAcceptedOrTimedOut() {
        val events = mutableListOf<String>()
        // The setters return the dialog, so the listeners chain. The refuse flag is recorded in
        // the event text.
        val accepted = open(inPk = false).setOnAccept { events += "accept" }.setOnRefuse { events += "refuse$it" }
        assertEquals("Rival", accepted.requireView().requireViewById<android.widget.TextView>(R.id.tv_name).text.toString())
        // Clicks within 300 ms of the clock's start are taken as repeats.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // Accepting fires only the accept callback and removes the dialog.
        accepted.requireView().requireViewById<View>(R.id.srl_accept).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("accept"), events)
        assertFalse(accepted.isAdded)

        // The second dialog has only a refuse listener and comes from a new activity.
        val ignored = open(inPk = false).setOnRefuse { events += "refuse$it" }
        // 11 simulated seconds pass the 10 second limit, so the dialog refuses itself with true,
        // recorded as "refusetrue" after the earlier "accept".
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS)
        assertEquals(listOf("accept", "refusetrue"), events)
        assertFalse(ignored.isAdded)
    }

    @Test
    fun runningPkOffersContinueAndClose() {
        val events = mutableListOf<String>()
        val dialog = open(inPk = true).setOnContinue { events += "continue" }
        val root = dialog.requireView()
        // In a running PK the PK action row replaces the receive row.
        assertTrue(root.requireViewById<View>(R.id.ll_pk_action).visibility == View.VISIBLE)
        assertTrue(root.requireViewById<View>(R.id.ll_receive_action).visibility == View.GONE)
        // The same 11 seconds that close an unanswered invite leave this dialog open.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS)
        assertTrue(dialog.isAdded)
        root.requireViewById<View>(R.id.srl_continue).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("continue"), events)
    }
}
