/*
 * Drives the UserSession object against a mock API server. Each test queues JSON answers in the
 * order the session will request them, then checks the stored Persistent fields, the login
 * listener calls and the recorded RTM and push calls. UserSession is shared across tests, so a
 * listener is added before and removed after each test, and a test that ends logged in clears the
 * session itself. The auth provider and account binder given to initialize only record their calls
 * and never invoke the callbacks they receive.
 */
package app.account

import android.app.Application
import app.common.Persistent
import app.moshi.LoginMethod
import app.result.LogoutReason
import app.result.Result
import com.dalsato.account.model.UserInfo
import com.dalsato.base.test.MockApiHost
import com.dalsato.base.test.json
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The session rules: a login stores the token and the user, auto-login restores them, logout clears them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserSessionTest {
    /**
     * Each test queues answers on this host's server, and takeRequest returns the requests in the
     * order they were sent.
     */
    @get:Rule
    val api = MockApiHost()
    private val server = api.server
    /**
     * One (userId, isLogin) pair per listener callback, so the number of entries shows how often
     * the session notified.
     */
    private val changes = mutableListOf<Pair<String, Boolean>>()
    /**
     * Lines such as "login u1" or "logout", appended by the fake auth provider in initSession.
     */
    private val rtm = mutableListOf<String>()
    /**
     * Lines "bind", "rebind" or "unbind", appended by the fake account binder, kept apart from rtm
     * so each side's order can be checked.
     */
    private val push = mutableListOf<String>()

    private val listener = object : LoginListener {
        override fun onUserInfoChanged(userInfo: UserInfo, isLogin: Boolean) {
            changes += userInfo.userId to isLogin
        }
    }

    @Before
    fun setUp() {
        // Added per test and removed in tearDown, because the session outlives each test instance
        // and would otherwise keep listeners from earlier tests.
        UserSession.addLoginListener(listener)
    }

    @After
    fun tearDown() {
        UserSession.removeLoginListener(listener)
    }

    /**
     * Must run before any login or autoLogin in a test; the auto-login test first stores a user so
     * that initialize can restore it.
     */
    private fun initSession() = UserSession.initialize(
        object : UserSession.AuthProvider {
            override fun login(userId: String, rtmToken: String, callback: UserSession.AuthCallback) {
                rtm += "login $userId"
            }

            override fun logout(callback: UserSession.AuthCallback) {
                rtm += "logout"
            }
        },
        object : UserSession.AccountBinder {
            override fun bindAccount2(userId: String) {
                push += "bind $userId"
            }

            override fun bindAccountIfNeeded(userId: String) {
                push += "rebind $userId"
            }

            override fun unbindAccount2(callback: UserSession.UnbindListener) {
                push += "unbind"
            }
        },
    )

    @Test
    fun phoneLoginStoresTheSessionAndLogoutClearsIt() {
        initSession()
        server.enqueue(json("""{"code":0,"msg":"","data":{"token":"tk-1","satoken":"sa-1","globalChannel":"g-1",
            "user":{"userId":"u1","nickName":"Ann"},"liveInfo":{"pushToken":"p","rtmToken":"r","rtcToken":"c"}}}"""))
        // Arguments are country code, local number, full number and verification code; the body
        // check below shows the local number goes out as mobilePhone.
        val result = runBlocking { UserSession.loginByMobile("86", "13800000000", "8613800000000", "2468") }

        assertTrue(result.toString(), result is Result.Success)
        assertEquals("u1", result.getOrNull()?.userId)
        val login = server.takeRequest()
        assertEquals("/website/login", login.path)
        val body = login.body.readUtf8()
        // A phone login sends loginType 2 together with the code and the local number.
        assertTrue(body, body.contains("\"loginType\":2") && body.contains("\"code\":\"2468\"") && body.contains("\"mobilePhone\":\"13800000000\""))
        assertEquals("tk-1", Persistent.token)
        assertEquals(LoginMethod.Mobile, Persistent.loginMethod)
        assertTrue(Persistent.loginUser!!.contains("\"nickName\":\"Ann\""))
        assertTrue(UserSession.isLoggedIn())
        assertEquals("u1", UserSession.getUserId())
        // A single notification with isLogin true for u1.
        assertEquals(listOf("u1" to true), changes)
        // A successful login signs in to RTM and binds push once each, using the returned user id.
        assertEquals(listOf("login u1"), rtm)
        assertEquals(listOf("bind u1"), push)

        // Answer for the logout request that LogoutReason.LogOut sends.
        server.enqueue(json("""{"code":0,"msg":"","data":null}"""))
        runBlocking { UserSession.logout(LogoutReason.LogOut) }

        assertEquals("/website/logout", server.takeRequest().path)
        assertFalse(UserSession.isLoggedIn())
        // Logout clears the in-memory user as well as the stored token, user and login method.
        assertNull(UserSession.userInfo)
        assertNull(Persistent.token)
        assertNull(Persistent.loginUser)
        assertNull(Persistent.loginMethod)
        assertEquals("u1" to false, changes.last())
        // The RTM logout follows the earlier login, and push ends with an unbind.
        assertEquals(listOf("login u1", "logout"), rtm)
        assertEquals("unbind", push.last())
    }

    @Test
    fun autoLoginRestoresTheStoredUserOnlyWhenTheServerConfirmsIt() {
        // Stored before initialize, so initialize reads it back into userInfo while the session
        // still counts as logged out until the server confirms it.
        Persistent.setLoginUser("""{"userId":"u2","nickName":"Bo"}""")
        initSession()
        assertEquals("Bo", UserSession.userInfo?.nickName)
        assertFalse(UserSession.isLoggedIn())

        // A non-zero code makes autoLogin return Result.Error carrying the server's msg, and the
        // session stays logged out.
        server.enqueue(json("""{"code":500,"msg":"server busy"}"""))
        val failed = runBlocking { UserSession.autoLogin("u2", "tk-2") }
        assertEquals("server busy", (failed as Result.Error).message)
        assertFalse(UserSession.isLoggedIn())

        // Code 0 with the user's details: the server's nickname replaces the stored one.
        server.enqueue(json("""{"code":0,"msg":"","data":{"userId":"u2","nickName":"Bob"}}"""))
        val result = runBlocking { UserSession.autoLogin("u2", "tk-2") }

        assertTrue(result.isSuccess())
        // Both attempts, the failed one and the successful one, asked the same detail endpoint.
        repeat(2) { assertEquals("/website/live/user/show_myself_detail", server.takeRequest().path) }
        assertTrue(UserSession.isLoggedIn())
        assertEquals("tk-2", Persistent.token)
        assertTrue(Persistent.loginUser!!.contains("\"nickName\":\"Bob\""))
        // Only the confirmed attempt signed in to RTM, and auto-login goes through
        // bindAccountIfNeeded rather than bindAccount2.
        assertEquals(listOf("login u2"), rtm)
        assertEquals(listOf("rebind u2"), push)
        // The test ends logged in, so the shared session is cleared here to keep later tests
        // independent.
        runBlocking { UserSession.clearSession() }
    }

    @Test
    fun deletedAccountEndsTheSessionWithoutALogoutRequest() {
        initSession()
        server.enqueue(json("""{"code":0,"msg":"","data":{"token":"tk-3","satoken":"sa-3","globalChannel":"g-3",
            "user":{"userId":"u3"},"liveInfo":{"pushToken":"p","rtmToken":"r","rtcToken":"c"}}}"""))
        runBlocking { UserSession.loginByMobile("86", "13900000000", "8613900000000", "1357") }
        // Answer for the cancellation request; no answer is queued for a logout call.
        server.enqueue(json("""{"code":0,"msg":"","data":null}"""))

        assertTrue(runBlocking { UserSession.cancelAccount() }.isSuccess())
        // With DeleteAccount the logout sends no request, which the request count of 2 confirms
        // below.
        runBlocking { UserSession.logout(LogoutReason.DeleteAccount) }

        assertEquals("/website/login", server.takeRequest().path)
        assertEquals("/website/live/user/cancellation", server.takeRequest().path)
        // Only the login and the cancellation reached the server.
        assertEquals(2, server.requestCount)
        assertFalse(UserSession.isLoggedIn())
        assertNull(Persistent.token)
        assertNull(Persistent.loginUser)
        // The login bound push, and the delete-account logout unbound it.
        assertEquals(listOf("bind u3", "unbind"), push)
    }
}
