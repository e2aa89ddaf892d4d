/*
 * Turns durations, timestamps and date strings into display text, and parses date strings back.
 * Duration formatters pick the clock shape from the value's size: under one second, under one
 * minute, under one hour, or longer. Relative and countdown text come from localized string
 * resources, and the relative text relies on getTodayStartMillis for the local day boundary. Date
 * formatting and parsing build a new SimpleDateFormat on each call and never throw: they return
 * "", the current Date or 0 instead. The only shared state is the constant datePattern, used as
 * the default pattern.
 */
package app.util

import android.content.Context
import com.dalsato.res.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Time Tools.
 */
object TimeUtils {
    @JvmField
    val datePattern = "yyyy-MM-dd"

    /**
     * Format Milliseconds represent specific time.
     * Result maybe "mm:ss", "hh:mm:ss" .etc.
     *
     * @param millis Milliseconds
     * @return Format time's String
     */
    fun formatMillis(millis: Long): String {
        // Integer division drops the sub-second part, so 59_999 ms gives 59 and "00:59". Negative
        // input falls into the "00:00" branch.
        val totalSeconds = millis / 1000
        return when {
            totalSeconds < 1 -> "00:00"
            totalSeconds < 60 -> String.format(Locale.getDefault(), "00:%02d", totalSeconds)
            totalSeconds < 3600 -> {
                val minutes = totalSeconds / 60
                val seconds = totalSeconds % 60
                String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
            }
            else -> {
                // For example, 3_725_000 ms is 3725 s, which gives 1 h, 2 min and 5 s, shown as
                // "01:02:05".
                val hours = totalSeconds / 3600
                val minutes = (totalSeconds % 3600) / 60
                val seconds = totalSeconds % 60
                String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds)
            }
        }
    }

    /**
     * Format seconds represent specific time
     * result maybe "mm:ss", "hh:mm:ss" .etc
     *
     * @param seconds Seconds
     * @return Format time's String
     */
    fun formatSeconds(seconds: Int): String {
        return when {
            seconds < 1 -> "00:00"
            seconds < 60 -> String.format(Locale.getDefault(), "00:%02d", seconds)
            seconds < 3600 -> {
                val minutes = seconds / 60
                val sencondLeft = seconds % 60
                // Here minutes and hours are not padded, unlike formatSecondsLong. So 125 gives
                // "2:05" and 3725 gives "1:02:05".
                String.format(Locale.getDefault(), "%d:%02d", minutes, sencondLeft)
            }
            else -> {
                val hours = seconds / 3600
                val hourLeft = seconds % 3600
                val minutes = hourLeft / 60
                val secondLeft = hourLeft % 60
                String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, secondLeft)
            }
        }
    }

    /**
     * Uses the same thresholds as formatSeconds but takes a Long and pads minutes and hours to two
     * digits, so 125 gives "02:05".
     */
    fun formatSecondsLong(seconds: Long): String {
        return when {
            seconds < 1 -> "00:00"
            seconds < 60 -> String.format(Locale.getDefault(), "00:%02d", seconds)
            seconds < 3600 -> {
                val minutes = seconds / 60
                val sencondLeft = seconds % 60
                String.format(Locale.getDefault(), "%02d:%02d", minutes, sencondLeft)
            }
            else -> {
                val hours = seconds / 3600
                val hourLeft = seconds % 3600
                val minutes = hourLeft / 60
                val secondLeft = hourLeft % 60
                String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, secondLeft)
            }
        }
    }

    fun formatRelativeTime(context: Context, ts: Long): String {
        // A future ts makes delta negative, which also lands in the "just now" branch.
        val delta = System.currentTimeMillis() - ts
        return if (delta < 60_000) { // within 1 minute
            context.getString(R.string.time_just_now)
        } else if (delta < 3_600_000) { // within 1 hour
            // $longthan1minutes minutes ago
            "${delta / 60_000}${context.getString(R.string.time_min_ago)}"
        } else {
            // today xx:xx
            // yesterday xx:xx
            // else yyyy-MM-dd
            val todayStart = getTodayStartMillis()
            // Timestamps at or after local midnight get the localized "today" prefix. %tR then
            // renders the time as 24-hour HH:mm.
            if (ts >= todayStart) {
                String.format(Locale.getDefault(), "${context.getString(R.string.time_today)}%tR", ts)
            } else if (ts >= (todayStart - 24 * 3600 * 1000)){
                String.format(Locale.getDefault(), "${context.getString(R.string.time_yesterday)}%tR", ts)
            } else{
                // Anything older is shown as %tF, the ISO yyyy-MM-dd date.
                String.format(Locale.getDefault(), "%tF", ts)
            }
        }
    }

    /**
     * Format milliseconds represents specific time with hour not mute
     * result maybe "00:mm:ss", "hh:mm:ss" .etc
     * @param millis
     * @return the String represents specific time
     */
    fun formatMillisFull(millis: Long): String {
        // Always shows three fields, so 65_000 ms gives "00:01:05".
        val totalSeconds = millis / 1000
        return when {
            totalSeconds < 1 -> "00:00:00"
            totalSeconds < 60 -> String.format(Locale.getDefault(), "00:00:%02d", totalSeconds)
            totalSeconds < 3600 -> {
                val minutes = totalSeconds / 60
                val seconds = totalSeconds % 60
                String.format(Locale.getDefault(), "00:%02d:%02d", minutes, seconds)
            }
            else -> {
                val hours = totalSeconds / 3600
                val minutes = (totalSeconds % 3600) / 60
                val seconds = totalSeconds % 60
                String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds)
            }
        }
    }

    /**
     * Format seconds represents specific time without hour
     * result maybe "00:ss", "mm:ss" .etc
     * @param seconds
     * @return the String represents specific time
     */
    fun formatSecondsShort(seconds: Int): String {
        return when {
            seconds < 1 -> "00:00"
            seconds < 60 -> String.format(Locale.getDefault(), "00:%02d", seconds)
            else -> {
                // There is no hour field, so minutes keep growing past 59: 3725 s gives "62:05".
                val minutes = seconds / 60
                val sec = seconds % 60
                String.format(Locale.getDefault(), "%02d:%02d", minutes, sec)
            }
        }
    }

    /**
     * Format date
     *
     * 严格根据pattern返回SDF中的结果
     */
    fun formatDate(milliseconds: Long, pattern: String = datePattern): String {
        return try {
            // A fresh formatter per call means no SimpleDateFormat instance is shared between
            // threads. An invalid pattern throws here and is caught, returning "". format(Object)
            // treats the Long as epoch milliseconds.
            val sdf = SimpleDateFormat(pattern, Locale.getDefault())
            sdf.format(milliseconds)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Format date
     */
    fun formatDateLogged(milliseconds: Long, pattern: String = "yyyy-MM-dd HH:mm:ss"): String {
        // Same as formatDate, but the default pattern includes the time and the failure is printed
        // before returning "".
        return try {
            val sdf = SimpleDateFormat(pattern, Locale.getDefault())
            sdf.format(milliseconds)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Get date pattern.
     *
     * @return Date pattern
     */
    fun getDatePattern(): String {
        return datePattern
    }

    /**
     * 倒计时文本，按天、时、分格式化
     */
    fun formatCountdown(endsAt: Long): String {
        // endsAt is converted straight into days, hours and minutes, so it acts as a remaining
        // duration. Zero or negative input yields empty text.
        if (endsAt <= 0) return ""
        val days = TimeUnit.MILLISECONDS.toDays(endsAt)
        // The modulo keeps only the parts left after whole days and hours. For example, 90_061_000
        // ms gives 25 h % 24 = 1 and 1501 min % 60 = 1, plus 1 day. Seconds are dropped.
        val hours = TimeUnit.MILLISECONDS.toHours(endsAt) % 24
        val minutes = TimeUnit.MILLISECONDS.toMinutes(endsAt) % 60

        // Days, hours and minutes fill the resource's placeholders in that order.
        return ResourceUtils.getString(
            R.string.text_countdown_giftwall,
            days,
            hours,
            minutes
        )
    }

    /**
     * Get today's start Millis.
     */
    fun getTodayStartMillis(): Long {
        // Calendar uses the default time zone, so the result is local midnight of the current day.
        val calendar = java.util.Calendar.getInstance()
        calendar.set(java.util.Calendar.HOUR_OF_DAY, 0)
        calendar.set(java.util.Calendar.SECOND, 0)
        calendar.set(java.util.Calendar.MINUTE, 0)
        calendar.set(java.util.Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }



    // 判断传入的毫秒时间戳和当前时间是否是同一天
    fun isSameDay(millis: Long): Boolean {
        // Both dates are compared in the default time zone. The year is checked too because
        // day-of-year repeats each year.
        val calendar1 = Calendar.getInstance()
        calendar1.timeInMillis = millis

        val year1 = calendar1.get(Calendar.YEAR)
        val dayOfYear1 = calendar1.get(Calendar.DAY_OF_YEAR)

        val calendar2 = Calendar.getInstance()
        val year2 = calendar2.get(Calendar.YEAR)
        val dayOfYear2 = calendar2.get(Calendar.DAY_OF_YEAR)

        return year1 == year2 && dayOfYear1 == dayOfYear2
    }

    /**
     * Date 对象,按 pattern 解析，失败则返回当前时间.
     */
    fun parseDate(dateString: String, pattern: String = datePattern): Date {
        return try {
            val sdf = SimpleDateFormat(pattern, Locale.getDefault())
            // An unparseable string throws and falls back to the current time, so a caller cannot
            // tell a failure from "now".
            sdf.parse(dateString) ?: Date()
        } catch (e: Exception) {
            Date()
        }
    }

    /**
     * 毫秒数，若解析失败，则也返回0
     */
    fun parseTimeMillis(dateString: String?, pattern: String = "yyyy-MM-dd HH:mm:ss"): Long {
        // Null or empty input returns 0 before any formatter is built.
        if (dateString.isNullOrEmpty())
            return 0L

        return try {
            val sdf = SimpleDateFormat(pattern, Locale.getDefault())
            val date = sdf.parse(dateString)
            // A failure gives 0, the epoch, whereas parseDate falls back to the current time.
            date?.time ?: 0L
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

}
