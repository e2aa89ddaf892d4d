package app.ui.support

import app.util.TimeUtils

/**
 * The time texts of the audio screens: play lengths as "mm:ss" (or "hh:mm:ss"), played time against
 * the whole as "mm:ss/mm:ss", and release or publish times as dates, over [TimeUtils].
 */
object AudioTimeFormatter {
    private const val DAY_MILLIS = 24 * 60 * 60 * 1000L

    fun format(millis: Long): String = TimeUtils.formatMillis(millis)

    fun formatDuration(millis: Long): String = TimeUtils.formatMillis(millis)

    fun formatDuration(positionMs: Long, durationMs: Long): String = "${format(positionMs)}/${format(durationMs)}"

    fun formatProgress(positionMs: Long, durationMs: Long): String = formatDuration(positionMs, durationMs)

    fun formatTime(timeMillis: Long?): String = TimeUtils.formatDate(timeMillis ?: 0L)

    fun formatReleaseTime(timeMillis: Long?): String = formatTime(timeMillis)

    fun formatPublishTime(timeMillis: Long?): String = formatTime(timeMillis)

    fun formatAlbumPublishTimeStyle(timeMillis: Long?): String = formatTime(timeMillis)

    /** Days from today to the day of [eventTime] ("yyyy-MM-dd HH:mm:ss"): 0 today, -1 yesterday. */
    fun dayInterval(eventTime: String?): Int =
        Math.floorDiv(TimeUtils.parseTimeMillis(eventTime) - TimeUtils.getTodayStartMillis(), DAY_MILLIS).toInt()
}
