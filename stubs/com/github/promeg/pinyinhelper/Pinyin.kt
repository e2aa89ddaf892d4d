/*
 * A stand-in for TinyPinyin (com.github.promeg:tinypinyin), not the real library, which is not
 * served. It carries no pronunciation table: a Chinese character's pinyin is only its initial
 * letter, found from where the platform's Chinese collation (pinyin order) places the character.
 * Words of the configured dictionaries keep their dictionary pinyin.
 */
package com.github.promeg.pinyinhelper

import java.text.Collator
import java.util.Locale

object Pinyin {

    class Config internal constructor(internal val dicts: List<PinyinDict>) {
        fun with(dict: PinyinDict?): Config = if (dict == null) this else Config(dicts + dict)
    }

    @Volatile
    private var config = Config(emptyList())

    /** The first character of each initial's syllables in pinyin order, and the initial. */
    private val boundaries = listOf(
        "阿" to 'A', "芭" to 'B', "擦" to 'C', "搭" to 'D', "蛾" to 'E', "发" to 'F', "噶" to 'G',
        "哈" to 'H', "击" to 'J', "喀" to 'K', "垃" to 'L', "妈" to 'M', "拿" to 'N', "哦" to 'O',
        "啪" to 'P', "期" to 'Q', "然" to 'R', "撒" to 'S', "塌" to 'T', "挖" to 'W', "昔" to 'X',
        "压" to 'Y', "匝" to 'Z',
    )

    private val collator: Collator by lazy { Collator.getInstance(Locale.CHINA) }

    @JvmStatic
    fun newConfig(): Config = Config(emptyList())

    @JvmStatic
    fun init(config: Config?) {
        this.config = config ?: Config(emptyList())
    }

    @JvmStatic
    fun isChinese(c: Char): Boolean = c in '\u4E00'..'\u9FA5' || c == '〇'

    /** The upper-case pinyin of [c] (here its initial letter), or [c] itself if it is not Chinese. */
    @JvmStatic
    fun toPinyin(c: Char): String {
        if (!isChinese(c)) return c.toString()
        if (c == '〇') return "L"
        val s = c.toString()
        var initial = boundaries.first().second
        for ((first, letter) in boundaries) {
            if (collator.compare(s, first) >= 0) initial = letter else break
        }
        return initial.toString()
    }

    /** The pinyin of each character of [str], dictionary words first, joined by [separator]. */
    @JvmStatic
    fun toPinyin(str: String?, separator: String): String {
        if (str.isNullOrEmpty()) return ""
        val parts = ArrayList<String>()
        var i = 0
        outer@ while (i < str.length) {
            for (dict in config.dicts) {
                val word = dict.words().filter { str.startsWith(it, i) }.maxByOrNull { it.length }
                val pinyin = word?.let { dict.toPinyin(it) }
                if (word != null && pinyin != null) {
                    parts.addAll(pinyin)
                    i += word.length
                    continue@outer
                }
            }
            parts.add(toPinyin(str[i]))
            i++
        }
        return parts.joinToString(separator)
    }
}
