/*
 * Inline image span that draws a drawable at a fixed size, or at its minimum size when a dimension
 * is missing. The image is centred on the middle of the font's ascent-to-descent box. getSize
 * reserves line metrics and getDrawable sets bounds on each call, so both getSize and draw see the
 * same size.
 */
package app.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.DynamicDrawableSpan

class DrawableSpanWithSize(private val drawable: Drawable, private val width:Int? = null, private val height:Int? = null): DynamicDrawableSpan(ALIGN_BASELINE) {

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // Bounds start at 0, so right equals the image width that the span advances by.
        val bounds = getDrawable().bounds
        val imgHeight = bounds.height().toFloat()
        val annotationMetrics = paint.fontMetrics
        if (fm != null) {
            val annotationHeight = annotationMetrics.ascent + annotationMetrics.descent
            // Worked example: ascent -20 and descent 6 give a centre of -7, so a 30px image gets
            // ascent -22 and bottom/descent 8.
            fm.ascent = (annotationHeight / 2 - imgHeight / 2).toInt()
            fm.top = fm.ascent
            fm.bottom = imgHeight.toInt() + fm.ascent
            fm.descent = fm.bottom
        }
        return bounds.right
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        canvas.save()
        val annotationMetrics = paint.fontMetrics
        val imgHeight = getDrawable().bounds.height().toFloat()
        val annotationHeight = annotationMetrics.ascent + annotationMetrics.descent
        // Uses the same offset from baseline y as getSize, so the image fills the space that
        // getSize reserved.
        val transY = y + (annotationHeight / 2 - imgHeight / 2)
        canvas.translate(x, transY)
        getDrawable().draw(canvas)
        canvas.restore()
    }

    override fun getDrawable(): Drawable {
        val width = width
        val height = height
        // Width and height must both be set to be used; otherwise both fall back to the drawable's
        // minimum size.
        if (width != null && height != null) {
            drawable.setBounds(0, 0, width, height)
        } else {
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        }
        return drawable
    }
}
