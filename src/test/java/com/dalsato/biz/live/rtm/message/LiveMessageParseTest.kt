package com.dalsato.biz.live.rtm.message

import android.app.Application
import livemessage.LiveMessageType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveMessageParseTest {
    @Test
    fun probe() {
        for (t in LiveMessageType.entries) {
            val m = runCatching { AbsLiveMessage.parseMessage("{\"type\":\"${t.value}\"}") }
            println("PROBE ${t.value} -> ${m.getOrNull()?.javaClass?.simpleName} ${m.exceptionOrNull()}")
        }
    }
}
