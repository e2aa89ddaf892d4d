/*
 * Draws a TagTextView, built from gradient attributes, into a bitmap with Robolectric's native
 * graphics, so that real pixel colours can be compared.
 */
package com.dalsato.biz.live.widget

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import com.dalsato.biz.R
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TagTextViewTest {
    /** A tag set from red to blue draws its background in both, not one flat color. */
    @Test
    fun backgroundDrawsItsGradient() {
        // Start and centre are red and only the end is blue, so any change shows between the two
        // compared pixels.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.shape_startColor, "#FFFF0000")
            .addAttribute(R.attr.shape_centerColor, "#FFFF0000")
            .addAttribute(R.attr.shape_endColor, "#FF0000FF")
            .build()
        // layout gives the view the same 100x100 size as the bitmap; a view with no size would
        // draw nothing.
        val tag = TagTextView(RuntimeEnvironment.getApplication(), attrs).apply { layout(0, 0, 100, 100) }
        val bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        tag.draw(Canvas(bitmap))
        // Both pixels sit at x=10, one near the top and one near the bottom edge, so the test
        // expects the colour to change vertically.
        assertNotEquals(bitmap.getPixel(10, 2), bitmap.getPixel(10, 97))
    }
}
