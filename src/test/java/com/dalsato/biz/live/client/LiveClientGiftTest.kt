/*
 * Two tests drive the viewer's gift panel in a live room. Both rely on room, host, idle, balance
 * and danMu, which are not defined here. Each opens the panel from the toolbar gift button, picks
 * a gift by its visible name with host.tap and presses send. It then reads the result back from
 * the room's danmu history, the chat list's text and the diamond balance. The first test also
 * writes the gift's effect into the cache so the send can play it, and compares the chat row's
 * count image pixel for pixel with a layout inflated here. The second switches to the backpack tab
 * and checks that a send larger than the held count is refused before a single Star goes through.
 */
package com.dalsato.biz.live.client

import android.graphics.drawable.BitmapDrawable
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.drawToBitmap
import androidx.recyclerview.widget.RecyclerView
import app.common.Persistent
import app.download.CacheType
import app.download.FileCacheManager
import app.live.danmu.GiftDanMuItemEntity
import app.span.DrawableSpanWithSize
import com.dalsato.biz.R
import com.dalsato.biz.chat.gift.ChatGiftFragment
import com.dalsato.biz.chat.gift.tab.GiftTabPagerTitleView
import com.dalsato.biz.chat.packages.PackageFragment
import com.dalsato.biz.databinding.LayoutMessageGiftViewBinding
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** From the room's gift panel the viewer sends a Rocket: the balance drops by its price, the chat row names it with its count, and it plays. */
class LiveClientGiftTest : LiveClientRoomTestBase() {
    /**
     * NATIVE graphics mode makes drawToBitmap and Bitmap.sameAs work on real pixels, which the
     * count-image comparison below depends on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun giftFromThePanelDebitsTheBalanceAndPlaysInTheRoom() {
        // The Rocket's VAP effect (200 frames at 20 fps) is in the effects cache, as after its download.
        val json = """{"info":{"v":2,"f":200,"w":10,"h":10,"videoW":20,"videoH":10,"fps":20}}""".toByteArray()
        // The effect file is written to the path the effects cache resolves for the gift's URL,
        // after creating its directory. The content is a 4-byte length, the 4-byte tag "vapc" and
        // the JSON. The length is json.size + 8 because it counts those two 4-byte fields as well.
        FileCacheManager.getCacheFile("https://img.example/g/3.mp4", CacheType.Effects).apply { parentFile!!.mkdirs() }
            .writeBytes(ByteArrayOutputStream().also { out -> DataOutputStream(out).use { it.writeInt(json.size + 8); it.writeBytes("vapc"); it.write(json) } }.toByteArray())
        // The balance is read before any UI work, so the debit below is measured from this value.
        val before = balance()

        idle()
        // The panel already sits in the gift_fragment container; the click only shows it, which is
        // why isVisible is checked rather than presence.
        room.binding.toolbarView.findViewById<View>(R.id.fl_gift_client).performClick()
        val panel = room.supportFragmentManager.findFragmentById(R.id.gift_fragment) as ChatGiftFragment
        assertEquals(ChatGiftFragment.Scene.LiveClient, panel.scene)
        assertTrue(panel.isVisible)
        // The gift list appears only after the panel loads, so the test waits for it before
        // tapping a row.
        assertTrue(host.waitFor { panel.requireView().findViewById<RecyclerView>(R.id.revGift) != null })
        host.tap(panel.requireView().findViewById(R.id.revGift), "Rocket")
        panel.requireView().findViewById<View>(R.id.btnSendGift).performClick()

        // The GiftDanMuItemEntity in the danmu history confirms the send. The rendered chat row is
        // waited for separately below.
        assertTrue(host.waitFor { danMu().any { it is GiftDanMuItemEntity && it.giftName == "Rocket" } })
        // The chat row names the gift; its count is drawn with its icon into one image.
        val chat = room.binding.danMuLayout.rcvDanMu
        assertTrue(host.waitFor { host.texts(chat).any { "sent Rocket" in it } })
        // first throws if no visible row's TextView contains the text, which fails the test.
        val row = (0 until chat.childCount).map { chat.getChildAt(it).findViewById<TextView>(R.id.tvContent) }.first { "sent Rocket" in it.text }
        // The last DrawableSpanWithSize in the row's text carries the count image. The cast fails
        // if that span's drawable is not a BitmapDrawable.
        val shown = (row.text as Spanned).let { it.getSpans(0, it.length, DrawableSpanWithSize::class.java).last().drawable as BitmapDrawable }
        // The expected image inflates the same layout with the placeholder icon and "x1".
        // measure(0, 0) passes UNSPECIFIED specs, so the layout takes its natural size and
        // drawToBitmap gets a non-empty bitmap.
        val expected = LayoutMessageGiftViewBinding.inflate(room.layoutInflater).apply {
            ivGift.setImageResource(com.dalsato.res.R.drawable.icon_placeholder)
            tvGiftNum.text = "x1"
        }.root.apply { measure(0, 0); layout(0, 0, measuredWidth, measuredHeight) }
        // sameAs requires equal dimensions, configuration and pixels.
        assertTrue(shown.bitmap.sameAs(expected.drawToBitmap()))
        // One Rocket sent with count 1 must take exactly 100 diamonds.
        assertEquals(before - 100, balance())
        // A running VAP view shows the cached effect was found and played.
        assertTrue(host.waitFor { room.binding.giftLayout.vapView.isRunning() })
    }
}

/**
 * The gift panel's backpack holds the viewer's three Stars: ten sent from it are refused with a toast and cost
 * nothing; one reaches the room and costs no diamonds.
 */
class LiveClientBackpackGiftTest : LiveClientRoomTestBase() {
    @Test
    fun giftFromTheBackpackIsSentWithoutDiamonds() {
        // A backpack gift must leave this balance untouched, both when the send is refused and
        // when it succeeds.
        val before = balance()
        idle()
        room.binding.toolbarView.findViewById<View>(R.id.fl_gift_client).performClick()
        val panel = room.supportFragmentManager.findFragmentById(R.id.gift_fragment) as ChatGiftFragment
        // views flattens the tree depth first, each view before its children; a view that is not a
        // ViewGroup yields only itself.
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        assertTrue(host.waitFor { views(panel.requireView()).any { it is GiftTabPagerTitleView && "Backpack" in host.texts(it) } })
        idle()
        views(panel.requireView()).first { it is GiftTabPagerTitleView && "Backpack" in host.texts(it) }.performClick()
        var pack: PackageFragment? = null
        // pack is assigned inside the wait so the loop can stop once the backpack fragment exists
        // and its view has been created.
        assertTrue(host.waitFor { pack = panel.childFragmentManager.fragments.filterIsInstance<PackageFragment>().firstOrNull(); pack?.view != null })
        val list = pack!!.requireView().findViewById<RecyclerView>(R.id.revGift)
        // "x3" is the count label of the three Stars held.
        assertTrue(host.waitFor { "x3" in host.texts(list) })
        host.tap(list, "Star")
        // Each send opens the count picker, taps the row showing count, then presses send, always
        // in this order.
        fun send(count: String) {
            panel.requireView().findViewById<View>(R.id.llGiftNum).performClick()
            host.tap(panel.requireView().findViewById(R.id.revGiftNum), count)
            panel.requireView().findViewById<View>(R.id.btnSendGift).performClick()
        }
        send("10")
        // Ten is more than the three held, so the send is refused with this exact toast text.
        assertTrue(host.waitFor { (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString() == "not enough of this gift in your backpack" })
        assertEquals(before, balance())
        // The server still reports 3, so the refused send consumed nothing.
        val held = host.call("website/live/user/get_backpack_gift", "{}", Persistent.saToken) as JSONObject
        assertEquals(3, held.getJSONArray("list").getJSONObject(0).getInt("giftCount"))
        // One is within the three held, so this send goes through.
        send("1")

        assertTrue(host.waitFor { danMu().any { it is GiftDanMuItemEntity && it.giftName == "Star" } })
        assertEquals(before, balance())
    }
}
