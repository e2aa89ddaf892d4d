package com.dalsato.player.audio.core

import android.app.Application
import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** The start intents sent so far reach the service, as the system would deliver them. */
fun AudioPlayerService.deliverCommands(app: Application) {
    shadowOf(Looper.getMainLooper()).idle()
    while (true) {
        val intent = shadowOf(app).nextStartedService ?: break
        onStartCommand(intent, 0, 1)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
