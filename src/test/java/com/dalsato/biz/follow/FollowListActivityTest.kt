/*
 * Checks FollowListActivity's two lists against a server started for each test. setUp signs in and
 * follows users 10001 and 10002 through LiveApi. Each test then opens the activity with followType
 * 0 for follows or 1 for fans and reads the FollowListFragment found by its TAG. The lists fill
 * only after the server replies, so every count is polled with waitFor before it is asserted.
 */
package com.dalsato.biz.follow

import android.app.Application
import android.content.Intent
import android.view.ViewGroup
import android.view.WindowManager
import apiserver.ApiServer
import app.net.retrofit.ServiceLocator
import com.dalsato.biz.databinding.ItemFollowListBinding
import com.dalsato.biz.databinding.LayoutFollowListBinding
import com.dalsato.biz.databinding.LayoutFollowListFragmentBinding
import com.dalsato.biz.me.StandInSession
import kotlinx.coroutines.runBlocking
import live.api.LiveApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** The follow list shows the users the signed-in user follows; the fans list, titled Fans, those who follow them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class FollowListActivityTest {
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        server = StandInSession.start()
        StandInSession.login(server)
        // checkFollowState with state 1 follows the given targetNumber. runBlocking waits for both
        // calls, so the follows exist before any list loads.
        runBlocking {
            listOf("10001", "10002").forEach {
                ServiceLocator.get(LiveApi::class.java).checkFollowState(mapOf("state" to 1, "targetNumber" to it))
            }
        }
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun followedUsersAreListed() {
        val intent = Intent(RuntimeEnvironment.getApplication(), FollowListActivity::class.java).putExtra("followType", 0)
        val activity = Robolectric.buildActivity(FollowListActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentByTag(FollowListFragment.TAG)!!
        val binding = LayoutFollowListFragmentBinding.bind(fragment.requireView())
        // Two rows, one for each user followed in setUp.
        StandInSession.waitFor { binding.recycler.adapter?.itemCount == 2 }
        assertEquals(2, binding.recycler.adapter?.itemCount)
    }

    @Test
    fun rowActionsOpenAboveTheRow() {
        val intent = Intent(RuntimeEnvironment.getApplication(), FollowListActivity::class.java).putExtra("followType", 0)
        val activity = Robolectric.buildActivity(FollowListActivity::class.java, intent).setup().get()
        val binding = LayoutFollowListFragmentBinding.bind(activity.supportFragmentManager.findFragmentByTag(FollowListFragment.TAG)!!.requireView())
        // childCount counts rows attached as views, which this test needs: it taps the more icon
        // inside the second row.
        StandInSession.waitFor { binding.recycler.childCount == 2 }
        val more = ItemFollowListBinding.bind(binding.recycler.getChildAt(1)).moreIcon
        more.performClick()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        val location = IntArray(2).also { more.getLocationOnScreen(it) }
        // The popup's window y comes from the layout params of its content's root view.
        val top = (popup.contentView.rootView.layoutParams as WindowManager.LayoutParams).y
        // Fails, with both positions in the message, unless the popup's top lies above the more
        // icon's screen y.
        assertTrue("popup at $top, row at ${location[1]}", top < location[1])
    }

    @Test
    fun fansAreListedUnderTheirTitle() {
        // A new user follows Lena.
        StandInSession.login(server, "1", "5550001")
        // Follows 10003 as that user, so after the switch back the default account's fans list has
        // one entry.
        runBlocking { ServiceLocator.get(LiveApi::class.java).checkFollowState(mapOf("state" to 1, "targetNumber" to "10003")) }
        StandInSession.login(server)
        val intent = Intent(RuntimeEnvironment.getApplication(), FollowListActivity::class.java).putExtra("followType", 1)
        val activity = Robolectric.buildActivity(FollowListActivity::class.java, intent).setup().get()
        val title = LayoutFollowListBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)).titleBar.title
        assertEquals("Fans", title.toString())
        val binding = LayoutFollowListFragmentBinding.bind(activity.supportFragmentManager.findFragmentByTag(FollowListFragment.TAG)!!.requireView())
        StandInSession.waitFor { binding.recycler.adapter?.itemCount == 1 }
        // One fan: setUp's follows are made by the signed-in user, not of them, so only this
        // test's follow counts.
        assertEquals(1, binding.recycler.adapter?.itemCount)
    }
}
