/*
 * Feeds LiveMessage payloads built as plain maps, the shape parsed JSON gives, to parseMessage. It
 * checks the danmu item type and fields that come back, or null for unsupported types and missing
 * data.
 */
package app.live.utils

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.foundation.Foundation
import app.live.danmu.CommentDanMuItemEntity
import app.live.danmu.GiftDanMuItemEntity
import app.live.rtm.MessageType
import com.dalsato.biz.live.api.model.LiveMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A room's stored messages become danmu items: text as comments, gifts as gift rows, other types and broken data none. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveMessageUtilsTest {
    /**
     * User fields as parseMessage reads them; platformRole is the number that comes back as the
     * item's level.
     */
    private val user = mapOf("userId" to "u7", "accountId" to "7", "nickName" to "Ann", "platformRole" to 2)

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Foundation.initialize(app, app.getSharedPreferences("test", Context.MODE_PRIVATE), Foundation.Configuration(1))
    }

    @Test
    fun textAndGiftMessagesBecomeDanmuItems() {
        val text = LiveMessageUtils.parseMessage(
            LiveMessage(MessageType.Text, mapOf("user" to user, "text" to "hello", "isTop" to true)), "host1"
        ) as CommentDanMuItemEntity
        assertEquals("hello", text.comment)
        assertEquals("Ann", text.userName)
        assertEquals("7", text.accountId)
        assertEquals(2, text.level)
        // A comment item gets count 1, while the gift item below gets count 0.
        assertEquals(1, text.count)

        val gift = LiveMessageUtils.parseMessage(
            LiveMessage(
                MessageType.Gift,
                mapOf("user" to user, "gift" to mapOf("id" to 3, "giftName" to "Rose", "iconUrl" to "r.png"), "quantity" to 5)
            ), "host1"
        ) as GiftDanMuItemEntity
        assertEquals("Rose", gift.giftName)
        // quantity becomes giftNum, and the gift map's giftName and iconUrl fill giftName and
        // giftIcon.
        assertEquals(5, gift.giftNum)
        assertEquals("r.png", gift.giftIcon)
        assertEquals(0, gift.count)
    }

    @Test
    fun otherTypesAndBrokenDataGiveNoItem() {
        // Photo is not turned into an item, and a text without a user or a gift with null data
        // also gives null rather than throwing.
        assertNull(LiveMessageUtils.parseMessage(LiveMessage(MessageType.Photo, mapOf("user" to user)), "host1"))
        assertNull(LiveMessageUtils.parseMessage(LiveMessage(MessageType.Text, mapOf("text" to "no user")), "host1"))
        assertNull(LiveMessageUtils.parseMessage(LiveMessage(MessageType.Gift, null), "host1"))
    }
}
