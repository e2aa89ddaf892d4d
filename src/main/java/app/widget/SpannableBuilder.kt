/*
 * Adds spanned text by recording the current length, appending, then spanning from that start to
 * the new length; appending "abc" at length 5 spans 5 to 8.
 */
package app.widget

import android.text.SpannableStringBuilder

class SpannableBuilder : SpannableStringBuilder() {
    override fun get(index: Int): Char {
        return super.get(index)
    }

    override val length: Int
        get() = super.length

    override fun append(text: CharSequence, what: Any, flags: Int): SpannableStringBuilder {
        val start = length
        append(text)
        setSpan(what, start, length, flags)
        return this
    }
}
