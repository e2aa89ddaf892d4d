package com.dalsato.soda.biz.splash

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.alibaba.android.arouter.launcher.ARouter
import com.dalsato.base.test.StandInHost
import com.dalsato.biz.me.StandInSession
import com.dalsato.biz.me.user.UserProfileActivity
import com.dalsato.soda.SodaHostRunner
import com.dalsato.soda.biz.login.LoginActivity
import com.dalsato.soda.biz.main.MainActivity
import com.dalsato.soda.biz.push.RouterActivity
import io.agora.rtm.RtmLocalService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The start under SodaApplication: Splash asks for a login without a session, and opens home with a confirmed one;
 * a profile link opened with no home running goes through Splash and home to that profile.
 */
@RunWith(SodaHostRunner::class)
class SplashActivityTest {
    @get:Rule
    val host = StandInHost()
    private val server = host.server

    @After
    fun tearDown() {
        // A device starts each launch in a new process; here the RTM stand-in keeps the last test's login (the next one
        // would be a remote login), and ARouter's statics outlive the test's application, so the next test's
        // SodaApplication could not init it again (destroy is allowed in debug mode only).
        RtmLocalService.reset()
        ARouter.openDebug()
        ARouter.getInstance().destroy()
    }

    /** Opens the screen [intent] names; returns the next screen the app starts. */
    private fun open(intent: Intent): Intent? {
        var next: Intent? = null
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
        StandInSession.waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { next = it } != null }
        return next
    }

    private fun nextScreen() = open(Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java))?.component?.className

    @Test
    fun withoutSessionLeadsToLogin() {
        assertEquals(LoginActivity::class.java.name, nextScreen())
    }

    @Test
    fun withConfirmedSessionLeadsToMain() {
        StandInSession.login(server)
        assertEquals(MainActivity::class.java.name, nextScreen())
    }

    @Test
    fun inviteLinkOnAColdStartOpensTheInvitersProfileOnce() {
        StandInSession.login(server)
        // The link the invite query answers for Mira (10001), opened with no home running: Splash, then home.
        val link = Uri.parse("sodaapp://user_profile?userId=10001")
        val main = open(open(Intent(Intent.ACTION_VIEW, link, RuntimeEnvironment.getApplication(), RouterActivity::class.java))!!)!!
        assertEquals(MainActivity::class.java.name, main.component?.className)
        val profile = open(main)
        assertEquals(UserProfileActivity::class.java.name, profile?.component?.className)
        assertEquals("10001", profile?.getStringExtra("userId"))
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
