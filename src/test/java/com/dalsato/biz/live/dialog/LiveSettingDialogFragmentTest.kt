/*
 * These tests check LiveSettingDialogFragment shown from a bare FragmentActivity, with Foundation
 * initialized before each test. open shows the dialog with four rows and a listener that records
 * each callback as a string in calls. It then drains the main looper so the dialog's view exists.
 * tap lays the list out so its rows are bound, moves the clock past the click debounce, clicks one
 * row and drains again. The first test goes through a real row click; the second calls
 * onItemSelected directly for each item.
 */
package com.dalsato.biz.live.dialog

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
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

/** The live setting panel lists its rows, and a tapped row closes it and reaches the listener. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveSettingDialogFragmentTest {

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        Foundation.initialize(app, app.getSharedPreferences("foundation", Context.MODE_PRIVATE), Foundation.Configuration(1))
    }

    /**
     * Each call builds a new activity, so every dialog opened here has its own fragment manager.
     */
    private fun open(danMuEnabled: Boolean, calls: MutableList<String>): LiveSettingDialogFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        // The array order sets the row positions: position 0 is Chat.
        val items = arrayOf(SettingItem.Chat, SettingItem.EditNotice, SettingItem.SwitchCamera, SettingItem.CloseLive)
        val dialog = LiveSettingDialogFragment.show(activity.supportFragmentManager, 7, danMuEnabled, items)
            .setOnSettingListener(object : LiveSettingDialogFragment.OnSettingListener {
                override fun onItemClick(id: Int) { calls += "item$id" }
                override fun onEditNotice() { calls += "notice" }
                override fun onChatSwitch(enabled: Boolean) { calls += "chat$enabled" }
                override fun onCloseLive() { calls += "close" }
            })
        // Draining the looper lets the dialog create its view before requireView is called.
        ShadowLooper.idleMainLooper()
        return dialog
    }

    private fun tap(dialog: LiveSettingDialogFragment, position: Int) {
        val recycler = dialog.requireView().requireViewById<RecyclerView>(com.dalsato.biz.R.id.recycler)
        // Measuring and laying out a 1080 by 1920 frame lets the RecyclerView create its rows.
        // Without this, findViewHolderForAdapterPosition would return null.
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1080, 1920)
        // Clicks within 300 ms of the clock's start are taken as repeats.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // The drain runs the click's dismissal so isAdded reflects it.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun rowsReachTheListenerAndClose() {
        val calls = mutableListOf<String>()
        val dialog = open(danMuEnabled = true, calls)
        // Four items in the array give four rows.
        assertEquals(4, dialog.requireView().requireViewById<RecyclerView>(com.dalsato.biz.R.id.recycler).adapter!!.itemCount)
        tap(dialog, 0)
        // With danmu enabled, the Chat row reports the flipped state, false. No other callback
        // fires.
        assertEquals(listOf("chatfalse"), calls)
        assertEquals(false, dialog.isAdded)
    }

    @Test
    fun eachRowHasItsOwnCallback() {
        val calls = mutableListOf<String>()
        // Each item gets a fresh dialog with danmu disabled.
        open(danMuEnabled = false, calls).onItemSelected(SettingItem.Chat)
        open(danMuEnabled = false, calls).onItemSelected(SettingItem.EditNotice)
        open(danMuEnabled = false, calls).onItemSelected(SettingItem.SwitchCamera)
        open(danMuEnabled = false, calls).onItemSelected(SettingItem.CloseLive)
        // Chat flips false to true. SwitchCamera arrives through onItemClick as id 6, and the
        // other items through their own callbacks.
        assertEquals(listOf("chattrue", "notice", "item6", "close"), calls)
    }
}
