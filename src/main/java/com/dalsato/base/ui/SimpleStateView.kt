/*
 * Switches a frame layout between a loading panel and a tips panel according to a State value.
 * Assigning state, directly or through showState, runs updateViews, which shows one panel, hides
 * the other and writes the state's tipsText into the matching text view.
 */
package com.dalsato.base.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import app.util.ResourceUtils
import com.dalsato.base.databinding.LayoutSimpleStateViewBinding
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.res.R

class SimpleStateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Any state that is not LoadingState, including EmptyState, shows the tips panel. The fields
     * are mutable so that showState can overwrite them.
     */
    sealed class State(@DrawableRes var iconResId: Int? = null, var tipsText: String? = null) {
        class LoadingState(tipsText: String? = null) : State(null, tipsText)

        /**
         * The default text is read from resources each time an EmptyState is constructed.
         */
        class EmptyState(tipsText: String = ResourceUtils.getString(R.string.text_content_empty)) :
            State(null, tipsText)
    }

    /**
     * Inflates the state layout into this view when the view is created.
     */
    private val binding = LayoutSimpleStateViewBinding.inflate(viewInflater, this)

    /**
     * These getters read through the binding on every access.
     */
    private val loadingLayout: View get() = binding.loadingLayout

    private val stateLayout: View get() = binding.stateLayout

    private val tvLoading get() = binding.loadingText

    private val tvTips get() = binding.tipsText


    /**
     * The initializer bypasses the setter, so the views are not updated until state is first
     * assigned.
     */
    var state: State = State.LoadingState()
        set(value) {
            field = value
            updateViews()
        }

    /**
     * Overwrites both fields on the passed instance, nulls included, so an EmptyState loses its
     * default text unless tipsText is given.
     */
    fun showState(state: State, iconResId: Int? = null, tipsText: String? = null) {
        state.iconResId = iconResId
        state.tipsText = tipsText
        this.state = state
        updateViews()
    }

    fun updateViews() {
        if (state is State.LoadingState) {
            loadingLayout.visibility = View.VISIBLE
            stateLayout.visibility = View.GONE
            tvLoading.text = state.tipsText
        } else {
            loadingLayout.visibility = View.GONE
            stateLayout.visibility = View.VISIBLE
            tvTips.text = state.tipsText
        }
    }

}
