package com.dalsato.biz.me

import apiserver.ApiServer
import app.account.UserSession
import app.live.rtm.RtmAuthProvider
import app.live.rtm.RtmCore
import app.result.Result
import com.dalsato.base.test.initUserSession
import com.dalsato.base.test.loopUntil
import com.dalsato.base.test.startStandIn
import kotlinx.coroutines.runBlocking
import java.time.Duration
import org.junit.rules.ExternalResource

/** The app pointed at the API stand-in, signed in by phone and SMS code as a seeded user. */
object StandInSession {
    fun start(): ApiServer = startStandIn().also { initUserSession() }

    /** As [start], with the session signing in to the RTM stand-in, so the user receives room and chat messages. */
    fun startWithRtm(): ApiServer = startStandIn().also {
        RtmCore.init()
        initUserSession(RtmAuthProvider())
    }

    /** Lena (10003, +49 1510003) in the seed. */
    fun login(server: ApiServer, country: String = "49", phone: String = "1510003") = runBlocking {
        UserSession.sendVerificationCode(country, phone)
        val result = UserSession.loginByMobile(country, phone, country + phone, server.smsCode(country, phone)!!)
        check(result is Result.Success) { "login failed: $result" }
    }

    fun waitFor(millis: Long = 10_000, check: () -> Boolean) {
        loopUntil(millis, Duration.ofMillis(100), check)
    }

    /** A rule: the stand-in started and Lena signed in before each test, the stand-in stopped after it. */
    class SignedIn : ExternalResource() {
        lateinit var server: ApiServer

        override fun before() {
            server = start()
            login(server)
        }

        override fun after() = server.stop()
    }
}
