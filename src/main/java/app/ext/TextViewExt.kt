/*
 * Extensions for text views and edit texts: a looping dot animation, manual line wrapping by
 * width, a colored mention label, a length limit counted in code points with an optional counter,
 * null-safe text reads and writes, and full-width to half-width conversion. Wrapping needs the
 * view's measured width. rewrapOnLayout therefore waits for the first global layout, then calls
 * getWrappedText and writes its result back.
 */
package app.ext

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Paint
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.TextView
import app.toast.ToastUtils2
import app.util.ResourceUtils
import com.dalsato.res.R

/**
 * Repeats until the caller cancels the returned animator. Each frame rewrites the text as string
 * plus a dot pattern, and all patterns have the same length, so the text length does not jump.
 */
fun TextView.startLoadingDots(string: String): ValueAnimator? {
    // 定义一个包含不同数量点的文本数组
    val pointText = arrayOf(".    ", ". .  ", ". . .")

    // 创建一个0到3的值动画，持续1500毫秒
    val typingAnimator = ValueAnimator.ofInt(0, 3).apply {
        // 设置循环播放
        duration = 1500
        repeatCount = ValueAnimator.INFINITE
    }

    // 注册动画更新监听器
    typingAnimator.addUpdateListener { animation: ValueAnimator ->
        val current =
            string + pointText[(animation.animatedValue as Int) % pointText.size]
        this.text = current
    }

    // 启动动画
    typingAnimator.start()
    return typingAnimator
}

/**
 * 按控件的可用宽度逐字测量，在每行末尾手动插入换行
 * */
fun getWrappedText(view: TextView): CharSequence {
    val content = view.text.toString()
    val textPaint: Paint = view.paint
    // 获取一行里真正显示字体的宽度
    val viewWidth = view.width - view.paddingLeft - view.paddingRight
    // 去除回车符后按换行分段
    val contentList = content
        .replace("\r".toRegex(), "")
        .replace("\\s", "")
        .split("\n")
    // 已经通过换行分好段了，后面则不用去管
    val stringBuilder = StringBuilder()
    val lineFeed = "\n"
    // Starts as the plain builder and is replaced only when the original text carries spans.
    var result: CharSequence = stringBuilder
    contentList.forEachIndexed { _, text ->
        // 计算当前的文字占了多宽
        val textWidth = textPaint.measureText(text)
        if (textWidth <= viewWidth) {
            // 如果放得下那就全加进去就行了
            stringBuilder.append(text)
        } else {
            // 放不下则逐字计算
            // 当前宽度
            var currentWidth = 0f
            // Example: with viewWidth 100 and each char 40 wide, "abcd" gives a at 40 and b at 80.
            // c reaches 120 and overflows, so a newline is added, the width resets and c is
            // retried at 40, then d is at 80, giving "ab\ncd".
            var index = 0
            while (index != text.length) {
                val curChar = text[index]
                val charWidth = textPaint.measureText(curChar.toString())
                currentWidth += charWidth
                // 行首的字即使放不下也照样放入
                if (currentWidth <= viewWidth || currentWidth == charWidth) {
                    // 如果放得下 该字的宽度，那就放并继续
                    stringBuilder.append(curChar)
                } else {
                    // 放不下，换行
                    stringBuilder.append(lineFeed)
                    //重置宽度后循环回到此字
                    currentWidth = 0f
                    // Stepping back one index makes the loop retry this char on the new line. The
                    // retried char is then first on its line, so the charWidth check accepts it
                    // and the loop still advances. With a width of zero or less, this puts each
                    // char on its own line.
                    index--
                }
                index++
            }
        }
        // Each paragraph gets a trailing newline here. The last one is removed below unless the
        // source text ended with a newline. For empty text, the single newline is removed and the
        // result is empty.
        stringBuilder.append(lineFeed)
    }
    // 处理多余的换行
    if (!content.endsWith(lineFeed)) {
        // 原文不以换行结尾时去掉末尾多加的换行
        stringBuilder.deleteCharAt(stringBuilder.length - 1)
    }
    if (view.text is Spanned) {
        // 保留原有样式，在对应位置插入换行
        val spannableString: SpannableStringBuilder = SpannableStringBuilder(view.text)
        if (stringBuilder.toString().contains(lineFeed)) {
            // Running insert offset into the copy of the original text. It advances by each
            // wrapped segment's length plus one for the newline just inserted, so later offsets
            // account for earlier inserts.
            var line = 0
            // A newline is inserted after every segment except the last.
            stringBuilder.toString().split(lineFeed).forEachIndexed { index, text ->
                if (index != stringBuilder.toString().split(lineFeed).size - 1) {
                    line += text.length
                    spannableString.insert(line, "\n")
                    line++
                }
            }
        }
        result = spannableString
    }
    return result
}

fun String.toMentionText(): CharSequence {
    // The "@" is inside the colored range, and the exclusive-exclusive flag keeps text typed at
    // either edge uncolored.
    val spannableString = SpannableString("@${this}")
    val colorSpan =
        ForegroundColorSpan(ResourceUtils.getColor(R.color.color_s1))
    spannableString.setSpan(colorSpan,
        0,
        spannableString.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return spannableString
}

@SuppressLint("SetTextI18n")
fun EditText.setLengthLimit(
    limit: Int, showToast: Boolean = false, refreshTextView: TextView? = null
) {
    // Length is counted in Unicode code points, so a surrogate-pair emoji counts as one toward
    // limit.
    val filter = object : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dStart: Int,
            dEnd: Int,
        ): CharSequence? {
            // Shared by every branch that cuts or rejects input. It shows the formatted limit tip
            // only when showToast is true.
            val action = {
                if (showToast) {
                    ToastUtils2.showToastIfNotBlank(
                        ResourceUtils.getFormattedString(
                            R.string.edittext_text_length_limit_tips,
                            arrayOf(limit))
                    )
                }
                Unit
            }

            val restSourceBits = source.toString().codePointCount(0, source.toString().length)
            val destRawBits = dest.toString().codePointCount(0, dest.toString().length)
            // Removes the span being replaced from the count, because source overwrites those
            // chars.
            val destBits = destRawBits - (dEnd - dStart)
            // 剩余的字数
            val restDestBits = limit - destBits
            // Example: with limit 10, 8 code points in dest and nothing selected, pasting "abcde"
            // leaves restDestBits at 2. Only "ab" is kept and the tip shows.
            if (restDestBits <= 0) {
                // 都不够，一个字也放不下
                // 显示toast提醒不能输入更多字体
                action()
                return ""
            }
            if (restDestBits >= restSourceBits) {
                // 刚好放得下这个文本
                return null
            }
            // 剩余的字体放入字符串长度
            val end = start + restDestBits
            if (Character.isHighSurrogate(source[end - 1])) {
                // 末尾是高代理项，回退一位避免截断码点
                if (end - 1 == start) {
                    // 不可以直接删了前面的（结尾就是start）
                    // 显示toast提醒不能输入更多字体
                    action()
                    return ""
                }
                // 不要截断最后一个codePoint的字符
                val result = source.subSequence(start, end - 1)
                // 显示toast提醒不能输入更多字体
                action()
                return result
            }
            // 显示toast提醒不能输入更多字体
            action()
            return source.subSequence(start, end)
        }
    }
    // Assigning the array replaces any filters already on the view, such as a max length set in
    // layout XML.
    filters = arrayOf(filter)
    if (null != refreshTextView) {
        // The counter shows code points over limit, matching how the filter counts, and is
        // refreshed on every text change.
        this.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // 无需处理
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 刷新计数
                refreshTextView.text =
                    "${s?.toString()?.codePointCount(0, s.toString().length) ?: 0}/${limit}"
            }

            override fun afterTextChanged(s: Editable?) {
                // 无需处理
            }
        })
    }
}

/** 获取文本内容，trim为true时去除首尾空白 */
fun TextView.getTextViewString(trim: Boolean = false): String =
    (if (null != text) text else "").toString().run {
        if (trim) {
            trim().toString()
        } else {
            this
        }
    }

/**
 * Null text reads as an empty string.
 */
fun EditText.getEditTextString(trim: Boolean = false): String =
    (if (null != text) text else "").toString().run {
        if (trim) {
            trim().toString()
        } else {
            this
        }
    }

/**
 * A null argument is written as empty text, which leaves the cursor at 0.
 */
fun EditText.setTextToEnd(s: String?) {
    setText(s ?: "")
    setSelection(text?.length ?: 0)
}

/**
 * The CharSequence variant, so styled text keeps its spans.
 */
fun EditText.setSequenceToEnd(s: CharSequence?) {
    setText(s ?: "")
    setSelection(text?.length ?: 0)
}

fun EditText.clearText() {
    setTextToEnd("")
}

/**
 * True for null or zero-length text. Whitespace-only text counts as not empty.
 */
fun TextView.isTextViewEmpty(): Boolean = (null == text) or text.isNullOrEmpty()

fun EditText.isEditTextEmpty(): Boolean = (null == text) or text.isNullOrEmpty()

/** 布局完成后按控件宽度重新折行 */
fun TextView.rewrapOnLayout() {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removing the listener first makes the rewrap run only once, on the first layout
            // pass, when the width is known.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            val wrappedText = getWrappedText(this@rewrapOnLayout)
            // An empty result leaves the current text untouched.
            if (!TextUtils.isEmpty(wrappedText)) {
                text = wrappedText
            }
        }
    })
}

//全角转半角
fun String.toHalfWidth(): String {
    val chars: CharArray = this.toCharArray()
    val length = chars.size
    // Example: 'Ａ' (U+FF21) minus 0xFEE0 gives U+0041 'A'. The range FF01..FF5E maps onto ASCII
    // 21..7E, and all other chars are kept.
    for (i in 0 until length) {
        // The character compared here is the ideographic space U+3000.
        if (chars[i] == '　') { // 如果是空格，转成半角空格，就是32
            chars[i] = ' '
        } else if (chars[i].code in 0xFF01..0xFF5E) { // 如果是全角字符，并且在有效范围之内
            // 根据Unicode 全角与半角的Unicode转换对照表，全角转半角时Unicode要减上65248
            chars[i] = (chars[i].code - 0xFEE0).toChar() // 全角字符 Unicode与半角的字符的差是值是65248，十六进制是0xFEE0
        }
    }
    return String(chars)
}
