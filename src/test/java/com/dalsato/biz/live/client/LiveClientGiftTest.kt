package com.dalsato.biz.live.client

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.download.CacheType
import app.download.FileCacheManager
import app.live.danmu.GiftDanMuItemEntity
import com.dalsato.biz.R
import com.dalsato.biz.chat.gift.ChatGiftFragment
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** From the room's gift panel the viewer sends a Rocket: the balance drops by its price, and the gift shows and plays. */
class LiveClientGiftTest : LiveClientRoomTestBase() {
    @Test
    fun giftFromThePanelDebitsTheBalanceAndPlaysInTheRoom() {
        // The Rocket's VAP effect (200 frames at 20 fps) is in the effects cache, as after its download.
        val json = """{"info":{"v":2,"f":200,"w":10,"h":10,"videoW":20,"videoH":10,"fps":20}}""".toByteArray()
        FileCacheManager.getCacheFile("https://img.example/g/3.mp4", CacheType.Effects).apply { parentFile!!.mkdirs() }
            .writeBytes(ByteArrayOutputStream().also { out -> DataOutputStream(out).use { it.writeInt(json.size + 8); it.writeBytes("vapc"); it.write(json) } }.toByteArray())
        val before = balance()

        idle()
        room.binding.toolbarView.findViewById<View>(R.id.fl_gift_client).performClick()
        val panel = room.supportFragmentManager.findFragmentById(R.id.gift_fragment) as ChatGiftFragment
        assertEquals(ChatGiftFragment.Scene.LiveClient, panel.scene)
        assertTrue(panel.isVisible)
        assertTrue(host.waitFor { panel.requireView().findViewById<RecyclerView>(R.id.revGift) != null })
        tap(panel.requireView().findViewById(R.id.revGift), "Rocket")
        panel.requireView().findViewById<View>(R.id.btnSendGift).performClick()

        assertTrue(host.waitFor { danMu().any { it is GiftDanMuItemEntity && it.giftName == "Rocket" } })
        assertEquals(before - 100, balance())
        assertTrue(host.waitFor { room.binding.giftLayout.vapView.isRunning() })
    }
}
