/*
 * Lays a letter bar over the end edge of a full-size RecyclerView. The adapter's letters reach the
 * bar from setAdapter, refresh and an AdapterDataObserver, which fires on the notifyDataSetChanged
 * of IndexableAdapter.refresh. A touch on the bar goes through scrollToLetter, which moves that
 * letter's title row to the top and marks it. Each scroll marks the letter that letterAt finds for
 * the first visible row. The compare mode is kept here as well as in the adapter, so an adapter
 * set later receives it too.
 */
package com.dalsato.soda.widgets.indexable

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * An indexed list: a RecyclerView of an [IndexableAdapter]'s rows with a letter bar at the end
 * edge; touching a letter scrolls its title row to the top, and scrolling marks the letter of the
 * first visible row.
 */
class IndexableLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    val recyclerView = RecyclerView(context)

    private val indexBar = IndexBar(context)

    /**
     * Star-typed because the layout only reads letters and row positions, never items.
     */
    private var adapter: IndexableAdapter<*>? = null

    /**
     * Kept so that setAdapter can hand the mode to an adapter set after setCompareMode.
     */
    private var compareMode = MODE_FAST

    /**
     * Only onChanged is overridden, so item-range notifications leave the bar's letters as they
     * are.
     */
    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            indexBar.setLetters(adapter?.letters.orEmpty())
        }
    }

    init {
        // Added first, so the bar added next is drawn on top of the list.
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(indexBar, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.CENTER_VERTICAL))
        indexBar.onLetterTouched = { scrollToLetter(it) }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only a LinearLayoutManager, or a subclass such as GridLayoutManager, yields a
                // position; with other managers the mark stays as it was.
                val first = (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: return
                // An empty list gives -1, which is skipped. letterAt walks back to the nearest
                // title: for rows [Title A, a1, a2, Title B, b1] and first = 2, the mark is "A".
                if (first >= 0) indexBar.setSelected(adapter?.letterAt(first))
            }
        })
    }

    /**
     * How items are ordered within a letter: [MODE_FAST] keeps their given order, [MODE_ALL_LETTERS]
     * sorts them by their whole text, [MODE_NONE] does not sort at all.
     */
    fun setCompareMode(mode: Int) {
        compareMode = mode
        // The adapter reads compareMode only in refresh, so the order stays the same until refresh
        // runs.
        adapter?.compareMode = mode
    }

    fun setLayoutManager(layoutManager: RecyclerView.LayoutManager) {
        recyclerView.layoutManager = layoutManager
    }

    fun <T : IndexableEntity> setAdapter(adapter: IndexableAdapter<T>) {
        // Stops the previous adapter's changes from reaching the bar.
        this.adapter?.unregisterAdapterDataObserver(dataObserver)
        this.adapter = adapter
        // Set before registering and attaching, so the adapter's next refresh already uses this
        // layout's mode.
        adapter.compareMode = compareMode
        adapter.registerAdapterDataObserver(dataObserver)
        recyclerView.adapter = adapter
        // Registering the observer does not report data the adapter already holds, so the bar is
        // filled directly here.
        indexBar.setLetters(adapter.letters)
    }

    /** Sorts the adapter's items again and redraws the letter bar. */
    fun refresh() {
        adapter?.refresh()
        indexBar.setLetters(adapter?.letters.orEmpty())
    }

    /** Back to the top of the list, no letter marked. */
    fun reset() {
        recyclerView.scrollToPosition(0)
        // The mark is cleared explicitly.
        indexBar.setSelected(null)
    }

    fun scrollToLetter(letter: String) {
        // -1 covers both a missing adapter and a letter with no title row; either way nothing
        // scrolls.
        val position = adapter?.titlePositionOf(letter) ?: -1
        if (position < 0) return
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            // Offset 0 puts the title row at the top edge. Plain scrollToPosition only brings the
            // row into view, possibly at the bottom.
            layoutManager.scrollToPositionWithOffset(position, 0)
        } else {
            recyclerView.scrollToPosition(position)
        }
        indexBar.setSelected(letter)
    }

    /** The letters drawn at the end edge. */
    private class IndexBar(context: Context) : View(context) {
        /**
         * Set by the outer init to scrollToLetter.
         */
        var onLetterTouched: ((String) -> Unit)? = null

        private var letters: List<String> = emptyList()
        private var selected: String? = null

        /**
         * Converted from sp and dp to pixels once at construction, so the text follows the font
         * scale and the spacing follows the density.
         */
        private val textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics)
        private val textSpace = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics)
        private val barWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, resources.displayMetrics)

        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = this@IndexBar.textSize
            textAlign = Paint.Align.CENTER
        }

        /**
         * At density 2 and font scale 1, each row is 24 + 8 = 32 px high.
         */
        private val rowHeight get() = textSize + textSpace

        fun setLetters(letters: List<String>) {
            this.letters = letters
            // Layout is requested because the bar's height depends on the number of letters.
            requestLayout()
            invalidate()
        }

        fun setSelected(letter: String?) {
            // Skips the redraw when the same letter is marked again, as happens on every scroll
            // within one letter.
            if (selected == letter) return
            selected = letter
            invalidate()
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            // resolveSize wraps to 24dp wide and rowHeight × letter count high, unless the
            // parent's spec is exact or its limit is smaller.
            setMeasuredDimension(
                resolveSize(barWidth.toInt(), widthMeasureSpec),
                resolveSize((rowHeight * letters.size).toInt(), heightMeasureSpec),
            )
        }

        override fun onDraw(canvas: Canvas) {
            letters.forEachIndexed { i, letter ->
                paint.color = if (letter == selected) Color.BLACK else Color.GRAY
                // Each letter's baseline sits half the spacing above the bottom of its row. With
                // rowHeight 32 and textSpace 8, row 0 is drawn at y = 28.
                canvas.drawText(letter, width / 2f, rowHeight * (i + 1) - textSpace / 2, paint)
            }
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            // An empty bar declines the touch, so it reaches the views underneath.
            if (letters.isEmpty()) return false
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    // Dividing by the row height gives the row under the finger; with rowHeight
                    // 32, y = 70 gives index 2. The clamp makes a drag past either end pick the
                    // first or last letter.
                    val index = (event.y / rowHeight).toInt().coerceIn(0, letters.size - 1)
                    val letter = letters[index]
                    // Fires only when the letter differs from the marked one, so moving within a
                    // row does not rescroll.
                    if (letter != selected) onLetterTouched?.invoke(letter)
                    return true
                }
            }
            // Up and cancel are consumed to end the gesture; other actions are declined.
            return event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL
        }
    }

    companion object {
        /**
         * IndexableAdapter.refresh reads these values, and any value other than ALL_LETTERS or
         * NONE sorts as MODE_FAST.
         */
        const val MODE_FAST = 0
        const val MODE_ALL_LETTERS = 1
        const val MODE_NONE = 2
    }
}
