/*
 * Follows a push through each screen by hand. Robolectric records started activities without
 * creating them, so the test takes each next started Intent and builds the activity from it, in
 * the order the chain starts them. MainActivity is built before the push, so the final Intent
 * reaches a running home through newIntent instead of a cold start. tearDown destroys ARouter so
 * the next test's application can set it up again.
 */
package com.dalsato.soda.biz.push

import android.app.NotificationManager
import android.content.Intent
import app.moshi.HomePage
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.sdk.android.push.AliyunPushStandIn
import com.dalsato.base.test.StandInHost
import com.dalsato.biz.me.StandInSession
import com.dalsato.soda.SodaHostRunner
import com.dalsato.soda.biz.album.AlbumDetailFragment
import com.dalsato.soda.biz.main.MainActivity
import com.dalsato.soda.databinding.LayoutAlbumDetailFragmentBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A push opened from the notification bar goes through PushPopupActivity and RouterActivity to home, which opens the album it links. */
@RunWith(SodaHostRunner::class)
class PushMessageReceiverTest {
    @get:Rule
    val host = StandInHost()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // As SplashActivityTest: ARouter's statics outlive this test's application.
        ARouter.openDebug()
        ARouter.getInstance().destroy()
    }

    private fun nextStarted(type: Class<*>): Intent {
        var next: Intent? = null
        // Each poll pops one Intent from the shadow's queue. An Intent started for another screen
        // before the wanted one is therefore dropped, and the first Intent whose component is the
        // given type is returned.
        StandInSession.waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == type.name }?.also { next = it } != null }
        return next!!
    }

    @Test
    fun pushWithAnAlbumLinkOpensTheAlbum() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The extras carry scheme_url with album_id=1. The last argument is PushPopupActivity's
        // class name, the screen the test expects the notification to start.
        AliyunPushStandIn.sendNotification(app, "New album", "Night Tales is out",
            mapOf("scheme_url" to "sodaapp://album_detail_page?album_id=1"), PushPopupActivity::class.java.name)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        StandInSession.waitFor { notifications.allNotifications.isNotEmpty() }
        // single() fails if more than one notification was posted; send() fires the content intent
        // as a tap would.
        notifications.allNotifications.single().contentIntent.send()

        Robolectric.buildActivity(PushPopupActivity::class.java, nextStarted(PushPopupActivity::class.java)).setup()
        Robolectric.buildActivity(RouterActivity::class.java, nextStarted(RouterActivity::class.java)).setup()
        // Hands the RouterActivity's onward Intent to the already running home controller.
        main.newIntent(nextStarted(MainActivity::class.java))
        // The album screen is expected as a child fragment of the Find tab's fragment, looked up
        // by the HomePage.Find tag.
        val find = main.get().supportFragmentManager.findFragmentByTag(HomePage.Find.value)!!
        val album = { find.childFragmentManager.fragments.filterIsInstance<AlbumDetailFragment>().singleOrNull() }
        val title = { album()?.view?.let { LayoutAlbumDetailFragmentBinding.bind(it).tvTitle.text.toString() } }
        // The title appears only once the album's data is bound, so this waits for the detail to
        // load; album_id=1 from the link shows up as albumId 1L.
        StandInSession.waitFor { title() == "Night Tales" }
        assertEquals(1L, album()!!.albumId)
        assertEquals("Night Tales", title())
    }
}
