package com.dalsato.base.ui

import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.IdRes

/**
 * 状态栏与导航栏配置，由 AbsBaseActivity 通过 ImmersionBar 应用
 *
 * The padding views (or the views found by their ids) are given the bar's height; the title bar
 * view is moved below the status bar.
 */
data class BarConfig(
    @ColorInt val statusBarColor: Int = 0,
    @ColorInt val navigationBarColor: Int = 0,
    val statusBarDarkMode: DarkModeType = DarkModeType.FollowSystem,
    val navigationBarDarkMode: DarkModeType = DarkModeType.FollowSystem,
    /** Given to ImmersionBar's fitsSystemWindows: the content is padded below the status bar. */
    val keyboardEnable: Boolean = false,
    /** Given to ImmersionBar's fullScreen: the content draws under the navigation bar. */
    val fitsSystemWindows: Boolean = false,
    val statusBarPaddingView: View? = null,
    val navigationBarPaddingView: View? = null,
    val titleBarView: View? = null,
    @IdRes val statusBarPaddingViewId: Int? = null,
    @IdRes val navigationBarPaddingViewId: Int? = null,
    @IdRes val titleBarViewId: Int? = null,
) {
    /** Light: dark icons on a light bar; Dark: light icons on a dark bar. */
    enum class DarkModeType { Light, Dark, FollowSystem }
}
