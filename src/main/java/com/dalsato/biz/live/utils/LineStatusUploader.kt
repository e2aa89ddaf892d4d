/*
 * Reports to the server through LiveModel whether the app is in the foreground or the background,
 * and leaves the current live room when the response sets killChannel. registerObserver must be
 * called so that process lifecycle ON_START and ON_STOP events drive these reports. Each report
 * cancels the one still in flight, so only the latest state is sent to completion.
 */
package com.dalsato.biz.live.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import app.account.UserSession
import app.ext.AppScope
import app.live.LiveController
import app.live2.LiveModel
import status.LineStatus

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import log.Logger

object LineStatusUploader : LifecycleEventObserver {

    private val repository = LiveModel()

    private var updateJob: Job? = null

    private fun cancelUpdate() {
        updateJob?.let {
            if (it.isActive) it.cancel()
            updateJob = null
        }
    }

    fun registerObserver() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * Skips the request when UserSession has no user info. The live flag is true whenever
     * LiveController holds room info.
     */
    fun updateLineStatus(lineStatus: LineStatus) {
        cancelUpdate()
        updateJob = AppScope.launch(Dispatchers.IO) {
            UserSession.userInfo ?: return@launch
            val isLive = LiveController.roomInfo != null
            repository.updateLineStatus(lineStatus, isLive)?.data?.let {
                if (it.killChannel == true) {
                    Logger.d("live_controller", "updateLineStatus killChannel")
                    LiveController.leaveLive(0)
                }
            }
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                updateLineStatus(LineStatus.Foreground)
            }

            Lifecycle.Event.ON_STOP -> {
                updateLineStatus(LineStatus.Background)
            }

            else -> {
            }
        }
    }

}
