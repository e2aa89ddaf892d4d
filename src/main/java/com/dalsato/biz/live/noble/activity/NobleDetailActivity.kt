/*
 * Shows the noble detail web page inside an FWebView whose address comes from the system config,
 * with the locale, bar heights and optional intent extras added as query parameters. If the
 * address can't be built, because no user is logged in or the configured URL is blank or can't be
 * parsed, the screen shows a "coming soon" toast and closes. The page can call the "playEffects"
 * bridge handler to play an effect over the web content. An mp4 URL goes to the vap player and any
 * other URL to the SVGA player, and only one effect plays at a time. Back presses step through the
 * web history before the activity closes.
 */
package com.dalsato.biz.live.noble.activity

import app.account.AppViewModel
import app.account.UserSession
import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.annotation.Keep
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.squareup.moshi.JsonClass
import app.anim.playSvga
import app.anim.startAnim
import bridge.JsCallback
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalsato.base.ui.AbsBaseActivity
import com.dalsato.base.ui.BarConfig
import com.dalsato.biz.R
import com.dalsato.biz.databinding.LayoutNobleDetailActivityBinding
import com.dalsato.web.WebViewChooseFileHandler
import com.dalsato.web.widgets.FWebView
import com.gyf.immersionbar.ImmersionBar
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import app.moshi.MoshiHolder
import app.common.LocaleInfo
import log.Logger
import app.net.retrofit.H5UrlMapper
import app.toast.ToastUtils2

@Route(path = "/biz/nobleDetail")
class NobleDetailActivity : AbsBaseActivity() {
    override fun getBarConfig(): BarConfig {
        return BarConfig(
            0,
            0,
            BarConfig.DarkModeType.Dark,
            BarConfig.DarkModeType.Dark,
            true,
            false
        )
    }

    private val binding by lazy { LayoutNobleDetailActivityBinding.inflate(layoutInflater) }
    /**
     * The binding is created lazily, so the first read of webView inflates the layout. onCreate
     * passes binding.root to setContentView before the view is used.
     */
    private val webView: FWebView
        get() = binding.webView

    private val fileChooser by lazy { WebViewChooseFileHandler(this) }

    private fun goBack2() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            finish()
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        // This callback is always enabled, so every back press goes through goBack2 instead of the
        // default finish.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                goBack2()
            }
        })

        // 加载页面
        val nobleDetailUrl = AppViewModel.sysConfig?.nobleConfigInfo?.nobleDetailUrl?:""
        Logger.d("tag", "nobleDetailUrl=$nobleDetailUrl")
        val httpUrl = buildUrl(nobleDetailUrl)
        if (httpUrl != null) {
            loadPage(httpUrl)
        } else {
            ToastUtils2.showToastRes(R.string.toast_noble_coming_soon)
            finish()
        }
    }

    /**
     * The WebView is stopped, cleared and destroyed before super.onDestroy(), so no page load or
     * cache outlives the activity.
     */
    override fun onDestroy() {
        webView.stopLoading()
        webView.clearHistory()
        webView.clearCache(true)
        webView.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()
    }

    /**
     * Returns null for any of three failures: no logged-in user, a null or blank URL, or a string
     * that HttpUrl can't parse. setQueryParameter replaces any value of the same name, so a
     * configured "…?lang=xx" ends up carrying only LocaleInfo.localeTag.
     */
    private fun buildUrl(url: String?): HttpUrl? {
        val loginUser = UserSession.getCurrentUser()
        if (loginUser == null) {
            Logger.w("tag", "loginUser is null")
            return null
        }

        if (url.isNullOrBlank()) {
            Logger.w("tag", "url is empty")
            return null
        }
        val httpUrl = url.toHttpUrlOrNull()
        if (httpUrl == null) {
            Logger.w("tag", "url parse HttpUrl fail: url=$url")
            return null
        }

        // 一些参数设置
        val scene = intent?.getStringExtra("scene")
        val masterNumber = intent?.getStringExtra("masterNumber")
        val channelId = intent?.getStringExtra("channelId")

        // The bar heights are sent as topHeight and bottomHeight, which lets the page lay out
        // around the status bar and navigation bar.
        val statusBarHeight = ImmersionBar.getStatusBarHeight(this)
        val navigationBarHeight = ImmersionBar.getNavigationBarHeight(this)

        val newBuilder = httpUrl.newBuilder()
        newBuilder.setQueryParameter("lang", LocaleInfo.localeTag)
        newBuilder.setQueryParameter("topHeight", "$statusBarHeight")
        newBuilder.setQueryParameter("bottomHeight", "$navigationBarHeight")
        // Extras that were not passed in the intent are left out of the query entirely rather than
        // sent as empty values.
        scene?.let {
            newBuilder.setQueryParameter("scene", it)
        }
        // 主播编号
        masterNumber?.let {
            newBuilder.setQueryParameter("masterNumber", it)
        }
        // 直播间id
        channelId?.let {
            newBuilder.setQueryParameter("channelId", it)
        }

        return newBuilder.build()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadPage(httpUrl: HttpUrl) {
        // The page can close this activity through closePage.
        webView.closePage = {
            finish()
        }
        webView.registerHandler("playEffects") { data, callback ->
            playEffects(data, callback)
        }
        webView.settings.apply {
            javaScriptEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            useWideViewPort = true
            domStorageEnabled = true
        }
        // File inputs in the page are routed to WebViewChooseFileHandler, which receives the
        // callback and the chooser parameters.
        webView.setWebChromeClient(object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams,
            ): Boolean {
                return fileChooser.showFileChooser(filePathCallback, fileChooserParams)
            }
        })
        // The string that H5UrlMapper returns is what gets loaded, not httpUrl.toString()
        // directly.
        val urlStr = H5UrlMapper.instance.toUrl(httpUrl)
        Logger.d("tag", "loadUrl=$urlStr")
        webView.loadUrl(urlStr)
    }

    /**
     * Bridge payload for playEffects, parsed by Moshi from JSON such as {"url":"…"}.
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class EffectsInfo(
        val url: String? = null
    )

    /**
     * Blank data, unparsable JSON or a missing url all become an empty URL, which playEffectUrl
     * ignores. The callback is answered with an empty string in every case, including when nothing
     * plays.
     */
    private fun playEffects(data: String?, callback: JsCallback) {
        var effectsInfo: EffectsInfo? = null
        if (!data.isNullOrBlank()) {
            try {
                val adapter = MoshiHolder.moshi.adapter(EffectsInfo::class.java)
                effectsInfo = adapter.fromJson(data)
            } catch (e: Exception) {
                Logger.e("JsonUtil", "fromJson parse failed!!!", e)
            }
        }
        val effectsUrl = effectsInfo?.url ?: ""
        Logger.d("tag", "playEffects: effectsUrl=$effectsUrl")
        playEffectUrl(effectsUrl)
        callback.onCallBack("")
    }

    /**
     * True from the start of an effect until its player reports completion. It is reset only by
     * onCompleteL.
     */
    private var effectsPlaying: Boolean = false

    private fun playEffectUrl(effectsUrl: String?) {
        // A request that arrives while an effect is playing is dropped, not queued.
        if (!effectsUrl.isNullOrBlank() && !effectsPlaying) {
            effectsPlaying = true
            binding.effectsLayout.isVisible = true
            // The same completion handler is used by both players; it clears the flag and hides
            // the whole effects overlay.
            val onCompleteL: () -> Unit = {
                effectsPlaying = false
                binding.effectsLayout.isGone = true
            }
            // The extension check ignores case. For example, "a.MP4" goes to the vap view, while
            // "a.svga" or any other ending goes to the SVGA view. The unused view is hidden either
            // way.
            if (effectsUrl.endsWith(".mp4", true)) {
                binding.svgaView.isGone = true
                binding.vapView.isVisible = true
                binding.vapView.setScaleType(com.tencent.qgame.animplayer.util.ScaleType.FIT_CENTER)
                binding.vapView.startAnim(
                    url = effectsUrl,
                    onEnd = onCompleteL
                )
            } else {
                binding.svgaView.isVisible = true
                binding.vapView.isGone = true
                binding.svgaView.playSvga(
                    url = effectsUrl,
                    onFinish = onCompleteL
                )
            }
        }
    }
}
