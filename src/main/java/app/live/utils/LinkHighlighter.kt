/*
 * Finds each match of URL_PATTERN in the given string and attaches an underlined
 * ClickableSpanStyle in the given colour. A click on the span passes the matched text to the
 * optional listener. The spans are added to the same SpannableString, which is then returned.
 */
package app.live.utils

import android.text.SpannableString
import android.text.Spanned
import android.view.View

import java.util.regex.Pattern

import app.span.ClickableSpanStyle

object LinkHighlighter {
    const val URL_PATTERN = "(https?://)?([\\da-z.-]+\\.)?(liveapp\\.example)((\\?|/\\?|/)[A-Za-z0-9_\\-—#$¥&=]*)*"

    fun linkify(
        content: SpannableString,
        color: Int,
        listener: ((String) -> Unit)? = null
    ): SpannableString {
        Pattern.compile(URL_PATTERN).matcher(content).let {
            while (it.find()) {
                val start = it.start()
                val end = it.end()
                // The matched text is turned into a String here, so each span's click reports its
                // own link.
                val cs = content.subSequence(start, end).toString()
                content.setSpan(object : ClickableSpanStyle(color, underline = true) {
                    override fun onClick(widget: View) {
                        super.onClick(widget)
                        listener?.invoke(cs)
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return content
        }
    }
}
