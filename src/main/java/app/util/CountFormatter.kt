/*
 * Turns non-negative counts into short display strings, using 万/亿 units for the zh_CN locale tag
 * and k/m otherwise, and adds decimal rounding helpers for Double and Float.
 */
package app.util

import app.common.LocaleInfo
import java.math.BigDecimal
import java.math.RoundingMode

object CountFormatter {

    const val THOUSAND = 1_000L
    const val TEN_THOUSAND = 10_000L
    const val MILLION = 1_000_000L
    const val HUNDRED_MILLION = 100_000_000L

    fun formatCount(originalCount: Int?): String {
        if (originalCount == null || originalCount < 0) return "0"
        return if (LocaleInfo.localeTag == "zh_CN") {
            // Scaled values are truncated, not rounded, to one decimal, and trailing zeros are
            // dropped: 123456 becomes 12.3456, then "12.3万"; 20000 becomes 2.0, then "2万".
            when (originalCount) {
                in 0..TEN_THOUSAND - 1 -> originalCount.toString()
                in TEN_THOUSAND..HUNDRED_MILLION - 1 -> (originalCount / TEN_THOUSAND.toDouble()).toBigDecimal()
                    .setScale(1, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + "万"
                else -> (originalCount / HUNDRED_MILLION.toDouble()).toBigDecimal()
                    .setScale(1, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + "亿"
            }
        } else {
            // Same scheme in steps of 1,000: 1999 gives 1.999, truncated to "1.9k"; 2500000 gives
            // "2.5m".
            when (originalCount) {
                in 0..THOUSAND - 1 -> originalCount.toString()
                in THOUSAND..MILLION - 1 -> (originalCount / THOUSAND.toDouble()).toBigDecimal()
                    .setScale(1, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + "k"
                else -> (originalCount / MILLION.toDouble()).toBigDecimal()
                    .setScale(1, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + "m"
            }
        }
    }

    /**
     * Builds the BigDecimal from toString() so the shortest decimal text is rounded, not the exact
     * binary value: 2.675 becomes 2.68 with HALF_UP.
     */
    fun Double.roundDouble(scale: Int = 2, mode: RoundingMode = RoundingMode.HALF_UP): Double {
        return BigDecimal(this.toString()).setScale(scale, mode).toDouble()
    }

    fun Float.roundFloat(scale: Int = 2, mode: RoundingMode = RoundingMode.HALF_UP): Float {
        return BigDecimal(this.toString()).setScale(scale, mode).toFloat()
    }
}
