package com.dalsato.biz.me

import android.content.Context
import android.os.Looper
import apiserver.ApiServer
import app.account.UserSession
import app.result.Result
import app.foundation.Foundation
import app.net.retrofit.ApiInterceptor
import app.net.retrofit.ApiServiceFactory
import app.net.retrofit.RetrofitBootstrap
import com.dalsato.base.test.TestConfigCenter
import config.ApiHostType
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The app pointed at the API stand-in, signed in by phone and SMS code as a seeded user. */
object StandInSession {
    fun start(): ApiServer {
        val app = RuntimeEnvironment.getApplication()
        Foundation.initialize(app, app.getSharedPreferences("foundation", Context.MODE_PRIVATE), Foundation.Configuration(1))
        val server = ApiServer()
        TestConfigCenter.saveApiHostType(ApiHostType.Custom)
        TestConfigCenter.saveCustomApiHost(server.start())
        RetrofitBootstrap.initialize()
        // As SodaApplication.initTasks does: the login token goes with every API request.
        ApiServiceFactory.builder().add(ApiInterceptor())
        UserSession.initialize(
            object : UserSession.AuthProvider {
                override fun login(userId: String, rtmToken: String, callback: UserSession.AuthCallback) = Unit
                override fun logout(callback: UserSession.AuthCallback) = Unit
            },
            object : UserSession.AccountBinder {
                override fun bindAccount2(userId: String) = Unit
                override fun bindAccountIfNeeded(userId: String) = Unit
                override fun unbindAccount2(callback: UserSession.UnbindListener) = Unit
            },
        )
        return server
    }

    /** Lena (10003, +49 1510003) in the seed. */
    fun login(server: ApiServer, country: String = "49", phone: String = "1510003") = runBlocking {
        UserSession.sendVerificationCode(country, phone)
        val result = UserSession.loginByMobile(country, phone, country + phone, server.smsCode(country, phone)!!)
        check(result is Result.Success) { "login failed: $result" }
    }

    fun waitFor(millis: Long = 10_000, check: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }
}
