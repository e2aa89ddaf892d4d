/*
 * Turns timestamps and second counts into short localized strings. formatRelativeTime compares a
 * time against now and against calendar day boundaries to choose its wording. formatBackpackLeft
 * rounds the remaining seconds to the largest whole unit among days, hours and minutes.
 */
package utils.time

import android.content.Context
import com.dalsato.res.R
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Calendar

object TimeFormatter {

    /**
     * 格式化相对时间（昨天、今天、具体时间、年份）
     */
    fun formatRelativeTime(context: Context, time: Long): String {
        val nowTime = System.currentTimeMillis()
        val diff = nowTime - time

        return when {
            // A future timestamp gives a negative diff and also lands here.
            diff < 60000 -> context.getString(R.string.time_just_now)
            // Minutes are truncated, so a diff of 150000 ms gives 2.5 and is shown as 2.
            diff < 3600000 -> "${(diff * 1.0f / 60000).toInt()}${context.getString(R.string.time_min_ago)}"
            else -> {
                val calendar = Calendar.getInstance()
                // Steps back one day from now, so that the boundary set below marks the end of
                // yesterday.
                calendar.add(Calendar.DATE, -1)

                // 设置日历到昨天的23:59:59
                calendar.set(Calendar.HOUR_OF_DAY, 23)
                calendar.set(Calendar.MINUTE, 59)
                calendar.set(Calendar.SECOND, 59)
                calendar.set(Calendar.MILLISECOND, 999)

                // Each apply moves the same calendar further back, so the branches must stay in
                // this order: end of yesterday, then end of the day before, then one year before
                // that.
                when {
                    time > calendar.timeInMillis -> {
                        "${context.getString(R.string.time_today)} ${SimpleDateFormat("HH:mm").format(time)}"
                    }
                    time > calendar.apply { add(Calendar.DATE, -1) }.timeInMillis -> {
                        "${context.getString(R.string.time_yesterday)} ${SimpleDateFormat("HH:mm").format(time)}"
                    }
                    time > calendar.apply { add(Calendar.YEAR, -1) }.timeInMillis -> {
                        SimpleDateFormat("MM-dd HH:mm").format(time)
                    }
                    else -> SimpleDateFormat("yyyy-MM-dd HH:mm").format(time)
                }
            }
        }
    }

    /**
     * 格式化背包道具剩余时间
     */
    fun formatBackpackLeft(context: Context, second: Int): String {
        return when {
            second >= 86400 -> {
                // HALF_UP rounding: 129600 seconds (1.5 days) shows 2 days, while 86399 seconds
                // goes to the next branch and shows 24 hours.
                val day = BigDecimal(second).divide(BigDecimal(86400), 0, RoundingMode.HALF_UP)
                context.getString(R.string.backpack_left_day, day.toInt())
            }
            3600 <= second && second < 86400 -> {
                val hour = BigDecimal(second).divide(BigDecimal(3600), 0, RoundingMode.HALF_UP)
                context.getString(R.string.backpack_left_hour, hour.toInt())
            }
            60 <= second && second < 3600 -> {
                // For example, 90 seconds rounds to 2 minutes.
                val minute = BigDecimal(second).divide(BigDecimal(60), 0, RoundingMode.HALF_UP)
                context.getString(R.string.backpack_left_min, minute.toInt())
            }
            else -> context.getString(R.string.backpack_left_min, 1)
        }
    }
}
