package com.dalsato.base.ui

import android.app.Application
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.WindowInsetsController
import android.widget.LinearLayout
import com.gyf.immersionbar.ImmersionBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A screen's BarConfig reaches its window through ImmersionBar, under the theme the manifest gives the app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AbsBaseActivityTest {
    class Screen : AbsBaseActivity() {
        lateinit var statusBar: View
        override fun getBarConfig() = config.copy(statusBarPaddingView = statusBar)
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            statusBar = View(this)
            setContentView(LinearLayout(this).apply { addView(statusBar) })
        }
    }

    private fun open(barConfig: BarConfig): Screen {
        config = barConfig
        return Robolectric.buildActivity(Screen::class.java).setup().get()
    }

    private fun Screen.lightStatusBar() =
        window.insetsController!!.systemBarsAppearance and WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS != 0

    @Test
    fun barColoursAndDarkModeReachTheWindow() {
        val light = open(BarConfig(Color.RED, Color.BLUE, BarConfig.DarkModeType.Light, BarConfig.DarkModeType.Light, keyboardEnable = true))
        assertEquals(Color.RED, light.window.statusBarColor)
        assertEquals(Color.BLUE, light.window.navigationBarColor)
        assertTrue(light.lightStatusBar())
        val statusBarHeight = ImmersionBar.getStatusBarHeight(light)
        assertEquals(statusBarHeight, light.statusBar.layoutParams.height)
        // keyboardEnable goes to ImmersionBar's fitsSystemWindows: the content starts below the status bar.
        assertEquals(statusBarHeight, light.findViewById<View>(android.R.id.content).paddingTop)

        val dark = open(BarConfig(Color.BLACK, Color.BLACK, BarConfig.DarkModeType.Dark, BarConfig.DarkModeType.Dark))
        assertEquals(Color.BLACK, dark.window.statusBarColor)
        assertFalse(dark.lightStatusBar())
        assertEquals(0, dark.findViewById<View>(android.R.id.content).paddingTop)
    }

    @Test
    fun followSystemGivesDarkIconsUnderTheLightSystemTheme() {
        // The default dark mode follows the system: on white bars in its light theme the icons are dark.
        assertTrue(open(BarConfig(Color.WHITE, Color.WHITE)).lightStatusBar())
    }

    @Test
    fun appThemeResolvesWhatTheScreenReads() {
        val theme = open(BarConfig()).theme
        val value = TypedValue()
        // AppCompat refuses a theme without windowActionBar; screens draw their own title bars.
        assertTrue(theme.resolveAttribute(androidx.appcompat.R.attr.windowActionBar, value, true))
        assertEquals(0, value.data)
        assertTrue(theme.resolveAttribute(androidx.appcompat.R.attr.windowNoTitle, value, true))
        assertTrue(value.data != 0)
        // ImmersionBar sizes the action bar from the theme.
        assertTrue(theme.resolveAttribute(android.R.attr.actionBarSize, value, true))
        assertEquals(TypedValue.TYPE_DIMENSION, value.type)
    }

    companion object {
        var config = BarConfig()
    }
}
