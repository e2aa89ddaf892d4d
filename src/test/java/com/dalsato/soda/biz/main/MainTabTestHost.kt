package com.dalsato.soda.biz.main

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import apiserver.ApiServer
import app.foundation.Foundation
import app.net.retrofit.ApiInterceptor
import app.net.retrofit.ApiServiceFactory
import app.net.retrofit.RetrofitBootstrap
import com.dalsato.base.test.TestConfigCenter
import config.ApiHostType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The main tabs' tests: the API stand-in as the app's Custom API host, and a plain activity holding one tab page. */
class MainTabTestHost {
    val server = ApiServer()
    private val host = server.start()

    init {
        val app = RuntimeEnvironment.getApplication()
        Foundation.initialize(app, app.getSharedPreferences("foundation", Context.MODE_PRIVATE), Foundation.Configuration(1))
        TestConfigCenter.saveApiHostType(ApiHostType.Custom)
        TestConfigCenter.saveCustomApiHost(host)
        RetrofitBootstrap.initialize()
        // As SodaApplication.initTasks: requests carry the login token.
        ApiServiceFactory.builder().add(ApiInterceptor())
    }

    /** Calls the stand-in directly (as another client would) and returns its data field. */
    fun call(path: String, body: String, token: String? = null): Any? {
        val request = Request.Builder().url(host + path).post(body.toRequestBody("application/json".toMediaType()))
            .apply { token?.let { header("satoken", it) } }.build()
        return OkHttpClient().newCall(request).execute().use { JSONObject(it.body!!.string()).opt("data") }
    }

    fun <T : Fragment> show(fragment: T): T {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(com.dalsato.soda.R.style.AppTheme)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    fun waitFor(condition: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            // Advancing the clock lets frames (layout) and posted delays run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        return condition()
    }

    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun stop() = server.stop()
}
