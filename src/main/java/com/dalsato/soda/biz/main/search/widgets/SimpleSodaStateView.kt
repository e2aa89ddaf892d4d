/*
 * Shows one of three mutually exclusive panels: a loading panel, a no-result message, or a
 * load-failure message with tips. Every state setter writes the visibility of all three panels, so
 * the setter called last decides which single panel is visible. setLoadingLayout only positions
 * the loading panel; init applies its defaults, and callers may call it again later.
 */
package com.dalsato.soda.biz.main.search.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.base.utils.ext.setTextIfChanged
import com.dalsato.base.utils.ext.setTopMargin
import com.dalsato.soda.databinding.LayoutSimpleSodaStateViewBinding
import http.HttpErrorType

class SimpleSodaStateView@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    val binding = LayoutSimpleSodaStateViewBinding.inflate(viewInflater, this)
    init {
        // The defaults centre the loading panel with no top margin.
        setLoadingLayout()
    }

    fun setLoadingLayout(gravity: Int = Gravity.CENTER, topMargin:Int=0){
        // The cast needs the loading panel to sit in a FrameLayout, so that its layout params
        // carry a gravity field.
        val lp = binding.llLoading.layoutParams as LayoutParams
        lp.gravity = gravity
        binding.llLoading.setTopMargin(topMargin)
    }

    /**
     * Exposes the reload text so callers outside the binding can act on it, for example by
     * attaching a click listener.
     */
    fun getTvReload(): TextView = binding.tvReload

    /** 设置无数据视图 */
    fun showNoResultView() {
        // Keeps whatever text the no-result view already holds; setNoResultState shows the same
        // panel and also replaces the text.
        binding.llLoading.visibility = View.GONE
        binding.tvNoResult.visibility = View.VISIBLE
        binding.llLoadFail.visibility = View.GONE
    }

    /** 设置加载错误的视图，展示错误类型以及描述文案 */
    fun setLoadFailState(httpErrorType: HttpErrorType) {
        binding.llLoading.visibility = View.GONE
        binding.tvNoResult.visibility = View.GONE
        binding.llLoadFail.visibility = View.VISIBLE
        // Both texts come straight from the error type and overwrite what an earlier failure
        // showed.
        binding.tvLoadFail.text = httpErrorType.message
        binding.tvLoadFailTips.text = httpErrorType.tips
    }

    /** 设置加载中的视图，默认不展示描述文案 */
    fun setLoadingState(loadingText: String? = null) {
        binding.llLoading.visibility = View.VISIBLE
        binding.tvNoResult.visibility = View.GONE
        binding.llLoadFail.visibility = View.GONE

        // A null or empty caption is hidden rather than shown blank, so only the rest of the
        // loading panel stays visible.
        if (!loadingText.isNullOrEmpty()) {
            binding.tvLoading.visibility = View.VISIBLE
            binding.tvLoading.text = loadingText
        } else {
            binding.tvLoading.visibility = View.GONE
        }

    }


    /** 设置无数据视图，根据业务来展示所属文案 */
    fun setNoResultState(text: String) {
        binding.llLoading.visibility = View.GONE
        binding.tvNoResult.visibility = View.VISIBLE
        binding.llLoadFail.visibility = View.GONE
        binding.tvNoResult.setTextIfChanged(text)
    }
}
