package com.dalsato.jsbridge

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import bridge.JsCallback
import org.json.JSONObject

/**
 * WebView with the app's JS bridge. The page calls
 * `window.WebViewJavascriptBridge.callHandler(name, data, function(answer) {...})`; the handler
 * registered under that name runs on the main thread and its callback answer goes back to the page.
 */
@SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
open class BridgeWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle,
) : WebView(context, attrs, defStyleAttr) {

    companion object {
        /** Name under which [NativeBridge] is visible to the page. */
        const val NATIVE_NAME = "WebViewJavascriptBridgeNative"

        // Page side of the bridge, added when each page finishes loading.
        private const val PAGE_SCRIPT = "(function(){if(window.WebViewJavascriptBridge)return;" +
            "var seq=0,cbs={};window.WebViewJavascriptBridge={" +
            "callHandler:function(name,data,cb){var id=null;if(cb){id='cb_'+(++seq);cbs[id]=cb;}" +
            "$NATIVE_NAME.callHandler(name,data==null?null:(typeof data==='string'?data:JSON.stringify(data)),id);}," +
            "_handleResponse:function(id,data){var cb=cbs[id];if(cb){delete cbs[id];cb(data);}}};" +
            "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();"
    }

    private val handlers = HashMap<String, BridgeHandler>()

    init {
        settings.javaScriptEnabled = true
        addJavascriptInterface(NativeBridge(), NATIVE_NAME)
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                view.evaluateJavascript(PAGE_SCRIPT, null)
            }
        }
    }

    fun registerHandler(handlerName: String, handler: BridgeHandler?) {
        if (handler != null) {
            handlers[handlerName] = handler
        }
    }

    /** What the page reaches through [NATIVE_NAME]. */
    inner class NativeBridge {
        /** Called by the page (on the WebView's JS thread); [callbackId] is null when the page wants no answer. */
        @JavascriptInterface
        fun callHandler(handlerName: String, data: String?, callbackId: String?) {
            post {
                val callback = JsCallback { answer ->
                    if (callbackId != null) {
                        evaluateJavascript(
                            "window.WebViewJavascriptBridge._handleResponse(${JSONObject.quote(callbackId)}," +
                                "${JSONObject.quote(answer ?: "")});",
                            null,
                        )
                    }
                }
                handlers[handlerName]?.handler(data, callback)
            }
        }
    }
}
