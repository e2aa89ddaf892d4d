/*
 * Caps how many times a room notice is shown per room and local calendar day, using JSON files
 * under the app's files directory: one directory per room number, holding one file per day key.
 * start registers this object for login changes and deletes record files from other days; a logout
 * deletes every record. showRoomNoticeIfNeed reads the configured limit, counts today's records
 * for the room, and appends a timestamp record before running the caller's block. Reads and writes
 * of record files switch to the IO dispatcher.
 */
package com.dalsato.biz.live.utils

import app.account.AppViewModel
import app.account.LoginListener
import app.account.UserSession
import androidx.annotation.Keep
import com.blankj.utilcode.util.FileUtils
import com.dalsato.account.model.UserInfo
import app.moshi.fromJsonWithListType
import app.moshi.toJson
import com.squareup.moshi.JsonClass
import app.ext.addAllNonNull
import app.foundation.getApplication
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import log.Logger

object RoomNoticeHelper : LoginListener {

    @Keep
    @JsonClass(generateAdapter = true)
    data class RoomNoticeRecord(
        val timeMs: Long
    )

    // Records are kept as one file per room directory and day.
    private val recordsDir by lazy {
        File(getApplication().filesDir, "room_notice_records")
    }

    /**
     * The key is an eight-digit year-month-day string in the default time zone, so a new record
     * file starts at local midnight.
     */
    private val dayFormat by lazy {
        SimpleDateFormat("yyyyMMdd", Locale.getDefault())
    }

    private fun currentDayKey(): String {
        val now = System.currentTimeMillis()
        return dayFormat.format(now)
    }

    override fun onUserInfoChanged(userInfo: UserInfo, isLogin: Boolean) {
        if (!isLogin) clearRecords()
    }

    private fun clearRecords() {
        FileUtils.delete(recordsDir)
    }

    /**
     * Deletes only the day files inside each room directory; the room directories stay, even when
     * emptied.
     */
    private fun deleteOtherDays() {
        val today = currentDayKey()
        recordsDir.listFiles()?.forEach { dir ->
            dir.listFiles()?.forEach { f ->
                if (f.name != today) {
                    FileUtils.delete(f)
                }
            }
        }
    }

    /**
     * Registers the listener first, then prunes on the calling thread rather than on the IO
     * dispatcher.
     */
    fun start() {
        UserSession.addLoginListener(this)
        deleteOtherDays()
    }

    /**
     * A missing day file is created empty before reading. A null result counts as no records for
     * the caller. Records come back in ascending timeMs order.
     */
    suspend fun getCurrentDayRecords(roomNumber: String): List<RoomNoticeRecord>? = withContext(Dispatchers.IO) {
        val dir = File(recordsDir, roomNumber)
        val recordFile = File(dir, currentDayKey())
        if (!recordFile.exists()) {
            recordFile.parentFile?.mkdirs()
            recordFile.createNewFile()
        }
        fromJsonWithListType<RoomNoticeRecord>(recordFile.readText())?.sortedBy { it.timeMs }
    }

    /**
     * Read-modify-write of the whole day file: loads the existing list without nulls, appends the
     * record and rewrites everything.
     */
    suspend fun saveRoomNoticeRecord(roomNumber: String, record: RoomNoticeRecord) {
        withContext(Dispatchers.IO) {
            val dir = File(recordsDir, roomNumber)
            val recordFile = File(dir, currentDayKey())
            if (!recordFile.exists()) {
                recordFile.parentFile?.mkdirs()
                recordFile.createNewFile()
            }
            try {
                val recordEntities: MutableList<RoomNoticeRecord> = ArrayList()
                recordEntities.addAllNonNull(fromJsonWithListType<RoomNoticeRecord>(recordFile.readText()))
                recordEntities.add(record)
                // A null serialization result writes empty text.
                recordFile.writeText(toJson(recordEntities) ?: "")
            } catch (e: Exception) {
                Logger.e("tag", "saveRoomNoticeRecord fail", e)
                // Deleting the file after any failure resets that room's count for the day to
                // zero.
                FileUtils.delete(recordFile)
            }
        }
    }

    // 0 disables the notice, a negative value always shows it, otherwise it caps the shows per room and day.
    private val noticeLimit get() = AppViewModel.sysConfigMap?.roomNoticeStrategy ?: 0

    /**
     * noticeLimit is a getter, so each check reads the config again. With limit 3, three saved
     * records block the notice, while two records lead to a fourth record being saved and the
     * block running. The record is saved before block runs, so the show counts even if block
     * fails.
     */
    suspend fun showRoomNoticeIfNeed(roomNumber: String, block: suspend () -> Unit) {
        if (noticeLimit == 0) {
            Logger.d("tag", "showRoomNoticeIfNeed: roomNumber=$roomNumber not allow")
            return
        }

        if (noticeLimit < 0) {
            Logger.d("tag", "showRoomNoticeIfNeed: roomNumber=$roomNumber always show")
            block()
            return
        }

        val records = getCurrentDayRecords(roomNumber)
        if (records != null && records.size >= noticeLimit) {
            Logger.w("tag", "showRoomNoticeIfNeed: roomNumber=$roomNumber count limited")
            return
        }

        Logger.d("tag", "showRoomNoticeIfNeed: roomNumber=$roomNumber allow show")
        val record = RoomNoticeRecord(System.currentTimeMillis())
        saveRoomNoticeRecord(roomNumber, record)
        block()
    }
}
