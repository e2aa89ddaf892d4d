/*
 * Short-lived routing activity with no title or bars. It finishes at once, passes its launch
 * intent to IntentHandler, then resolves a link from that intent and hands the link to
 * PushManager.
 */
package com.dalsato.soda.biz.push

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.ext.parseUriOrNull
import app.ext.toJsonObject
import app.live.LiveActionListener
import log.Logger
import app.startup.IntentHandler
import com.dalsato.base.ui.ActivityMode
import com.dalsato.base.ui.AbsBaseActivity
import com.dalsato.base.ui.BarConfig

class RouterActivity : AbsBaseActivity(), LiveActionListener {
    override fun getAnimationMode() = ActivityMode.Temp
    fun isTitleBarEnabled() = false
    override fun getBarConfig(): BarConfig? = null

    private fun parseIntentUri(intent: Intent?): Uri? {
        if (intent == null) {
            Logger.debug("tag_push", "parseIntentUri fail: intent is null")
            return null
        }
        // The intent's data takes priority. Otherwise the scheme_url field of the JSON string
        // extra named extraMap is parsed.
        val intentUri = intent.data ?: intent.getStringExtra("extraMap").toJsonObject().optString("scheme_url").parseUriOrNull()
        val uriText = intentUri.toString()
        if (uriText.isEmpty()) {
            Logger.debug("tag_push", "parseIntentUri fail: intent is empty")
            return null
        }
        Logger.debug("tag_push", "parseIntentUri success: intentUri=$intentUri")
        return intentUri
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // finishAndRemoveTask only schedules the close, so the rest of onCreate still runs and
        // routing happens while the activity is being torn down.
        finishAndRemoveTask()
        IntentHandler.handle(intent)
        PushManager.handleIntentUri(parseIntentUri(intent))
    }

}
