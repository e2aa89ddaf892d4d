/*
 * Shows a web page full-screen with a title bar. It reads the title and URL from its arguments,
 * passes the URL through H5UrlMapper and loads it without cache. The system back press first steps
 * back through the web view's history and finishes the activity only when no history is left. The
 * back icon finishes the activity directly.
 */
package com.dalsato.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import androidx.activity.OnBackPressedCallback
import app.net.retrofit.H5UrlMapper
import com.dalsato.base.ui.AbsBaseFragment
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.finishActivity
import com.dalsato.soda.databinding.LayoutH5FragmentBinding
import com.dalsato.web.widgets.FWebView
import log.Logger

class H5Fragment : AbsBaseFragment() {

    lateinit var binding: LayoutH5FragmentBinding
    /**
     * Set in onCreateView, so handleBack must not run before the view exists.
     */
    lateinit var webView: FWebView
    var url = ""
    var title = ""


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LayoutH5FragmentBinding.inflate(inflater, container, false)
        webView = binding.webView
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title = arguments?.getString("title") ?: ""
        // A missing URL becomes an empty string before mapping.
        url = arguments?.getString("url") ?: ""
        url=H5UrlMapper.processUrl(url)
        Logger.info("tag_h5", "open url=$url  title=$title")
        // Enabled from the start and tied to viewLifecycleOwner, so it intercepts every back press
        // only while this view exists.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object :
                OnBackPressedCallback(true) {
                override fun  handleOnBackPressed() {
                    this@H5Fragment.handleBack()
                }
            })
        initViews()
    }


    private fun handleBack() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            finishActivity()
        }
    }

    private fun initViews() {
        binding.tvTitle.text = title
        binding.ivBack.setOnClickListener(DebouncedClickListener {
            finishActivity()
        })
        // LOAD_NO_CACHE makes every load fetch from the network, not the cache.
        binding.webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        binding.webView.loadUrl(url)
    }


}
