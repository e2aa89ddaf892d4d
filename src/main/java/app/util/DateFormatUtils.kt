/*
 * Converts between date strings, Date, Calendar and epoch milliseconds with SimpleDateFormat in
 * the default locale, and maps a Calendar's weekday to a localized string resource. The parsing
 * helpers fall back to the current time on blank or unparsable input. The formatting helpers
 * return an empty string on failure, and each failure is logged as a warning. A new
 * SimpleDateFormat is built on every call, so no formatter state is shared between threads.
 * formatDateTime tries the locale's short date and time styles first and uses an explicit pattern
 * only when that result is blank.
 */
package app.util

import log.Logger
import com.dalsato.res.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateFormatUtils {
    /**
     * 解析字符串 取出日历对象
     */
    fun parseCalendar(calendarTime:String?,pattern:String = "yyyy-MM-dd'T'HH:mm:ssXXX"): Calendar {
        return Calendar.getInstance().apply {
            // parseDate never returns null, so the calendar always gets a time; invalid input
            // leaves it at the current moment.
            time = parseDate(calendarTime, pattern)
        }
    }

    fun parseDate(calendarTime:String?,pattern:String = "yyyy-MM-dd'T'HH:mm:ssXXX"): Date {
        // Null or blank text, or a blank pattern, returns the current time instead of throwing.
        if(calendarTime.isNullOrBlank() || pattern.isBlank()){
            return Date()
        }
        try {
            val dateTimeFormat = SimpleDateFormat(pattern, Locale.getDefault())
            // A parse error throws into the catch, and a null result falls back to now, so both
            // end as the current time.
            return dateTimeFormat.parse(calendarTime)?: Date()
        } catch (e: Exception) {
            Logger.w("tag","formatDate fail",e)
            return Date()
        }
    }

    fun formatCalendar(calendar:Calendar,pattern:String = "yyyy-MM-dd'T'HH:mm:ssXXX"):String{
        try {
            val dateTimeFormat = SimpleDateFormat(pattern, Locale.getDefault())
            // The Long millis are passed as a Number, which SimpleDateFormat.format accepts. An
            // invalid pattern throws in the constructor inside the try and yields an empty string.
            return dateTimeFormat.format(calendar.timeInMillis)
        } catch (e: Exception) {
            Logger.w("tag","parseCalendar fail",e)
            return ""
        }
    }

    fun formatDate(date:Date,pattern:String = "yyyy-MM-dd'T'HH:mm:ssXXX"):String{
        try {
            val dateTimeFormat = SimpleDateFormat(pattern, Locale.getDefault())
            return dateTimeFormat.format(date)
        } catch (e: Exception) {
            Logger.w("tag","parseCalendar fail",e)
            return ""
        }
    }

    /**
     * 转换时间格式 把sourcePattern格式的数据转成targetPattern
     */
    fun convertDateTimeFormat(
        dateTimeText:String?,
        sourcePattern:String = "yyyy-MM-dd'T'HH:mm:ssXXX",
        targetPattern:String = "yyyy-MM-dd HH:mm:ss", ):String {
        if(dateTimeText.isNullOrBlank() || sourcePattern.isBlank() || targetPattern.isBlank()){
            return ""
        }
        try {
            // 1. 先按源格式解析成Date对象
            val sourceFormat = SimpleDateFormat(sourcePattern, Locale.getDefault())
            // A null parse result is turned into an exception, so both failure paths end in the
            // same log and the same empty result.
            val date = sourceFormat.parse(dateTimeText) ?: throw Exception("source time parse date is null")
            val targetFormat = SimpleDateFormat(targetPattern, Locale.getDefault())
            return targetFormat.format(date)
        } catch (e: Exception) {
            Logger.w("tag","formatDateTime fail",e)
        }
        return ""
    }

    // 格式化时间戳
    fun formatTimeMillis(timeMillis: Long?, pattern: String = "yyyy-MM-dd HH:mm:ss"): String {
        if(timeMillis == null)return ""
        // Zero and negative timestamps are treated as missing and give an empty string, so the
        // epoch itself is never formatted.
        if (timeMillis <= 0) return ""
        try {
            val sdf = SimpleDateFormat(pattern, Locale.getDefault())
            return sdf.format(timeMillis)
        } catch (e: java.lang.Exception) {
            Logger.w("tag","formatTimeMillis fail",e)
        }
        return ""
    }

    fun formatDateTimeLocale(timeMillis: Long?, dateStyle: Int = DateFormat.SHORT, timeStyle: Int = DateFormat.SHORT): String {
        if(timeMillis == null)return ""
        if (timeMillis <= 0) return ""
        try {
            val locale: Locale = Locale.getDefault()
            val dateFormat = DateFormat.getDateInstance(dateStyle, locale)
            val timeFormat = DateFormat.getTimeInstance(timeStyle, locale)
            val calendar = Calendar.getInstance(locale)
            calendar.time = Date(timeMillis)
            // Date and time parts are formatted separately in the same locale and joined with one
            // space.
            return "${dateFormat.format(calendar.time)} ${timeFormat.format(calendar.time)}"
        } catch (e: java.lang.Exception) {
            Logger.w("tag","formatDateTime fail",e)
        }
        return ""
    }

    fun formatDateTime(timeMillis: Long?, pattern: String = "dd/MM/yyyy HH:mm"): String {
        val localeTime = formatDateTimeLocale(timeMillis)
        // The pattern is used only when the locale formatting returned blank. For null or
        // non-positive input, the fallback also returns empty, so the pattern matters only after
        // an exception.
        return localeTime.ifBlank { formatTimeMillis(timeMillis, pattern) }
    }

    fun getWeekdayName(calendar:Calendar): String {
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7) and all seven are covered, so the else
        // branch only guards unexpected values.
        return when (calendar[Calendar.DAY_OF_WEEK]) {
            Calendar.MONDAY -> ResourceUtils.getString2(R.string.text_monday)
            Calendar.TUESDAY -> ResourceUtils.getString2(R.string.text_tuesday)
            Calendar.WEDNESDAY -> ResourceUtils.getString2(R.string.text_wednesday)
            Calendar.THURSDAY -> ResourceUtils.getString2(R.string.text_thursday)
            Calendar.FRIDAY -> ResourceUtils.getString2(R.string.text_friday)
            Calendar.SATURDAY -> ResourceUtils.getString2(R.string.text_saturday)
            Calendar.SUNDAY -> ResourceUtils.getString2(R.string.text_sunday)
            else -> ""
        }
    }
}
