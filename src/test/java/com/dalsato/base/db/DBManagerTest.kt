/*
 * Runs each test against a database opened in setUp for a user name unique to the test instance,
 * after Foundation is initialized, and reaches every DAO through DBManager.requireDatabase(). The
 * tests check four things: databases are kept apart per user, conversations and messages come back
 * in a fixed order, read marks touch only the rows they name, and a database can still be had
 * after closeDatabase.
 */
package com.dalsato.base.db

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import app.foundation.Foundation
import app.message.Message
import com.dalsato.base.db.conversation.Conversation
import com.dalsato.base.db.follow.FollowCount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The per-user Room database of DBManager and the rules of its DAOs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DBManagerTest {
    /**
     * The nanoTime suffix gives each test instance a user name of its own, so openOrCreateDatabase
     * gets a database name no other test here opened.
     */
    private val user = "user-" + System.nanoTime()

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        Foundation.initialize(app, app.getSharedPreferences("foundation", Context.MODE_PRIVATE), Foundation.Configuration(1))
        // After this call requireDatabase returns this user's database, until another user is
        // opened, as eachUserHasOwnDatabase shows.
        DBManager.openOrCreateDatabase(user)
    }

    private fun message(key: String, from: String, to: String, msgId: Long, time: Long) =
        Message(uniqueKey = key, account = from, fromUid = from, toUid = to, serverId = msgId, time = time, text = key)

    @Test
    fun eachUserHasOwnDatabase() {
        DBManager.requireDatabase().getFollowCountDao().insertFollowCounts(FollowCount("ann", 3, 1))
        assertNotEquals(DBManager.buildDbName(user), DBManager.buildDbName("other"))

        // Switching users makes requireDatabase return a separate database, so the "ann" row
        // written above is absent and the lookup gives null.
        DBManager.openOrCreateDatabase("$user-other")
        assertNull(DBManager.requireDatabase().getFollowCountDao().getFollowCount("ann"))

        // Reopening the first user brings back the row written before the switch, with its count
        // of 3.
        DBManager.openOrCreateDatabase(user)
        assertEquals(3, DBManager.requireDatabase().getFollowCountDao().getFollowCount("ann")!!.count)
    }

    @Test
    fun conversationsPinnedFirstThenWeightThenLatest() {
        val dao = DBManager.requireDatabase().getConversationDao()
        dao.updateConversation(Conversation(targetUserId = "old", time = 1))
        dao.updateConversation(Conversation(targetUserId = "new", time = 9))
        dao.updateConversation(Conversation(targetUserId = "heavy", time = 2, sortWeight = 5))
        dao.updateConversation(Conversation(targetUserId = "pinned", time = 0, keepTop = 1))
        // Worked order: "pinned" leads despite time 0 because keepTop is 1; "heavy" (weight 5,
        // time 2) beats "new" (time 9) on weight; "new" beats "old" on the later time.
        assertEquals(listOf("pinned", "heavy", "new", "old"), dao.getAll().map { it.targetUserId })

        // Saving again replaces the row; clearing unread zeroes both counters.
        dao.updateConversation(Conversation(targetUserId = "old", time = 1, unReadNum = 4, readStatus = 1))
        dao.clearUnread("old")
        val old = dao.getConversation("old")!!
        assertEquals(0, old.unReadNum)
        assertEquals(0, old.readStatus)
        // Still four rows, so the second save of "old" replaced its row rather than adding one.
        assertEquals(4, dao.getAll().size)
    }

    @Test
    fun messagesOfOneChatOldestFirstAndMarkedRead() {
        val dao = DBManager.requireDatabase().getMessageDao()
        dao.insertMessages(message("b", "ann", "me", 12, 20), message("a", "ann", "me", 11, 10), message("c", "ann", "me", 15, 30))
        dao.insertMessages(message("x", "bob", "me", 13, 5))
        // Inserted with times 20, 10 and 30, ann's rows come back as a, b, c by ascending time;
        // bob's row "x" is left out.
        assertEquals(listOf("a", "b", "c"), dao.getMessages("ann").map { it.uniqueKey })
        // The latest message is taken across all chats: "c" at time 30 beats bob's "x" at time 5.
        assertEquals("c", dao.getLatestMessage()!!.uniqueKey)

        // A read receipt names server ids as text; only those rows turn read (0).
        dao.markReadByMsgIds(listOf("11", "15"))
        // Server ids 11 and 15 are "a" and "c", so only "b" (id 12) still has status 1 for ann to
        // me.
        assertEquals(listOf("b"), dao.queryUnread("ann", "me", 1).map { it.uniqueKey })
        // This marks by numeric server id within one sender and receiver pair, which clears ann's
        // last unread row.
        dao.markReadByIds("ann", "me", 12)
        assertEquals(0, dao.queryUnread("ann", "me", 1).size)
        // Bob's row was never named by either mark, so it stays unread.
        assertEquals(1, dao.queryUnread("bob", "me", 1).size)

        // The delete removes only ann's chat, and bob's single message remains.
        dao.deleteByUserId("ann")
        assertEquals(0, dao.getMessages("ann").size)
        assertEquals(1, dao.getMessages("bob").size)
    }

    @Test
    fun databaseIsAtHandAfterClosing() {
        DBManager.closeDatabase()
        // The close runs on the database thread; once a later post there has run, it is done.
        val dbThread = Thread.getAllStackTraces().keys.filterIsInstance<HandlerThread>().first { it.name == "db_thread" }
        val closed = CountDownLatch(1)
        Handler(dbThread.looper).post { closed.countDown() }
        // await returns false after 5 seconds, which fails the assertion instead of blocking the
        // test.
        assertTrue(closed.await(5, TimeUnit.SECONDS))

        // After the close, requireDatabase still hands back a database that takes a write and
        // reads it back.
        DBManager.requireDatabase().getFollowCountDao().insertFollowCounts(FollowCount("ann", 3, 1))
        assertEquals(3, DBManager.requireDatabase().getFollowCountDao().getFollowCount("ann")!!.count)
    }
}
