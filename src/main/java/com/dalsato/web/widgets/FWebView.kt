/*
 * Embeds a web page that can call native actions through named bridge handlers, and clips its
 * drawing to a rounded rectangle. Construction reads corner radii and transparency from XML
 * attributes, then registers the handlers. Most handlers log the payload and pass it to app
 * helpers, the router, or the host's onBackFunction and closePage lambdas. When the page asks to
 * navigate to recharge, its JsCallback is kept so that onBalanceChanged can later send the new
 * balance back to it. The radii array is written by setCornerRadii and read by onDraw on every
 * frame.
 */
package com.dalsato.web.widgets

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.fragment.app.FragmentActivity
import bridge.JsCallback
import app.chat.PrivateChatHelper
import app.chat.RechargeNavigator
import com.alibaba.android.arouter.launcher.ARouter
import com.dalsato.account.wallet.Wallet
import com.dalsato.base.statistics.StatisticsCenter
import com.dalsato.jsbridge.BridgeWebView
import com.dalsato.jsbridge.R
import app.ext.toJsonObject
import app.constants.CallbackHolder
import app.constants.JsWebInterface
import log.Logger
import org.json.JSONArray
import org.json.JSONObject

class FWebView @JvmOverloads constructor(context: Context, val attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.webViewStyle) : BridgeWebView(context, attrs, defStyleAttr) {
    private val logTag = "FWebView"


    /**
     * Receives an action key and an optional JSON payload: "recharge" with null, or "result" with
     * the parsed game result.
     */
    var onBackFunction: ((String, JSONObject?) -> Unit)? = null
    var closePage: (() -> Unit)? = null

    /**
     * Holds eight floats, an x/y pair for each corner in the order left-top, right-top,
     * right-bottom, left-bottom, which is the layout Path.addRoundRect reads.
     */
    private val radii = FloatArray(8) { 0f }
    private val clipPath = Path()
    private val clipRect = RectF()

    var roomName: String? = null
    var roomNumber: Int? = null


    /**
     * Attributes are applied first so the radii are set before any drawing happens.
     */
    init {
        applyTypedAttributes()

        setWillNotDraw(false)
        // The context must be a FragmentActivity or a ContextWrapper whose base context is one.
        // Any other context throws ClassCastException during construction.
        val fa = context as? FragmentActivity ?: (context as ContextWrapper).baseContext as FragmentActivity
        val jsInterface = JsWebInterface(fa)
        registerHandler("appInfo", { data, callback -> onAppInfo(jsInterface, data, callback) })
        registerHandler("appSignForWeb", { data, callback -> onAppSignForWeb(jsInterface, data, callback) })
        registerHandler("addLog", { data, callback -> onAddLog(data, callback) })
        registerHandler("addH5Event", { data, callback -> onAddH5Event(data, callback) })
        registerHandler("openUserInfo", { data, callback -> onOpenUserInfo(fa, data, callback) })
        registerHandler("detailPage", { data, callback -> onDetailPage(data, callback) })
        registerHandler("closePage", { data, callback -> onClosePage(data, callback) })
        registerHandler("balanceNotEnough", { data, callback -> onBalanceNotEnough(data, callback) })
        registerHandler("tableGamingResult", { data, callback -> onTableGamingResult(data, callback) })
        registerHandler("navigate", { data, callback -> onNavigate(data, callback) })
        registerHandler("privateChat", { data, callback -> onPrivateChat(data, callback) })

    }

    private fun onPrivateChat(data: String?, callback: JsCallback) {
        Logger.d(logTag, "privateChat $data")
        // If the page sends no payload, data!! throws NullPointerException.
        PrivateChatHelper.openChat(data!!)
    }

    private fun onAddLog(data: String?, callback: JsCallback) {
        Logger.d(logTag, "addLog data=${data}")
    }

    private fun onAddH5Event(data: String?, callback: JsCallback) {
        Logger.d(logTag, "addH5Event data=${data}")
        reportH5Events(data)
    }

    private fun onOpenUserInfo(fa: FragmentActivity, data: String?, callback: JsCallback) {
        Logger.d(logTag, "openUserInfo response data=${data}")
        CallbackHolder.notifyLogin(data!!, fa)

    }

    private fun onDetailPage(data: String?, callback: JsCallback) {
        Logger.d(logTag, "detailPage response data=${data}")
        ARouter.getInstance().build("/biz/rechargeList").withString("time", data).navigation()
    }

    private fun onClosePage(data: String?, callback: JsCallback) {
        Logger.d(logTag, "closePage ${data}")
        closePage?.invoke()
    }

    private fun onBalanceNotEnough(data: String?, callback: JsCallback) {
        Logger.d(logTag, "balanceNotEnough ${data}")
        // The property is copied to a local val so the null check and the call see the same value;
        // a mutable property cannot be smart-cast.
        val bf = onBackFunction
        if (bf != null) {
            bf("recharge", null)
        } else {
            RechargeNavigator.open()
        }
    }

    private fun onTableGamingResult(data: String?, callback: JsCallback) {
        Logger.d(logTag, "tableGamingResult ${data}")
        val bf = onBackFunction
        bf?.invoke("result", data.toJsonObject())
    }

    private fun onNavigate(data: String?, callback: JsCallback) {
        Logger.d(logTag, "navigate ${data}")
        // Only the exact string "recharge" has an effect. Any other value is only logged, and its
        // callback is not kept.
        if (data == "recharge") {
            val bf = onBackFunction
            if (bf != null) {
                bf("recharge", null)
            } else {
                RechargeNavigator.open()
            }
            // This replaces any callback stored earlier, so only the most recent recharge request
            // receives balance updates.
            balanceCallback = callback
        }
    }

    private fun onAppInfo(jsInterface: JsWebInterface, data: String?, callback: JsCallback) {
        val response = jsInterface.buildAppInfo(channelId = roomName, roomNumber = roomNumber)
        Logger.d(logTag, "appInfo $data response $response")
        callback.onCallBack(response)
    }

    private fun onAppSignForWeb(jsInterface: JsWebInterface, data: String?, callback: JsCallback) {
        val resp = jsInterface.appSignForWeb(data!!)
        Logger.d(logTag, "appSignForWeb response data=$data resp=$resp")
        callback.onCallBack(resp)
    }

    // 跳转充值时保存，余额变化后回传给 H5
    private var balanceCallback: JsCallback? = null

    fun onBalanceChanged(wallet: Wallet) {
        // The callback is never cleared, so every later balance change is sent to it again. For
        // example, 12.50 becomes "12.5" and 100.00 becomes "100"; toPlainString is needed because
        // stripTrailingZeros alone would turn 100 into "1E+2".
        balanceCallback?.onCallBack(wallet.balance.toString().toBigDecimal().stripTrailingZeros().toPlainString())
    }

    /**
     * H5 调用格式：JSON 数组，每项包含 "event_name"、"event_params"、"immediately"
     */
    fun reportH5Events(data: String?) {
        try {
            // A null payload becomes "", which JSONArray rejects with a JSONException. That
            // exception is caught below, so nothing is reported.
            val events = JSONArray(data ?: "")
            for (i in 0 until events.length()) {
                val item = events.getJSONObject(i)
                // A missing name gives "", and such an event is still passed to StatisticsCenter.
                val eventName = item.optString("event_name")
                val eventParams = item.optJSONObject("event_params")
                val immediately = item.optBoolean("immediately", false)

                val paramsMap = mutableMapOf<String, Any>()
                // If "event_params" is missing or is not an object, the map stays empty.
                eventParams?.keys()?.forEach { key ->
                    paramsMap[key] = eventParams.get(key)
                }

                StatisticsCenter.addEvent(eventName, paramsMap, immediately)
            }
        } catch (ex: Exception) {
            // One malformed item stops the loop. Events before it have already been added; events
            // after it are dropped.
            Logger.e("tag", "addH5Event fail", ex)
        }
    }

    fun applyTypedAttributes() {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.FWebView)
        var radius = ta.getDimension(R.styleable.FWebView_radius, 0f)
        val leftTop = ta.getDimension(R.styleable.FWebView_leftTopRadius, 0f)
        var rightTop = ta.getDimension(R.styleable.FWebView_rightTopRadius, 0f)
        var rightBottom = ta.getDimension(R.styleable.FWebView_rightBottomRadius, 0f)
        var leftBottom = ta.getDimension(R.styleable.FWebView_leftBottomRadius, 0f)
        val isTransparent = ta.getBoolean(R.styleable.FWebView_isTransparent, false)
        ta.recycle()

        // A positive uniform radius overrides every corner. For example, radius=8 with rightTop=4
        // gives 8 on all four corners. Otherwise radius takes the leftTop value, so each corner's
        // own attribute is used.
        if (radius > 0) {
            rightTop = radius
            rightBottom = radius
            leftBottom = radius
        } else {
            radius = leftTop
        }

        // 应用圆角、是否透明设置
        setCornerRadii(radius, rightTop, rightBottom, leftBottom)
        if (isTransparent) {
            setBackgroundColor(Color.TRANSPARENT)
        }

    }

    fun setCornerRadii(leftTopRadius: Float, rightTopRadius: Float, rightBottomRadius: Float, leftBottomRadius: Float) {
        // Zero, negative and NaN radii all become 0, because each of them fails the > 0 test.
        val lt = if (leftTopRadius > 0) leftTopRadius else 0f
        val rt = if (rightTopRadius > 0) rightTopRadius else 0f
        val rb = if (rightBottomRadius > 0) rightBottomRadius else 0f
        val lb = if (leftBottomRadius > 0) leftBottomRadius else 0f

        radii[0] = lt
        radii[1] = lt
        radii[2] = rt
        radii[3] = rt
        radii[4] = rb
        radii[5] = rb
        radii[6] = lb
        radii[7] = lb

        // This forces a redraw so onDraw rebuilds the clip with the new radii.
        invalidate()
    }

    public override fun onDraw(canvas: Canvas) {
        // The canvas is translated by the scroll offset, so the clip rectangle is shifted by the
        // same amount to stay on the visible area.
        val scrollX = scrollX.toFloat()
        val scrollY = scrollY.toFloat()

        // addRoundRect appends to the path, so without this reset the shapes from earlier frames
        // would pile up.
        clipPath.reset()
        clipRect.set(scrollX, scrollY, scrollX + width, scrollY + height)
        clipPath.addRoundRect(clipRect, radii, Path.Direction.CW)

        // The clip must be set before super.onDraw so the page content is drawn inside the rounded
        // shape.
        canvas.clipPath(clipPath)

        super.onDraw(canvas)
    }

    fun setRoundRadius(radius: Float) {
        val r = if (radius > 0) radius else 0f
        setCornerRadii(r, r, r, r)
    }


}
