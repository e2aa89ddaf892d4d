/*
 * Builds H5Activity with a URL and a title, then reaches its H5Fragment's web view through
 * Robolectric's shadow. It calls the native bridge object directly, as page JavaScript would,
 * through the interface registered under BridgeWebView.NATIVE_NAME. The app answers by evaluating
 * JavaScript, which the test takes apart to read the JSON inside. Foundation is initialized first,
 * as the app's start would do it.
 */
package com.dalsato.web

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import app.foundation.Foundation
import com.dalsato.jsbridge.BridgeWebView
import com.dalsato.jsbridge.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** An H5 page opened in H5Activity calls the bridge handler "appInfo" by name and gets its answer back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class H5ActivityBridgeTest {

    @Test
    fun pageCallsAppInfoHandlerAndGetsTheAnswer() {
        val app = RuntimeEnvironment.getApplication()
        Foundation.initialize(app, app.getSharedPreferences("foundation", Context.MODE_PRIVATE), Foundation.Configuration(1))
        val intent = Intent(app, H5Activity::class.java)
            .putExtra(H5Activity.KEY_URL, "https://example.com/page")
            .putExtra(H5Activity.KEY_TITLE, "Page")
        val activity = Robolectric.buildActivity(H5Activity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fl_container) as H5Fragment
        val webView = shadowOf(fragment.webView)
        // Only the prefix is checked, so anything appended to the URL does not fail the test.
        assertTrue(webView.lastLoadedUrl.startsWith("https://example.com/page"))

        // What the page's WebViewJavascriptBridge.callHandler("appInfo", null, cb) sends to the app.
        val bridge = webView.getJavascriptInterface(BridgeWebView.NATIVE_NAME) as BridgeWebView.NativeBridge
        bridge.callHandler("appInfo", null, "cb_1")
        // Runs the main-looper tasks the call posted, so the response has been evaluated before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle()

        val js = webView.lastEvaluatedJavascript
        val prefix = "window.WebViewJavascriptBridge._handleResponse(\"cb_1\","
        assertTrue(js, js.startsWith(prefix))
        // The answer is a JSON string literal holding the app info object.
        val answer = JSONObject(JSONObject("{\"a\":" + js.removePrefix(prefix).removeSuffix(");") + "}").getString("a"))
        assertEquals("0", answer.getString("os"))
        assertEquals("soda_android", answer.getString("appKey"))
    }
}
