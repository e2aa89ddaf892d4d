package com.dalsato.soda.biz.splash

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.account.UserSession
import com.alibaba.android.arouter.launcher.ARouter
import com.dalsato.base.test.StandInHost
import com.dalsato.biz.me.StandInSession
import com.dalsato.biz.me.user.UserProfileActivity
import com.dalsato.soda.SodaHostRunner
import com.dalsato.soda.biz.login.LoginActivity
import com.dalsato.soda.biz.main.MainActivity
import com.dalsato.soda.biz.push.RouterActivity
import io.agora.rtm.RtmLocalService
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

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

/**
 * The inviter's profile opens once, though the app asks for its invite target each time it comes to the front. A class
 * of its own, so a process of its own: the process lifecycle counts every activity the process has started.
 */
@RunWith(SodaHostRunner::class)
class InviteTargetTest {
    @get:Rule
    val host = StandInHost()

    @Test
    fun invitersProfileOpensOnceWhenTheAppComesBackToTheFront() {
        StandInSession.login(host.server)
        // Lena signed up with Mira's invite code; the app asks for its invite target each time it comes to the front.
        runBlocking { UserSession.updateProfile(null, null, null, null, "110001") }
        var profiles = 0
        fun profilesOpened(): Int {
            generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
                .forEach { if (it.component?.className == UserProfileActivity::class.java.name) profiles++ }
            return profiles
        }
        fun answers() = ShadowLog.getLogsForTag("tag_invite").count { it.msg.startsWith("queryInviteUrl success") }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        StandInSession.waitFor { profilesOpened() == 1 }
        assertEquals(1, profilesOpened())

        // To the back and to the front again (the process counts as stopped 700 ms after its last activity).
        main.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        main.start().resume()
        StandInSession.waitFor { answers() == 2 }
        assertEquals(2, answers())
        assertEquals(1, profilesOpened())
    }
}

/**
 * A launcher start after an install from a link: home opens the link Google Analytics saved, once. A class of its own,
 * so a process of its own: IntentHandler reads the saved link through the first application it is given.
 */
@RunWith(SodaHostRunner::class)
class DeferredDeepLinkTest {
    @get:Rule
    val host = StandInHost()

    @Test
    fun deferredLinkOpensItsPageOnceAfterALauncherStart() {
        val app = RuntimeEnvironment.getApplication()
        StandInSession.login(host.server)
        app.getSharedPreferences("google.analytics.deferred.deeplink.prefs", Context.MODE_PRIVATE).edit()
            .putString("deeplink", "sodaapp://user_profile?userId=10002").commit()
        var next: Intent? = null
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        StandInSession.waitFor { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        assertEquals(MainActivity::class.java.name, next?.component?.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup()
        next = null
        StandInSession.waitFor { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        assertEquals(UserProfileActivity::class.java.name, next?.component?.className)
        assertEquals("10002", next?.getStringExtra("userId"))

        // A screen turn: the restored home does not open the link again.
        main.recreate()
        next = null
        StandInSession.waitFor(2_000) { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        assertNull(next)
    }
}
