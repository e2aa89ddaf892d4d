/*
 * Drops any click that comes less than intervalMillis after the last accepted click, with time
 * taken from SystemClock.uptimeMillis.
 */
package com.dalsato.base.ui

import android.os.SystemClock
import android.view.View

/**
 * 防抖动点击监听器
 *
 * @param intervalMillis 最小点击间隔（毫秒），默认 DEFAULT_INTERVAL
 * @param onClickAction 点击回调
 */
class DebouncedClickListener(
        private val intervalMillis: Long = DEFAULT_INTERVAL,
        val onClickAction: (View) -> Unit
) : View.OnClickListener {

    companion object {
        const val DEFAULT_INTERVAL = 300L
    }

    private var lastClickTime = -1L

    override fun onClick(view: View) {
        val now = SystemClock.uptimeMillis()
        // Because lastClickTime starts at -1, the first click passes once uptime reaches
        // intervalMillis - 1, for example 299 when the interval is 300.
        if (Math.abs(now - lastClickTime) < intervalMillis) return
        lastClickTime = now
        onClickAction(view)
    }
}
