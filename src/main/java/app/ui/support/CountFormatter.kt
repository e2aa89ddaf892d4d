/*
 * Formats counts as plain integers below 1000, otherwise as thousands with one rounded decimal,
 * comma grouping and a k suffix, dropping a trailing .0.
 */
package app.ui.support

import java.util.Locale

object CountFormatter {

    /**
     *
     * 格式化：
     * <1000 直接显示数字
     * >=1000 显示为 1k/1.1k（保留 1 位小数，四舍五入）
     */

    fun format2(count: Long): String {
        return if (count < 1000) {
            count.toInt().toString()
        } else {
            // Example: 1250 gives "1.3" and then 1.3k; 12000 gives "12.0", which groupThousands
            // turns into 12k.
            val value = String.format(Locale.ROOT, "%.1f", count / 1000.0) // 保留 1 位小数
            groupThousands(value) + "k"
        }
    }

    /**
     * 给整数部分加千分位（12.3 -> 12.3, 1234.5 -> 1,234.5）
     */
    fun groupThousands(input: String): String {
        val parts = input.substringBefore('.')
        val dec = input.substringAfter('.', "")

        val sb = StringBuilder()
        for (i in parts.indices) {
            sb.append(parts[i])
            // Counts the digits still to come; a comma follows each position where that count is a
            // nonzero multiple of three, so 1234 becomes 1,234.
            val leftDigits = parts.length - i - 1
            if (leftDigits % 3 == 0 && i != parts.lastIndex) {
                sb.append(',')
            }
        }

        return when {
            dec.isEmpty() -> sb.toString()
            dec == "0" -> sb.toString()     // 12.0k -> 12k
            else -> sb.append('.').append(dec).toString()
        }
    }
}
