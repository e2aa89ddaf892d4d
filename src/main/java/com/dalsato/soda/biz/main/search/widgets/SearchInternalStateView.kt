/*
 * Switches one container between four mutually exclusive panels: a default hint, a loading
 * indicator, a load-failure block and a no-results message. The bound layout is inflated into this
 * FrameLayout at construction. Each public method makes its own panel visible and hides the other
 * three, so the last call decides what shows. Only the failure, loading and no-result calls also
 * fill in text.
 */
package com.dalsato.soda.biz.main.search.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.util.ResourceUtils
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.soda.R
import com.dalsato.soda.databinding.LayoutSearchInternalStateViewBinding
import http.HttpErrorType

/**
 * 默认/加载中/加载失败/空结果 状态页面
 */
class SearchInternalStateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    val binding = LayoutSearchInternalStateViewBinding.inflate(viewInflater, this)

    /**
     * Shortcut to the reload text in the failure block, so callers can reach it without going
     * through binding.
     */
    val tvReload: TextView get() = binding.tvReload

    /**
     * 默认状态
     */
    fun showDefaultState() {
        binding.tvDefaultState.visibility = View.VISIBLE
        binding.loadingLayout.visibility = View.GONE
        binding.resultStateLayout.visibility = View.GONE
        binding.llLoadFail.visibility = View.GONE
    }

    /**
     * 加载失败状态
     */
    fun setLoadFailState(httpResultErrorType: HttpErrorType) {
        // Both failure messages come from the given error type, so each HttpErrorType value
        // decides its own title and hint.
        binding.tvDefaultState.visibility = View.GONE
        binding.loadingLayout.visibility = View.GONE
        binding.resultStateLayout.visibility = View.GONE
        binding.llLoadFail.visibility = View.VISIBLE
        binding.loadFailText.text = httpResultErrorType.errorText()
        binding.loadFailTipsText.text = httpResultErrorType.errorTips()
    }

    /**
     * 加载中状态
     */
    fun setLoadingState(loadingText: String? = null) {
        binding.tvDefaultState.visibility = View.GONE
        binding.loadingLayout.visibility = View.VISIBLE
        binding.resultStateLayout.visibility = View.GONE
        binding.llLoadFail.visibility = View.GONE
        // A null or empty text hides the label and leaves only the loading indicator, e.g.
        // setLoadingState() shows no caption.
        if (loadingText.isNullOrEmpty()) {
            binding.tvLoading.visibility = View.GONE
        } else {
            binding.tvLoading.visibility = View.VISIBLE
            binding.tvLoading.text = loadingText
        }
    }

    /**
     * 无结果状态
     */
    fun setNoResultState(keyword: String) {
        binding.tvDefaultState.visibility = View.GONE
        binding.loadingLayout.visibility = View.GONE
        binding.resultStateLayout.visibility = View.VISIBLE
        binding.llLoadFail.visibility = View.GONE
        // The keyword is formatted into text_search_result_desc, so the message repeats the
        // searched text.
        binding.resultDescText.text = ResourceUtils.getString(
            R.string.text_search_result_desc,
            keyword,
        )
    }

}
