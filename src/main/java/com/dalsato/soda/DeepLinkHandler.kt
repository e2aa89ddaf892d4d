/*
 * Function object that passes each Uri it receives to PushManager.handleIntentUri; SodaApplication
 * hands it to LiveCore.initialize.
 */
package com.dalsato.soda

import android.net.Uri
import com.dalsato.soda.biz.push.PushManager

object DeepLinkHandler : (Uri) -> Unit {
    fun handleDeepLink(uri: Uri) {
        PushManager.handleIntentUri(uri)
    }

    override fun invoke(uri: Uri) {
        handleDeepLink(uri)
    }
}
