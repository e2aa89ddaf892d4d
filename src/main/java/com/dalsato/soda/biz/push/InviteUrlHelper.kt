/*
 * Asks the account API for an invite target each time the app process comes to the foreground, and
 * passes any non-blank result to PushManager as a URI. register must be called to hook into both
 * process lifecycle events and login events. If the process starts with no logged-in user, the
 * query is deferred through a flag, and the next user-info change runs it instead. Failures are
 * only logged.
 */
package com.dalsato.soda.biz.push

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import account.api.AccountApi
import app.account.LoginListener
import app.ext.parseUriOrNull
import app.ext.AppScope
import app.account.UserSession
import http.toErrorInfo
import log.Logger
import app.net.retrofit.ServiceLocator
import com.dalsato.account.model.UserInfo
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

object InviteUrlHelper : LifecycleEventObserver, LoginListener {
    private const val TAG_INVITE = "tag_invite"
    private val inviteService by lazy { ServiceLocator.get(AccountApi::class.java) }
    // Set when the app starts without a logged-in user; the query then runs after login
    private val pendingQuery = AtomicBoolean(false)

    override fun onUserInfoChanged(userInfo: UserInfo, isLogin: Boolean) {
        // This runs only after a deferred start. The isLogin argument is not checked, so any
        // user-info change after such a start triggers the query.
        if (pendingQuery.get()) {
            queryInviteUrl()
        }
    }

    fun register() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        UserSession.addLoginListener(this)
    }

    fun queryInviteUrl() {
        // The flag is cleared before the request starts, so a deferred query runs at most once
        // even if several user-info changes follow.
        pendingQuery.set(false)
        Logger.debug(TAG_INVITE, "queryInviteUrl start")
        AppScope.launch {
            val result = inviteService.getInviteTarget()
            if (result.isSuccess()) {
                val inviteTarget = result.data.orEmpty()
                Logger.info(TAG_INVITE, "queryInviteUrl success: result=$inviteTarget")
                if (inviteTarget.isNotBlank()) {
                    PushManager.handleIntentUri(inviteTarget.parseUriOrNull())
                }
            } else {
                Logger.info(TAG_INVITE, "queryInviteUrl fail: errorInfo=${result.toErrorInfo()}")
            }
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                if (UserSession.getCurrentUser() == null) {
                    pendingQuery.set(true)
                    Logger.debug(TAG_INVITE, "queryInviteUrl pending")
                } else {
                    queryInviteUrl()
                }
            }

            Lifecycle.Event.ON_DESTROY -> source.lifecycle.removeObserver(this)
            else -> {

            }
        }
    }
}
