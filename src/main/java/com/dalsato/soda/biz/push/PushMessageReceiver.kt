/*
 * Receives push SDK callbacks, logs each one, and records statistics events for notification
 * arrival, impression, click and removal, each tagged with the notification_id extra. Two
 * process-wide maps tie the callbacks together. onNotification fills notificationIds by SDK
 * message id, so onNotificationRemoved can later look up the notification_id. It also fills
 * chatNotifications with SDK notification numbers per chat partner, which other code reaches
 * through the getters. showNotificationNow returns false for a chat notification from the user
 * currently open in the chat.
 */
package com.dalsato.soda.biz.push

import android.content.Context
import app.chat.PrivateChatHelper
import app.ext.parseUriOrNull
import app.ext.toJsonObject
import log.Logger
import com.alibaba.sdk.android.push.MessageReceiver
import com.alibaba.sdk.android.push.notification.CPushMessage
import com.dalsato.base.permission.PermissionLite
import com.dalsato.base.statistics.StatisticsCenter

class PushMessageReceiver : MessageReceiver() {
    companion object {
        /**
         * Maps an SDK message id to the app's notification_id. Entries are written only when
         * notification permission is granted and are never removed here.
         */
        private val notificationIds = mutableMapOf<String, String>()
        /**
         * For each chat target user id, holds the set of SDK notification numbers recorded for
         * that chat. The getter returns this mutable map itself, so callers can change it.
         */
        private val chatNotifications = mutableMapOf<String, MutableSet<Int>>()
        fun getChatNotificationMap(): MutableMap<String, MutableSet<Int>> = chatNotifications

        fun getNotificationIdMap(): Map<String, String> = notificationIds
    }

    /**
     * Matching uses a substring test, not equality. The first stored key, in insertion order, that
     * the removed message id contains supplies the result.
     */
    private fun findNotificationId(messageId: String): String? {
        for (key in notificationIds.keys) {
            if (messageId.contains(key)) {
                return notificationIds[key]
            }
        }
        return null
    }

    override fun onMessage(context: Context, pushMessage: CPushMessage) {
        Logger.debug("tag_push", "onMessage pushMessage=$pushMessage")
    }

    override fun onNotification(context: Context, title: String, summary: String, extraMap: MutableMap<String, String>?) {
        Logger.debug("tag_push", "onNotification title=$title, summary=$summary, extraMap=$extraMap")
        val schemeUrl = extraMap?.get("scheme_url") ?: ""
        val notificationId = extraMap?.get("notification_id") ?: ""
        // A missing or non-numeric SDK id becomes 0, so all such notifications for one chat share
        // a single entry in its set.
        val notificationIdValue = extraMap?.get("_ALIYUN_NOTIFICATION_ID_")?.toIntOrNull() ?: 0
        val schemeUri = schemeUrl.parseUriOrNull()
        val schemeAction = PushManager.getAction(schemeUri)
        if (schemeUri != null && schemeAction == "chat_page") {
            val targetUserId = schemeUri.getQueryParameter("targetUserId") ?: ""
            val notificationIdSet = chatNotifications.getOrPut(targetUserId) { mutableSetOf() }
            // The set ignores a number that was already recorded for the same chat target.
            notificationIdSet.add(notificationIdValue)
        }
        StatisticsCenter.addEvent(
            "push_notification_arrived",
            mapOf("notification_id" to notificationId),
            true
        )
        // The arrival event is always recorded. The impression event and the entry used for
        // removal lookup are recorded only when notification permission is granted.
        if (PermissionLite.isNotificationPermissionGranted(context)) {
            val messageId = extraMap?.get("_ALIYUN_NOTIFICATION_MSG_ID_") ?: ""
            notificationIds[messageId] = notificationId
            StatisticsCenter.addEvent(
                "push_notification_impr",
                mapOf("notification_id" to notificationId),
                true
            )
        }
    }

    override fun onNotificationClickedWithNoAction(
        context: Context, title: String, summary: String, extraMap: String?
    ) {
        Logger.debug(
            "tag_push", "onNotificationClickedWithNoAction title=$title, summary=$summary, extraMap=$extraMap"
        )
    }

    override fun onNotificationOpened(
        context: Context, title: String, summary: String, extraMap: String?
    ) {
        Logger.debug(
            "tag_push", "onNotificationOpened title=$title, summary=$summary, extraMap=$extraMap"
        )
        val extraObj = extraMap.toJsonObject()
        val notificationId = extraObj.optString("notification_id")
        StatisticsCenter.addEvent(
            eventName = "push_notification_click",
            mapOf("notification_id" to notificationId),
            immediately = true
        )
    }

    override fun onNotificationReceivedInApp(
        context: Context,
        title: String,
        summary: String,
        extraMap: MutableMap<String, String>?,
        openType: Int,
        openActivity: String?,
        openUrl: String?
    ) {
        Logger.debug(
            "tag_push",
            "onNotificationReceivedInApp title=$title, summary=$summary, extraMap=$extraMap, " + "openType=$openType, openActivity=$openActivity, openUrl=$openUrl"
        )
    }

    override fun onNotificationRemoved(context: Context, messageId: String) {
        Logger.debug("tag_push", "onNotificationRemoved messageId=$messageId")
        findNotificationId(messageId)?.let {
            StatisticsCenter.addEvent(
                eventName = "push_notification_remove",
                mapOf("notification_id" to it),
                immediately = true
            )
        }
    }

    override fun showNotificationNow(context: Context, map: MutableMap<String, String>): Boolean {
        val superResult = super.showNotificationNow(context, map)
        val extraMap = map["ext"].toJsonObject()
        val schemeUrl = extraMap.optString("scheme_url")
        val uri = schemeUrl.parseUriOrNull()
        val action = PushManager.getAction(uri)
        // If the payload has no parsable link or no action, the superclass result is returned
        // unchanged.
        if (uri == null || action.isNullOrBlank()) {
            Logger.debug("tag_push", "showNotificationNow extraMap=$map, result=$superResult")
            return superResult
        }

        // For a chat link whose targetUserId equals PrivateChatHelper.currentUserId, this returns
        // false whatever the superclass answered. The superclass call above still runs first.
        if (action == "chat_page") {
            val targetId = uri.getQueryParameter("targetUserId")
            if (PrivateChatHelper.currentUserId == targetId) {
                Logger.debug("tag_push", "showNotificationNow map=$map, result=false")
                return false
            }
        }
        Logger.debug("tag_push", "showNotificationNow map=$map, result=$superResult")
        return superResult
    }
}
