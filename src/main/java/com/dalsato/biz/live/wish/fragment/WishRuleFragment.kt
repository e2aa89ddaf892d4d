/*
 * Shows a wish-rule web page inside a panel of configurable height, with animated entry and exit
 * inherited from CustomAnimationFragment through contentLayout. newInstance stores the URL and
 * height as arguments before adding the fragment, and setupWebView reads them once the view
 * exists. Back presses first step back through the WebView history and only dismiss the panel when
 * there is none. A tap outside dismisses directly. The WebView is torn down in onDestroyView.
 */
package com.dalsato.biz.live.wish.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.constants.WebNavigator
import log.Logger
import app.net.retrofit.H5UrlMapper
import app.rtc.LiveFragment
import app.util.ResourceUtils
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.isFullscreen
import com.dalsato.base.utils.ext.setHeight
import com.dalsato.biz.databinding.LayoutWishRuleFragmentBinding
import com.dalsato.res.R
import com.gyf.immersionbar.ImmersionBar

class WishRuleFragment : CustomAnimationFragment(), LiveFragment {


    private lateinit var binding: LayoutWishRuleFragmentBinding

    fun getWishRuleUrl() = this.arguments?.getString("wishRuleUrl") ?: ""

    /**
     * When arguments exist, getInt returns 0 for a missing key, so the dp_500 fallback only
     * applies when arguments are null.
     */
    private fun getContentHeight() =
        this.arguments?.getInt("contentHeight")
            ?: ResourceUtils.getDimension2(R.dimen.dp_500).toInt()

    private fun getWebView() = binding.webView

    fun close() {
        dismissWithAnimation()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LayoutWishRuleFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun getContentView(): View? = binding.contentLayout

    override fun handleBack() {
        if (getWebView().canGoBack()) {
            getWebView().goBack()
        } else {
            dismissWithAnimation()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWebView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        // In fullscreen mode the navigation bar height becomes the bottom padding, falling back to
        // dp_24 when it reports 0; otherwise the padding is dp_0.
        val bottomPadding = if (requireActivity().isFullscreen()) {
            // 全面屏手机，动态获取底部安全区
            ImmersionBar.getNavigationBarHeight(requireActivity()).let { statusBarHeight ->
                if (statusBarHeight == 0) ResourceUtils.getDimension2(R.dimen.dp_24).toInt() else statusBarHeight
            }
        } else {
            ResourceUtils.getDimension2(R.dimen.dp_0).toInt()
        }
        binding.contentLayout.setPadding(0, 0, 0, bottomPadding)
        // Height comes from the argument; for example, newInstance with contentHeight 600 sets the
        // panel height to 600.
        binding.contentLayout.setHeight(getContentHeight())
        binding.ivBack.setOnClickListener(DebouncedClickListener {
            // 模拟返回事件
            handleBack()
        })
        binding.touchOutside.setOnClickListener(DebouncedClickListener {
            dismissWithAnimation()
        })
        // WebView 设置
        binding.webView.settings.apply {
            javaScriptEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT // 默认缓存策略
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS //适应内容大小
            useWideViewPort = true //webview将使用这个设定值并且依赖于页面的"viewport" 自定义标签的版本,如果页面中没有提供一个viewport,webview将使用桌面型宽视口
            domStorageEnabled = true //使用DOM本地存储数据
        }

        // 设置WebView加载的URL
        var url = WebNavigator.appendLangParam(getWishRuleUrl())
        // Runs after appendLangParam, so the mapper receives the URL with the language parameter
        // already added.
        url = H5UrlMapper.Companion.processUrl(url)
        Logger.info("tag", "loadUrl=$url")
        binding.webView.loadUrl(url)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super, which has already cancelled any content animation. Loading is stopped
        // and history and cache, including disk files, are cleared before destroy, since a
        // destroyed WebView must not be called again.
        getWebView().stopLoading()
        getWebView().clearHistory()
        // 清除缓存
        getWebView().clearCache(true)
        getWebView().destroy()
    }

    companion object {
        fun newInstance(
            fragmentManager: FragmentManager,
            containerId: Int,
            wishRuleUrl: String,
            contentHeight: Int
        ): WishRuleFragment {
            val fragment = WishRuleFragment()
            // Arguments are set before the transaction so the getters find them when the view is
            // created.
            fragment.arguments = bundleOf(
                "wishRuleUrl" to wishRuleUrl,
                "contentHeight" to contentHeight
            )
            fragmentManager.beginTransaction()
                .add(containerId, fragment, WishRuleFragment::class.java.name)
                .commitAllowingStateLoss()
            return fragment
        }
    }
}
