/*
 * Measures how long the app stays alive and how long it stays in the foreground, and reports both
 * as statistics events in slices of one heartbeat interval. It observes the process lifecycle and
 * login changes: ON_START or a login restarts the full-time loop, while the foreground loop starts
 * on ON_START, or on login if the process is already started. ON_STOP reports and cancels only the
 * foreground loop. Each loop stamps a start time, waits one interval, then reports the elapsed
 * whole seconds and resets the stamp to -1. Nothing is observed until init registers both
 * listeners.
 */
package com.dalsato.soda.utils

import android.annotation.SuppressLint
import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.account.LoginListener
import app.ext.AppScope
import app.account.UserSession
import startup.AppInitializer
import com.dalsato.account.model.UserInfo
import com.dalsato.base.statistics.StatisticsCenter
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import log.Logger

@SuppressLint("MissingPermission")
object AppActiveHelper : LifecycleEventObserver, LoginListener {
    private const val TAG = "tag_app_active"
    /**
     * One minute, so a full slice reports a stay_duration of about 60; a stop or restart cuts the
     * slice short and reports less.
     */
    private const val HEARTBEAT_INTERVAL_MS = 60 * 1000L

    private var fullRecordJob: Job? = null
    private var foregroundRecordJob: Job? = null

    /**
     * -1 means no slice is running; the report functions skip any stamp that is not above zero.
     */
    private var fullRecordStartTime = -1L
    private var foregroundStartTime = -1L

    /**
     * Only a login starts tracking here; if the process is not yet STARTED, the foreground loop is
     * left for ON_START to begin.
     */
    override fun onUserInfoChanged(userInfo: UserInfo, isLogin: Boolean) {
        if (isLogin) {
            startFullRecord()
            if (ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                startForegroundRecord()
            }
        }
    }

    /**
     * Converts uptime elapsed since the stamp into whole seconds, e.g. 59500 ms gives 59; a slice
     * under one second gives 0, which is logged but not sent. Nothing is sent while no user is
     * logged in, and the stamp is reset either way, so one slice cannot be reported twice.
     */
    private fun reportForegroundRecord() {
        val userInfo = UserSession.getUserInfo()
        if (foregroundStartTime > 0 && userInfo != null) {
            val duration =
                ((SystemClock.uptimeMillis() - foregroundStartTime) / 1000).toInt()
            Logger.d(TAG, "reportForegroundRecord duration=${duration}")
            if (duration > 0) {
                StatisticsCenter.addEvent(
                    "front_remain_duration", mapOf(
                        "stay_duration" to duration
                    ), true
                )
            }
        }
        foregroundStartTime = -1L
    }

    private fun reportFullRecord() {
        val userInfo = UserSession.getUserInfo()
        if (fullRecordStartTime > 0 && userInfo != null) {
            val duration =
                ((SystemClock.uptimeMillis() - fullRecordStartTime) / 1000).toInt()
            Logger.d(TAG, "reportFullRecord duration=${duration}")
            if (duration > 0) {
                StatisticsCenter.addEvent(
                    "app_remain_duration", mapOf(
                        "stay_duration" to duration
                    ), true
                )
            }
        }
        fullRecordStartTime = -1L
    }

    private fun startFullRecord() {
        // Flushes the slice in progress before cancelling the old loop, so a restart on login or
        // ON_START keeps that slice's elapsed time.
        reportFullRecord()
        clearFullRecord()
        // Reports the elapsed duration once per interval and restarts the measurement
        fullRecordJob = AppScope.launch {
            while (true) {
                fullRecordStartTime = SystemClock.uptimeMillis()
                delay(HEARTBEAT_INTERVAL_MS)
                reportFullRecord()
            }
        }
    }

    private fun startForegroundRecord() {
        reportForegroundRecord()
        clearForegroundRecord()
        foregroundRecordJob = AppScope.launch {
            // Runs until clearForegroundRecord cancels it, which happens on ON_STOP or when the
            // loop is restarted.
            while (true) {
                foregroundStartTime = SystemClock.uptimeMillis()
                delay(HEARTBEAT_INTERVAL_MS)
                reportForegroundRecord()
            }
        }
    }

    private fun clearForegroundRecord() {
        foregroundStartTime = -1L
        foregroundRecordJob?.cancel()
        foregroundRecordJob = null
    }

    private fun clearFullRecord() {
        fullRecordStartTime = -1L
        fullRecordJob?.cancel()
        fullRecordJob = null
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                startFullRecord()
                startForegroundRecord()
            }

            // Reports the partial foreground slice before cancelling; the full-time loop keeps
            // running while the app is in the background.
            Lifecycle.Event.ON_STOP -> {
                reportForegroundRecord()
                clearForegroundRecord()
            }

            Lifecycle.Event.ON_DESTROY -> {
                source.lifecycle.removeObserver(this)
            }

            else -> {}
        }
    }

    /**
     * Registers with the process lifecycle and with login notifications, then starts the app
     * initializer.
     */
    fun init() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        UserSession.addLoginListener(this)
        AppInitializer.start()
    }
}
