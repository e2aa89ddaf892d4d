package com.dalsato.soda.biz.main

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.base.test.loopUntil
import com.dalsato.base.test.startStandIn
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The main tabs' tests: the API stand-in as the app's Custom API host, and a plain activity holding one tab page. */
class MainTabTestHost {
    val server = startStandIn()

    /** Calls the stand-in directly (as another client would) and returns its data field. */
    fun call(path: String, body: String, token: String? = null): Any? {
        val request = Request.Builder().url(server.baseUrl + path).post(body.toRequestBody("application/json".toMediaType()))
            .apply { token?.let { header("satoken", it) } }.build()
        return OkHttpClient().newCall(request).execute().use { JSONObject(it.body!!.string()).opt("data") }
    }

    /** Signs a seeded user in by phone and SMS code, as that user's own client would, and returns the token. */
    fun token(country: String, phone: String): String {
        call("website/live/login/send_verification_code", """{"mobileCountry":"$country","mobilePhone":"$phone"}""")
        val code = server.smsCode(country, phone)
        return (call("website/login", """{"loginType":2,"mobileCountry":"$country","mobilePhone":"$phone","code":"$code"}""") as JSONObject).getString("token")
    }

    fun <T : Fragment> show(fragment: T): T {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(com.dalsato.soda.R.style.AppTheme)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    // Advancing the clock lets frames (layout) and posted delays run.
    fun waitFor(condition: () -> Boolean): Boolean = loopUntil(15_000, Duration.ofMillis(20), condition)

    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps the row of [list] that shows [text], once it shows. */
    fun tap(list: RecyclerView, text: String) {
        assertTrue(waitFor { text in texts(list) })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        (0 until list.childCount).map { list.getChildAt(it) }.first { text in texts(it) }.performClick()
    }

    fun stop() = server.stop()
}
