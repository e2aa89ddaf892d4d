/*
 * Builds FaceUnityView under an AppCompat theme, binds it to a new BeautyController, and lays it
 * out at 1080 by 1920. The tests drive the panel's sliders, tabs and list rows. They then read the
 * values from FURenderKit's faceBeauty and makeup, and from FaceBeautySource's preferences and
 * defaults. tapRow lays the panel out again around each scroll, so the row being clicked has a
 * view holder.
 */
package com.dalsato.beauty

import android.app.Application
import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.beauty.BeautyController
import app.foundation.Foundation
import com.dalsato.beauty.widget.FaceUnityView
import com.faceunity.core.faceunity.FURenderKit
import data.FaceBeautySource
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The host's beauty panel: sliders, filters and makeup reach the FaceUnity render kit through the managers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BeautyPanelTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var panel: FaceUnityView
    private lateinit var controller: BeautyController

    @Before
    fun setUp() {
        Foundation.initialize(context, context.getSharedPreferences("foundation", Context.MODE_PRIVATE), Foundation.Configuration(1))
        // Foundation is initialized first; the controller is then created and bound to the panel
        // before the first layout.
        controller = BeautyController()
        // The panel sits in the live host screen, under an AppCompat theme.
        panel = FaceUnityView(ContextThemeWrapper(context, androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar))
        panel.bindSessionHelper(controller)
        layOut()
    }

    private fun layOut() {
        panel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        panel.layout(0, 0, 1080, 1920)
    }

    private fun RecyclerView.tapRow(position: Int) {
        // Layout before and after scrolling makes the RecyclerView create the target row's holder;
        // the !! fails the test if it did not.
        layOut()
        scrollToPosition(position)
        layOut()
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun movingTheSliderSetsTheFaceBeautyValue() {
        // The skin tab opens on its first slider, blur, whose range is 0..6.
        panel.setBeautyIntensity(50)
        // Worked number: 50 of 100 on the 0..6 blur range gives 3.0, and the same value is saved
        // under "blur_level".
        assertEquals(3.0, FURenderKit.getInstance().faceBeauty.blurIntensity, 1e-9)
        assertEquals(3.0f, FaceBeautySource.getPreferences().getFloat("blur_level", 0f), 1e-6f)
    }

    @Test
    fun choosingAFilterOrMakeupSetsItsNameAndIntensity() {
        val beauty = panel.beautyControl
        // The filter tab is checked first so that the shared RecyclerView lists filters when row 3
        // is tapped.
        beauty.binding.group.check(R.id.beauty_radio_filter)
        beauty.binding.recyclerView.tapRow(3)
        val faceBeauty = FURenderKit.getInstance().faceBeauty
        assertEquals("bailiang1", faceBeauty.filterName)
        // A newly chosen filter starts at FaceBeautySource.DEFAULT_FILTER_LEVEL.
        assertEquals(FaceBeautySource.DEFAULT_FILTER_LEVEL, faceBeauty.filterIntensity, 1e-9)
        beauty.setIntensity(80)
        // Worked number: a slider value of 80 becomes a filter intensity of 0.8.
        assertEquals(0.8, faceBeauty.filterIntensity, 1e-9)

        panel.functionGroup.check(R.id.radio_makeup)
        // Switching the function group to makeup and tapping row 2 selects the dousha bundle.
        panel.makeupControl.binding.recyclerView.tapRow(2)
        val makeup = FURenderKit.getInstance().makeup
        assertEquals("makeup/dousha.bundle", makeup.combinedConfig.path)
        // The chosen makeup's intensity is expected to be 0.7.
        assertEquals(0.7, makeup.makeupIntensity, 1e-9)
    }

    @Test
    fun recoverReturnsTheSlidersToTheSourceDefaults() {
        panel.setBeautyIntensity(10)
        // Recover undoes the slider value of 10 set just above.
        panel.beautyControl.binding.recoverLayout.performClick()
        val defaults = FaceBeautySource.getFilterParams()
        val faceBeauty = FURenderKit.getInstance().faceBeauty
        // Blur and colour return to the defaults that FaceBeautySource.getFilterParams reports.
        assertEquals(defaults["blur_level"]!!.defaultValue, faceBeauty.blurIntensity, 1e-9)
        assertEquals(defaults["color_level"]!!.defaultValue, faceBeauty.colorIntensity, 1e-9)
        // After recover, the visible slider reads 70.
        assertEquals(70, panel.beautyControl.binding.seekBar.progress)
    }
}
