package apiserver

import android.app.Application
import android.content.Context
import app.common.Persistent
import app.foundation.Foundation
import app.mine.api.MineApi
import app.net.retrofit.ApiInterceptor
import app.net.retrofit.ApiServiceFactory
import app.net.retrofit.CommonParams
import app.net.retrofit.RetrofitBootstrap
import app.net.retrofit.ServiceLocator
import com.dalsato.base.test.TestConfigCenter
import config.ApiHostType
import http.HttpApiError
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import payment.PayApi
import podcast.PodcastApi
import retrofit2.Retrofit
import wallet.WalletApi

/** The app's Retrofit services against the API stand-in, reached through the Custom API host setting. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiServerTest {
    private val server = ApiServer()
    private lateinit var retrofit: Retrofit

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        Foundation.initialize(app, app.getSharedPreferences("foundation", Context.MODE_PRIVATE), Foundation.Configuration(1))
        TestConfigCenter.saveApiHostType(ApiHostType.Custom)
        TestConfigCenter.saveCustomApiHost(server.start())
        RetrofitBootstrap.initialize()
        // The API client as the app's start makes it, with ApiInterceptor sending the login token.
        val client = ServiceLocator.okHttpClient.newBuilder().addInterceptor(ApiInterceptor()).build()
        retrofit = ApiServiceFactory.builder().buildRetrofit(ApiServiceFactory.builder().baseUrl(), client)
    }

    @After
    fun tearDown() {
        Persistent.setSaToken(null)
        server.stop()
    }

    /** Phone login as UserSession does it: SMS code, website/login, the satoken kept. */
    private fun login(country: String, phone: String) {
        val client = ServiceLocator.okHttpClient
        val base = server.baseUrl
        client.newCall(Request.Builder().url("${base}website/live/login/send_verification_code?mobileCountry=$country&mobilePhone=$phone").build()).execute().close()
        val body = JSONObject(mapOf("loginType" to 2, "mobileCountry" to country, "mobilePhone" to phone, "code" to server.smsCode(country, phone))).toString()
        val answer = client.newCall(Request.Builder().url("${base}website/login").post(body.toRequestBody("application/json".toMediaType())).build())
            .execute().use { JSONObject(it.body!!.string()) }
        Persistent.setSaToken(answer.getJSONObject("data").getString("satoken"))
    }

    private fun args(vararg pairs: Pair<String, Any>) = CommonParams.build() + pairs

    @Test
    fun likedChapterReachesTheMineListsAndItsAudioIsServed() = runBlocking {
        login("49", "1510003")
        val podcast = retrofit.create(PodcastApi::class.java)
        val mine = retrofit.create(MineApi::class.java)

        val like = podcast.likeChapter(args("chapterId" to 101L, "like" to true)).data!!
        assertTrue(like.likeStatus)
        assertEquals(6, like.likeQty)
        assertEquals(listOf(101L), mine.getLikeChapter(args("current" to 1, "size" to 20)).data!!.records!!.map { it.chapterId })
        assertEquals(1L, mine.getUserPodcastCard(args()).data!!.likeCount!!.count)

        val url = podcast.getChapterUrl(args("chapterId" to 101L)).data!!.contentUrl!!
        ServiceLocator.okHttpClient.newCall(Request.Builder().url(url).build()).execute().use {
            assertEquals(200, it.code)
            assertEquals("RIFF", String(it.body!!.bytes().copyOf(4)))
        }
    }

    @Test
    fun rechargeCreditsTheWalletOnceTheOrderIsPaid() = runBlocking {
        login("49", "1510003")
        val pay = retrofit.create(PayApi::class.java)
        val wallet = retrofit.create(WalletApi::class.java)

        val order = pay.getGooglePayOrderNumber(mapOf("productNumber" to "diamonds_60")).data!!.liveOrderNo
        assertEquals(false, pay.checkIsPayOrder(order).data)
        assertEquals(300.0, wallet.fetchBalance().data!!.balance, 0.0)

        assertTrue(pay.notifyGooglePay(mapOf("liveOrderNo" to order, "purchaseToken" to "token-1")).isSuccess())
        assertEquals(true, pay.checkIsPayOrder(order).data)
        assertEquals(360.0, wallet.fetchBalance().data!!.balance, 0.0)
    }

    @Test
    fun loggedOutAndUnknownIdsAnswerTheirErrors() = runBlocking {
        val mine = retrofit.create(MineApi::class.java)
        assertEquals(HttpApiError(210, "not logged in"), mine.getLikeChapter(args("current" to 1)))

        login("1", "5550001")
        assertEquals(HttpApiError(404, "chapter not found"), retrofit.create(PodcastApi::class.java).getChapterUrl(args("chapterId" to 999L)))
        val unknown = retrofit.create(PayApi::class.java).checkIsPayOrder("LO0")
        assertFalse(unknown.isSuccess())
        assertEquals(404, unknown.code)
    }
}
