/*
 * An ImageSpan that keeps its drawable vertically centred on the surrounding text. getSize
 * reshapes the line's font metrics around the text centre, and draw shifts the canvas so the
 * drawable's middle lands on that same centre.
 */
package ui.span

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ImageSpan

class VerticalCenterImageSpan(context: Context, resourceId: Int) : ImageSpan(context, resourceId) {
    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val drawable = drawable ?: return
        canvas.let {
            // Save and restore keep the translation from affecting later drawing on this canvas.
            it.save()
            val fontMetricsInt = paint.fontMetricsInt
            // Align the drawable's centre with the vertical centre of the text around the baseline
            val transY = y + fontMetricsInt.descent - (fontMetricsInt.descent - fontMetricsInt.ascent) / 2 - (drawable.bounds.bottom - drawable.bounds.top) / 2
            it.translate(x, transY.toFloat())
            drawable.draw(it)
            it.restore()
        }
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fmi: Paint.FontMetricsInt?
    ): Int {
        // Without a drawable, the span reports the width of the text it covers.
        val drawable = drawable ?: return paint.measureText(text.subSequence(start, end).toString()).toInt()
        val rect = drawable.bounds
        fmi?.let {
            val fmPaint = paint.fontMetricsInt
            val fontHeight = fmPaint.descent - fmPaint.ascent
            val drHeight = rect.bottom - rect.top

            // With ascent -40, descent 10 and height 30, centerY is -15, so ascent and top become
            // -30 and bottom and descent become 0.
            val centerY = fmPaint.ascent + fontHeight / 2
            it.ascent = centerY - drHeight / 2
            it.top = it.ascent
            it.bottom = centerY + drHeight / 2
            it.descent = it.bottom
        }
        return rect.right
    }
}
