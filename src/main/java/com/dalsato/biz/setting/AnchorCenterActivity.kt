/*
 * Shows the anchor center web page for the logged-in user in a WebView. onCreate reads the user
 * and the configured anchor center URL, and closes with an error toast if either is missing.
 * Otherwise loadAnchorUrl adds the user query parameters and a language parameter, maps the URL
 * through H5UrlMapper, sets up the WebView and loads the page. File inputs on the page go to
 * WebViewChooseFileHandler. Back presses walk the WebView history before the activity finishes,
 * and the lifecycle callbacks pause, resume and destroy the WebView.
 */
package com.dalsato.biz.setting

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import app.account.AppViewModel
import app.account.UserSession
import app.util.ResourceUtils
import app.constants.WebNavigator
import log.Logger
import app.net.retrofit.H5UrlMapper
import app.toast.ToastUtils2
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalsato.account.model.UserInfo
import com.dalsato.base.ui.AbsBaseActivity
import com.dalsato.base.ui.BarConfig
import com.dalsato.biz.databinding.LayoutAnchorCenterActivityBinding
import com.dalsato.res.R
import com.dalsato.web.WebViewChooseFileHandler

@Route(path = "/biz/anchorCenter")
class AnchorCenterActivity : AbsBaseActivity() {

    /**
     * Inflated on first use in onCreate, so later reads, including in onDestroy, reach the same
     * WebView instance.
     */
    val binding by lazy {
        LayoutAnchorCenterActivityBinding.inflate(layoutInflater)
    }
    /**
     * Built only when the page first asks to pick a file.
     */
    private val fileChooserHandler by lazy {
        WebViewChooseFileHandler(this)
    }


    override fun getBarConfig(): BarConfig {
        return BarConfig(
            ResourceUtils.getColor(R.color.color_f5f5f2),
            ResourceUtils.getColor(R.color.color_f5f5f2),
            BarConfig.DarkModeType.Light,
            BarConfig.DarkModeType.Light
        )
    }


    @SuppressLint("SetJavaScriptEnabled")
    fun loadAnchorUrl(loginUser: UserInfo, anchorCenterUrl: String) {
        val anchorUrl = anchorCenterUrl.let { originUrl ->
            val urlWithUserId = StringBuilder(originUrl).append(
                if (originUrl.contains("?")) {
                    "&userId=${loginUser.userId}"
                } else {
                    "?userId=${loginUser.userId}"
                }
            ).append("&userType=${loginUser.userType ?: 1}")
                .append("&sodaId=${loginUser.accountId}")
                .toString()
            WebNavigator.appendLangParam(urlWithUserId)
        }
        val webView = binding.webView
        webView.closePage = {
            finish()
        }
        // Every setting is applied before loadUrl below, so the first load already runs with
        // JavaScript and DOM storage on.
        webView.settings.javaScriptEnabled = true
        webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        webView.settings.useWideViewPort = true
        webView.settings.domStorageEnabled = true
        webView.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                val chooserHandler = fileChooserHandler
                // The handler's Boolean is returned as is; under the WebChromeClient contract,
                // true means filePathCallback will be called later.
                return chooserHandler.showFileChooser(filePathCallback, fileChooserParams)
            }
        }
        // Mapping runs on the complete URL, after the user and language parameters are added.
        val loadUrl = H5UrlMapper.resolveUrl(anchorUrl)
        Logger.debug("tag", "loadUrl=$loadUrl")
        webView.loadUrl(loadUrl)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Enabled from the start, so every back press goes through goBack3.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                goBack3()
            }
        })
        val loginUser = UserSession.getUserInfo()
        val anchorCenterUrl = AppViewModel.sysConfig?.anchorCenterUrl
        Logger.debug("tag", "loginUser=${loginUser}, anchorCenterUrl=${anchorCenterUrl}")
        // isNullOrBlank also smart-casts anchorCenterUrl to String for the call below. The return
        // stops onCreate after finish, so nothing is loaded.
        if (loginUser == null || anchorCenterUrl.isNullOrBlank()) {
            ToastUtils2.showToastRes(R.string.toast_system_error)
            finish()
            return
        }
        loadAnchorUrl(loginUser, anchorCenterUrl)
    }

    override fun onDestroy() {
        val webView = binding.webView
        // Loading is stopped and history and cache are cleared before destroy(), because the
        // WebView must not be used after it is destroyed.
        webView.stopLoading()
        webView.clearHistory()
        webView.clearCache(true)
        webView.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }


    /**
     * Steps back one page per press and finishes only when the WebView has no history left.
     */
    private fun goBack3() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            finish()
        }
    }
}
