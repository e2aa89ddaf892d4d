/*
 * Decides whether to prompt the user toward a live room and then shows a dialog or joins the room
 * directly. showLeadLivePop runs one background check at a time. The check passes through gates in
 * order: host user, per-day count and interval limits read from a record file, the pop API, an
 * already-open room, the top activity's state, and registered barriers. Only the last three gates
 * store the source in pendingSource, which flushPendingPop retries when the process returns to
 * ON_START. register must be called first to hook the process lifecycle and login listeners and to
 * drop files from earlier days.
 */
package com.dalsato.biz.live.rtc

import app.account.AppViewModel
import app.account.LoginListener
import app.account.UserSession
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.dalsato.account.model.UserInfo
import com.dalsato.base.ui.AbsBaseActivity
import com.dalsato.base.utils.ext.isActivityStarted
import app.moshi.fromJsonWithListType
import app.moshi.toJson
import com.dalsato.biz.live.api.model.LeadLiveRecord
import com.dalsato.biz.live.dialog.LeadLiveDialogFragment
import app.ext.AppScope
import app.ext.addAllNonNull
import app.foundation.application
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import live.LiveChannelListener
import app.live.LeadLiveSource
import app.live.LiveActionListener
import app.live.LiveController
import live.api.LiveApi
import log.Logger
import status.UserType
import app.net.retrofit.ServiceLocator
import app.result.toError
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

object LeadLiveHelper : LoginListener, LifecycleEventObserver {

    /**
     * A directory holding one JSON file per day, named by getDayKey; it is lazy so application is
     * touched only on first use.
     */
    private val recordFileLazy = lazy { File(application.filesDir, "lead_live_records") }
    private val recordFile: File get() = recordFileLazy.value
    /**
     * Formats with the default locale and time zone into an eight-digit year-month-day key, so
     * records reset when the local day changes.
     */
    private val dateFormatLazy = lazy { SimpleDateFormat("yyyyMMdd", Locale.getDefault()) }
    private val dateFormat: SimpleDateFormat get() = dateFormatLazy.value

    // Source of a pop that was blocked; retried when the process comes back to the foreground.
    private var pendingSource: LeadLiveSource? = null
    /**
     * While this job is active, further showLeadLivePop calls return at once, so at most one check
     * runs at a time.
     */
    private var progressJob: Job? = null

    // While any barrier is registered, the pop is deferred.
    private val barriers: CopyOnWriteArrayList<LiveChannelListener> = CopyOnWriteArrayList()

    /**
     * Duplicates are skipped, so a single removeBarrier call clears a barrier even if it was added
     * several times.
     */
    fun addBarrier(barrier: LiveChannelListener) {
        if (!barriers.contains(barrier)) barriers.add(barrier)
    }

    fun removeBarrier(barrier: LiveChannelListener) {
        barriers.remove(barrier)
    }

    private fun deleteRecordFile() {
        FileUtils.delete(recordFile)
    }

    /**
     * Deletes every child except today's file; returns quietly when the directory does not exist
     * and listFiles gives null.
     */
    private fun cleanOldRecords() {
        val dayKey = getDayKey()
        val files = recordFile.listFiles() ?: return
        for (file in files) {
            if (file.name != dayKey) {
                FileUtils.delete(file)
            }
        }
    }

    private fun getDayKey(): String {
        return dateFormat.format(System.currentTimeMillis())
    }

    /**
     * Creates today's file when missing, then returns the parsed records sorted ascending by
     * timeMs so that lastOrNull is the most recent; null when parsing yields null.
     */
    private suspend fun loadRecords(): List<LeadLiveRecord>? = withContext(Dispatchers.IO) {
        val file = File(recordFile, getDayKey())
        if (!file.exists()) {
            file.parentFile?.mkdirs()
            file.createNewFile()
        }
        val context = file.readText()
        val list = context.fromJsonWithListType<LeadLiveRecord>()
        list?.sortedBy { it.timeMs }
    }

    /**
     * Falls back to 2 pops per day when the config or its field is absent.
     */
    private fun getMaxCount(): Int {
        val config = AppViewModel.sysConfigMap?.leadLiveConfig
        return config?.count ?: 2
    }

    /**
     * Falls back to 60000 ms between pops.
     */
    private fun getIntervalMs(): Long {
        val config = AppViewModel.sysConfigMap?.leadLiveConfig
        return config?.intervalMs ?: 60000
    }

    /**
     * Falls back to showing the dialog.
     */
    private fun getShowDialog(): Boolean {
        val config = AppViewModel.sysConfigMap?.leadLiveConfig
        return config?.showDialog ?: true
    }

    /**
     * Read-append-write of the whole day list; on any exception it logs and deletes today's file,
     * which resets the day's count to zero.
     */
    private suspend fun saveRecord(record: LeadLiveRecord) {
        withContext(Dispatchers.IO) {
            val file = File(recordFile, getDayKey())
            if (!file.exists()) {
                file.parentFile?.mkdirs()
                file.createNewFile()
            }
            try {
                val list = mutableListOf<LeadLiveRecord>()
                list.addAllNonNull(file.readText().fromJsonWithListType<LeadLiveRecord>())
                list.add(record)
                file.writeText(list.toJson() ?: "")
            } catch (e: Exception) {
                Logger.e("tag_live_core", "saveLeadLiveRecord fail", e)
                FileUtils.delete(file)
            }
        }
    }

    /**
     * Registered on the process lifecycle, so ON_START means the app came back to the foreground.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> flushPendingPop()
            Lifecycle.Event.ON_DESTROY -> source.lifecycle.removeObserver(this)
            else -> {}
        }
    }

    fun register() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        UserSession.addLoginListener(this)
        cleanOldRecords()
    }

    /**
     * On logout the whole record directory is removed, so the next session starts with a zero
     * count.
     */
    override fun onUserInfoChanged(userInfo: UserInfo, isLogin: Boolean) {
        if (!isLogin) {
            deleteRecordFile()
        }
    }

    fun showLeadLivePop(source: LeadLiveSource) {
        Logger.i("tag_live_core", "getLeadLivePop start")
        if (progressJob?.isActive == true) {
            Logger.w("tag_live_core", "getLeadLivePop cancel: progress running")
            return
        }
        if (UserSession.getUserInfo()?.userType == UserType.Host.value) {
            Logger.w("tag_live_core", "getLeadLivePop cancel: host user")
            return
        }
        progressJob = AppScope.launch {
            val records = loadRecords()
            // With the default count of 2, two records today stop a third pop.
            if (records != null && records.size >= getMaxCount()) {
                Logger.w("tag_live_core", "getLeadLivePop cancel: count limited")
                return@launch
            }
            val lastRecord = records?.lastOrNull()
            // With no record, lastTimeMs is 0, so the interval check passes.
            val lastTimeMs = lastRecord?.timeMs ?: 0
            // The gap must be strictly larger: last pop at T and now T+60000 gives 60000 <= 60000,
            // so the pop is blocked.
            if (System.currentTimeMillis() - lastTimeMs <= getIntervalMs()) {
                Logger.w("tag_live_core", "getLeadLivePop cancel: interval limited")
                return@launch
            }
            val api = ServiceLocator.get(LiveApi::class.java)
            val result = api.getLeadLivePop()
            val data = result.getOrNull()
            if (result.isFailure || data == null) {
                Logger.w("tag_live_core", "getLeadLivePop fail: error=${result.toError()}")
                return@launch
            }
            if (LiveController.roomInfo != null) {
                Logger.w("tag_live_core", "getLeadLivePop cancel: already in live room")
                return@launch
            }
            // Sources blocked from here on are kept in pendingSource for a retry on the next
            // foreground; earlier gates drop the request.
            val activity = ActivityUtils.getTopActivity() as? AbsBaseActivity
            if (activity == null || !activity.isActivityStarted()) {
                pendingSource = source
                Logger.w("tag_live_core", "getLeadLivePop cancel: activity lifecycle invalid")
                return@launch
            }
            if (activity is LiveActionListener && !activity.canShowDialog()) {
                pendingSource = source
                Logger.w("tag_live_core", "getLeadLivePop cancel: not allow show dialog")
                return@launch
            }
            if (barriers.isNotEmpty()) {
                pendingSource = source
                Logger.w("tag_live_core", "getLeadLivePop cancel: disabled")
                return@launch
            }
            Logger.i(
                "tag_live_core",
                "getLeadLivePop success: source=${source}, user=${data.user}"
            )
            val newRecord = LeadLiveRecord(
                timeMs = System.currentTimeMillis(),
                userId = data.user.userId
            )
            // Saved before showing anything, so the pop counts toward the limits even if the user
            // dismisses it.
            saveRecord(newRecord)
            // Only the OpenApp source with showDialog disabled joins the room directly; every
            // other case shows the dialog.
            if (source == LeadLiveSource.OpenApp && !getShowDialog()) {
                Logger.i("tag_live_core", "getLeadLivePop enter room: source=${source}, user=${data.user}")
                LiveController.joinRoom(
                    activity = activity,
                    hostUserId = data.user.userId,
                    source = source.sourceName,
                )
            } else {
                Logger.i("tag_live_core", "getLeadLivePop show dialog: source=${source}, user=${data.user}")
                LeadLiveDialogFragment.show(
                    fm = activity.supportFragmentManager,
                    userInfo = data.user,
                    source = source.sourceName
                )
            }
        }
    }

    /**
     * pendingSource is cleared before the call so a new block can set it again; if a check is
     * still active, showLeadLivePop returns and this source is not kept.
     */
    private fun flushPendingPop() {
        val source = pendingSource ?: return
        pendingSource = null
        showLeadLivePop(source)
    }
}
