package com.dalsato.base.test

import android.content.Context
import android.os.Looper
import apiserver.ApiServer
import app.account.UserSession
import app.foundation.Foundation
import app.net.retrofit.ApiInterceptor
import app.net.retrofit.ApiServiceFactory
import app.net.retrofit.RetrofitBootstrap
import config.ApiHostType
import java.io.File
import java.time.Duration
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Foundation and Retrofit set up as the app does, with [host] as the app's Custom API host. */
fun useApiHost(host: String) {
    val app = RuntimeEnvironment.getApplication()
    Foundation.initialize(app, app.getSharedPreferences("foundation", Context.MODE_PRIVATE), Foundation.Configuration(1))
    TestConfigCenter.saveApiHostType(ApiHostType.Custom)
    TestConfigCenter.saveCustomApiHost(host)
    RetrofitBootstrap.initialize()
}

/**
 * For one test class (each runs in a JVM of its own): the stand-in reads a copy of its seed with a PK of [pkTime] seconds
 * and a punishment of [punishTime] seconds.
 */
fun seedShortPk(pkTime: Int, punishTime: Int) {
    val seed = File("target/pk-seed.json")
    seed.writeText(File("stubs/apiserver/seed.json").readText().replace(""""pkTime": 300, "punishTime": 60""", """"pkTime": $pkTime, "punishTime": $punishTime"""))
    System.setProperty("apiserver.seed", seed.path)
}

/** The API stand-in started as the Custom API host; as SodaApplication.initTasks does, the login token goes with every request. */
fun startStandIn(): ApiServer = ApiServer().also {
    useApiHost(it.start())
    ApiServiceFactory.builder().add(ApiInterceptor())
}

/** A rule: the API stand-in started as the Custom API host of the app's own start (SodaHostRunner) for each test, stopped after it. */
class StandInHost : ExternalResource() {
    val server = ApiServer()

    override fun before() {
        TestConfigCenter.saveApiHostType(ApiHostType.Custom)
        TestConfigCenter.saveCustomApiHost(server.start())
    }

    override fun after() = server.stop()
}

/** UserSession signing in to the chat service through [auth] (by default nowhere), with no push account to bind. */
fun initUserSession(
    auth: UserSession.AuthProvider = object : UserSession.AuthProvider {
        override fun login(userId: String, rtmToken: String, callback: UserSession.AuthCallback) = Unit
        override fun logout(callback: UserSession.AuthCallback) = Unit
    },
) = UserSession.initialize(auth, object : UserSession.AccountBinder {
    override fun bindAccount2(userId: String) = Unit
    override fun bindAccountIfNeeded(userId: String) = Unit
    override fun unbindAccount2(callback: UserSession.UnbindListener) = Unit
})

/** A rule: a MockWebServer (on [port], by default any) as the app's API host for each test, shut down after it. */
class MockApiHost(private val port: Int = 0) : ExternalResource() {
    val server = MockWebServer()

    override fun before() {
        server.start(port)
        useApiHost(server.url("/").toString())
    }

    override fun after() = server.shutdown()

    /** Answers every request with [answer]. */
    fun answer(answer: (RecordedRequest) -> MockResponse) {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = answer(request)
        }
    }
}

fun json(body: String): MockResponse = MockResponse().setHeader("Content-Type", "application/json").setBody(body)

/**
 * Runs the main looper until [check] holds or [millis] pass (answers arrive on other threads), moving its clock
 * on by [step] a turn (by default only what is due runs); returns [check].
 */
fun loopUntil(millis: Long = 10_000, step: Duration = Duration.ZERO, check: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + millis
    while (!check() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(step)
        Thread.sleep(20)
    }
    return check()
}

/** As [loopUntil], failing the test when [check] does not come to hold. */
fun waitFor(what: String = "the condition", check: () -> Boolean) = assertTrue("timed out waiting for $what", loopUntil(check = check))
