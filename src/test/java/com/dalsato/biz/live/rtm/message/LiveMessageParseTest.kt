/*
 * Checks that AbsLiveMessage.parseMessage turns a room channel JSON string into the matching
 * message subclass. A table holds one sample per LiveMessageType, each paired with the class it
 * must produce. The first test checks that the table covers the whole enum, parses every sample,
 * then reads a flat field and a nested field back from two of them. The second test feeds inputs
 * that must come back as null.
 */
package com.dalsato.biz.live.rtm.message

import android.app.Application
import livemessage.LiveMessageType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Room channel messages: each live type maps to its message class; unknown, blank or typeless input gives null. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveMessageParseTest {
    /**
     * A sender object spliced into the samples whose messages carry one; after the LiveText sample
     * is parsed, its userId "u7" is read back.
     */
    private val sender = """"sender":{"accountId":"7","userId":"u7","userName":"Ann"}"""

    /**
     * Keyed by enum entry, so the key set can be compared with LiveMessageType.entries. Samples
     * come in three shapes: top-level fields, a nested "message" object (even an empty one, as for
     * LiveEndPk), or only a type. All three shapes go through the one parser.
     */
    private val samples = mapOf(
        LiveMessageType.LiveText to ("""{"type":"LiveText",$sender,"text":"hi"}""" to LiveTextMessage::class.java),
        LiveMessageType.LiveEnter to ("""{"type":"LiveEnter",$sender}""" to LiveEnterMessage::class.java),
        LiveMessageType.LiveExit to ("""{"type":"LiveExit",$sender}""" to LiveExitMessage::class.java),
        LiveMessageType.LiveGift to ("""{"type":"LiveGift",$sender}""" to LiveGiftMessage::class.java),
        LiveMessageType.LiveBanner to ("""{"type":"LiveBanner","message":{"global":1,"gameId":2,"gameKey":"room_turntable"}}""" to LiveBannerMessage::class.java),
        LiveMessageType.GameState to ("""{"type":"GameState","message":{"gameId":3,"active":1}}""" to GameStateMessage::class.java),
        LiveMessageType.LiveBounce to ("""{"type":"LiveBounce","message":{"time":5}}""" to LiveBounceMessage::class.java),
        LiveMessageType.LiveOut to ("""{"type":"LiveOut","message":{"roomNumber":"12","userNumber":"7","callApi":false}}""" to LiveKickOutMessage::class.java),
        LiveMessageType.LivePublicScreen to ("""{"type":"LivePublicScreen","text":"closed","isClose":true}""" to LiveCloseChatMessage::class.java),
        LiveMessageType.LiveFollow to ("""{"type":"LiveFollow",$sender}""" to LiveFollowMessage::class.java),
        LiveMessageType.LiveWishListChange to ("""{"type":"LiveWishListChange"}""" to LiveWishListChangeMessage::class.java),
        LiveMessageType.LiveWelcome to ("""{"type":"LiveWelcome",$sender}""" to LiveWelcomeMessage::class.java),
        LiveMessageType.FanClubNotice to ("""{"type":"FanClubNotice"}""" to CyvaLiaMessage::class.java),
        LiveMessageType.EntryCyvaLiaNotice to ("""{"type":"EntryCyvaLiaNotice",$sender}""" to CyvaLiaJoinedMessage::class.java),
        LiveMessageType.GiftWallNotice to ("""{"type":"GiftWallNotice"}""" to GiftWallMessage::class.java),
        LiveMessageType.LiveClearDanmu to ("""{"type":"LiveClearDanmu"}""" to LiveClearDanmuMessage::class.java),
        LiveMessageType.LiveBeginPk to ("""{"type":"LiveBeginPk","message":{"pkInfoVO":{"pkRecordId":9}}}""" to PrileTecBeginMessage::class.java),
        LiveMessageType.LiveEndPk to ("""{"type":"LiveEndPk","message":{}}""" to PrileTecEndMessage::class.java),
        LiveMessageType.PkStateChange to ("""{"type":"PkStateChange","message":{}}""" to PrileTecStateChangeMessage::class.java),
        LiveMessageType.LiveRefreshMute to ("""{"type":"LiveRefreshMute","message":{"mute":1}}""" to LiveRefreshMuteMessage::class.java),
        LiveMessageType.PrileTecContribution to ("""{"type":"PrileTecContribution"}""" to PrileTecContributionMessage::class.java),
    )

    @Test
    fun eachLiveTypeMapsToItsMessageClass() {
        // Fails as soon as an enum entry is added without a sample here, so every type keeps a
        // mapping test.
        assertEquals(LiveMessageType.entries.toSet(), samples.keys)
        for ((type, sample) in samples) {
            // The sample is parsed through the shared entry point, not through the target class,
            // so the type string alone picks the class.
            val message = AbsLiveMessage.parseMessage(sample.first)
            // The type's value is the assertion message, so a failure names the type. A null
            // result fails here as a class mismatch, before the !! on the next line can throw.
            assertEquals(type.value, sample.second, message?.javaClass)
            // The parsed message keeps its type string, which must equal the enum's value, e.g.
            // "LiveText".
            assertEquals(type.value, message!!.type)
        }
        // The cast throws if the class were wrong; "hi" and "u7" come from the sample text and the
        // shared sender.
        val text = AbsLiveMessage.parseMessage(samples.getValue(LiveMessageType.LiveText).first) as LiveTextMessage
        assertEquals("hi", text.text)
        assertEquals("u7", text.sender?.userId)
        // A field two levels down, message.pkInfoVO.pkRecordId = 9, survives parsing.
        val pk = AbsLiveMessage.parseMessage(samples.getValue(LiveMessageType.LiveBeginPk).first) as PrileTecBeginMessage
        assertEquals(9, pk.message.pkInfoVO?.pkRecordId)
    }

    @Test
    fun unknownBlankAndTypelessMessagesGiveNull() {
        // A type name with no enum entry gives null, not an exception.
        assertNull(AbsLiveMessage.parseMessage("""{"type":"LiveDance"}"""))
        // JSON without a type field gives null.
        assertNull(AbsLiveMessage.parseMessage("""{"text":"no type"}"""))
        // A type that is only spaces is treated as missing.
        assertNull(AbsLiveMessage.parseMessage("""{"type":"  "}"""))
        assertNull(AbsLiveMessage.parseMessage(""))
        // The parameter is nullable; null input gives null.
        assertNull(AbsLiveMessage.parseMessage(null))
    }
}
