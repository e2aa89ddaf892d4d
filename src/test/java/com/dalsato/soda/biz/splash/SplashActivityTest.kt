package com.dalsato.soda.biz.splash

import android.content.Intent
import apiserver.ApiServer
import com.alibaba.android.arouter.launcher.ARouter
import com.dalsato.base.test.TestConfigCenter
import com.dalsato.biz.me.StandInSession
import com.dalsato.soda.SodaHostRunner
import com.dalsato.soda.biz.login.LoginActivity
import com.dalsato.soda.biz.main.MainActivity
import config.ApiHostType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The start under SodaApplication: Splash asks for a login without a session, and opens home with a confirmed one. */
@RunWith(SodaHostRunner::class)
class SplashActivityTest {
    private val server = ApiServer()

    @Before
    fun setUp() {
        TestConfigCenter.saveApiHostType(ApiHostType.Custom)
        TestConfigCenter.saveCustomApiHost(server.start())
    }

    @After
    fun tearDown() {
        server.stop()
        // A device starts each launch in a new process; here ARouter's statics outlive the test's application, so
        // the next test's SodaApplication could not init it again (destroy is allowed in debug mode only).
        ARouter.openDebug()
        ARouter.getInstance().destroy()
    }

    private fun nextScreen(): String? {
        var next: Intent? = null
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        StandInSession.waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { next = it } != null }
        return next?.component?.className
    }

    @Test
    fun withoutSessionLeadsToLogin() {
        assertEquals(LoginActivity::class.java.name, nextScreen())
    }

    @Test
    fun withConfirmedSessionLeadsToMain() {
        StandInSession.login(server)
        assertEquals(MainActivity::class.java.name, nextScreen())
    }
}
