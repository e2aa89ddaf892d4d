package app.account

import app.common.Persistent
import com.alibaba.android.arouter.launcher.ARouter
import com.dalsato.base.test.StandInHost
import com.dalsato.biz.me.StandInSession
import com.dalsato.biz.setting.SettingActivity
import com.dalsato.soda.SodaHostRunner
import com.dalsato.soda.biz.login.LoginActivity
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmClientListener
import io.agora.rtm.RtmLocalService
import java.lang.reflect.Proxy
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Under SodaApplication (its CommonApiErrorHandler and RTM client share the RemoteLoginHandler it creates): a token
 * the server no longer accepts, or the same account signing in to RTM elsewhere, logs the user out and opens login.
 */
@RunWith(SodaHostRunner::class)
class ForcedLogoutTest {
    @get:Rule
    val host = StandInHost()
    private val server = host.server

    @After
    fun tearDown() {
        RtmLocalService.reset()
        // As in SplashActivityTest: the next test's SodaApplication inits ARouter again.
        ARouter.openDebug()
        ARouter.getInstance().destroy()
    }

    private fun assertLoggedOutAndLoginOpened() {
        val app = RuntimeEnvironment.getApplication()
        var next: String? = null
        StandInSession.waitFor { shadowOf(app).nextStartedActivity?.also { next = it.component?.className } != null }
        assertEquals(LoginActivity::class.java.name, next)
        assertFalse(UserSession.isLoggedIn())
        assertNull(Persistent.token)
        assertNull(Persistent.loginUser)
    }

    @Test
    fun expiredTokenOrRemoteLoginLogsOutAndOpensLogin() {
        StandInSession.login(server)
        Robolectric.buildActivity(SettingActivity::class.java).setup()

        // The token expires on the server (the stand-in forgets it); the next API call is answered with code 210.
        val expire = Request.Builder().url(server.baseUrl + "website/logout").header("satoken", Persistent.saToken!!)
            .post("{}".toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(expire).execute().close()
        UserSession.refreshUserInfo()
        assertLoggedOutAndLoginOpened()

        StandInSession.login(server)
        val userId = UserSession.getUserId()
        StandInSession.waitFor { RtmLocalService.isOnline(userId) }
        // The same account signs in to RTM on another device: this client's connection is aborted.
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RtmClientListener::class.java)) { _, _, _ -> null }
        RtmClient.createInstance(RuntimeEnvironment.getApplication(), "other-device", listener as RtmClientListener)
            .login(null, userId, null)
        assertLoggedOutAndLoginOpened()
    }
}
