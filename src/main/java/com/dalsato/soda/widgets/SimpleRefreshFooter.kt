/*
 * Supplies SmartRefreshLayout's load-more footer, whose only visible part is a spinner. State
 * changes from the layout show the spinner for the pull-up and loading states and hide it for
 * None, and onFinish and setNoMoreData hide it too. After setNoMoreData(true), onStateChanged
 * ignores every state, so the spinner stays hidden until setNoMoreData(false).
 */
package com.dalsato.soda.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.dalsato.soda.databinding.LayoutSimpleLoadMoreFooterViewBinding
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/**
 * The app's load-more footer for SmartRefreshLayout: a progress spinner shown while more is loading
 * and hidden once there is no more data. Its bottom padding keeps it clear of the player bar.
 */
class SimpleRefreshFooter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SimpleComponent(context, attrs, defStyleAttr), RefreshFooter {

    /**
     * Inflated with attachToParent true, so the footer layout becomes this component's child
     * during construction, before init calls showLoading.
     */
    private val binding = LayoutSimpleLoadMoreFooterViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Mirrors the last value given to setNoMoreData; while true it blocks onStateChanged.
     */
    private var noMoreData = false

    init {
        // Translate makes the footer move with the content as it is pulled up, rather than sit
        // fixed behind it.
        mSpinnerStyle = SpinnerStyle.Translate
        // Starts hidden until a loading state arrives.
        showLoading(false)
    }

    /** Keeps height pixels free below the spinner. */
    fun setBottomPadding(height: Int) {
        setPadding(paddingLeft, paddingTop, paddingRight, height)
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        if (noMoreData) return
        when (newState) {
            RefreshState.PullUpToLoad, RefreshState.ReleaseToLoad, RefreshState.LoadReleased,
            RefreshState.Loading -> showLoading(true)
            RefreshState.None -> showLoading(false)
            else -> {}
        }
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        // Returning 0 asks the layout for no extra delay before it closes the footer.
        showLoading(false)
        return 0
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData
            // Either direction hides the spinner; after a change back to false, the next state
            // change can show it again.
            showLoading(false)
        }
        // True tells the layout that this footer handles the no-more-data state itself.
        return true
    }

    private fun showLoading(show: Boolean) {
        // INVISIBLE rather than GONE keeps the footer's height, so the list does not jump when the
        // spinner toggles.
        val visibility = if (show) View.VISIBLE else View.INVISIBLE
        binding.loadingLayout.visibility = visibility
        binding.loadingPb.visibility = visibility
    }
}
