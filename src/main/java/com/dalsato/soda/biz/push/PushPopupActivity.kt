/*
 * When the user opens a system notification, forwards its scheme_url as data to RouterActivity in
 * a new, cleared task, then finishes and removes its own task, all on the UI thread.
 */
package com.dalsato.soda.biz.push

import android.content.Intent
import app.ext.parseUriOrNull
import log.Logger
import com.alibaba.sdk.android.push.AndroidPopupActivity

class PushPopupActivity : AndroidPopupActivity() {
    override fun onSysNoticeOpened(title: String, summary: String, extraMap: Map<String, String>?) {
        runOnUiThread {
            Logger.debug("tag_push", "onSysNoticeOpened title=$title, summary=$summary, extraMap=$extraMap")
            val schemeUrl = extraMap?.get("scheme_url") ?: ""
            val intent = Intent(this, RouterActivity::class.java)
            intent.data = schemeUrl.parseUriOrNull()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            finishAndRemoveTask()
        }
    }
}
