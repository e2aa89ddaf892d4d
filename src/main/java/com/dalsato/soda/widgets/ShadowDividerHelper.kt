/*
 * Shows a shadow divider view once a chosen item starts to scroll off the top of a RecyclerView
 * that uses LinearLayoutManager, and hides it otherwise. bindTo registers one helper per
 * RecyclerView, both as a scroll listener and as a tagged value, then posts a first check. Each
 * onScrolled repeats the check with the position remembered from the last call.
 */
package com.dalsato.soda.widgets

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.soda.R

/**
 * 阴影分割线辅助类。
 *
 * 监听 RecyclerView 滚动，当指定 item（默认第一个，可通过参数指定）
 * 滑出顶部时显示悬浮阴影分割线，反之隐藏。
 */
class ShadowDividerHelper(
    private val shadowDividerView: View,
) : RecyclerView.OnScrollListener() {

    companion object {

        /**
         * 一键绑定阴影分割线到 RecyclerView。
         * @param targetPosition 被滑开的 item 位置，默认第一个
         */
        fun bindTo(shadowDividerView: View, recyclerView: RecyclerView, targetPosition: Int = 0) {
            shadowDividerView.isVisible = false
            // A helper already tagged on this RecyclerView is reused, so binding again does not
            // stack scroll listeners.
            val helper = recyclerView.getTag(R.id.key_shadow_divider) as? ShadowDividerHelper
                ?: ShadowDividerHelper(shadowDividerView).also {
                    recyclerView.addOnScrollListener(it)
                    recyclerView.setTag(R.id.key_shadow_divider, it)
                }
            recyclerView.post { helper.updateVisibility(recyclerView, targetPosition) }
        }
    }

    /**
     * Every shouldShowDivider call writes this, so onScrolled checks the target that was passed
     * most recently.
     */
    private var targetPosition: Int = 0

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        updateVisibility(recyclerView, targetPosition)
    }

    /**
     * 判断是否应该显示阴影分割线。
     * - 第一个可见 item 已在指定 item 之后 → 显示（完全被滑开）
     * - 指定 item 顶部超出视口 → 显示（正在被滑开）
     * - 其余情况（含无可见 item、非 LinearLayoutManager）→ 隐藏
     */
    fun shouldShowDivider(recyclerView: RecyclerView, targetPosition: Int): Boolean {
        this.targetPosition = targetPosition
        val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return false
        val firstPosition = lm.findFirstVisibleItemPosition()
        if (firstPosition == RecyclerView.NO_POSITION) return false
        if (firstPosition > targetPosition) return true // target 完全被滑开
        // Example with target 0: if the first visible position is 0 and its view top is -12, the
        // divider shows. If the top is 0, or that view is not laid out, the divider hides.
        return lm.findViewByPosition(targetPosition)?.top?.let { it < 0 } ?: false
    }

    private fun updateVisibility(recyclerView: RecyclerView, targetPosition: Int) {
        shadowDividerView.isVisible = shouldShowDivider(recyclerView, targetPosition)
    }
}
