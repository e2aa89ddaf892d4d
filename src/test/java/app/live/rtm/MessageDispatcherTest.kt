/*
 * Registers listeners for lists of message types and dispatches by type, recording what each
 * listener receives. It then re-registers and unregisters a listener to check that the routing
 * changes with them.
 */
package app.live.rtm

import org.junit.Assert.assertEquals
import org.junit.Test

/** RTM peer messages reach only the listeners registered for their type; registering again replaces the types. */
class MessageDispatcherTest {
    @Test
    fun dispatchesByTypeAndReRegisterReplacesTypes() {
        val dispatcher = MessageDispatcher()
        val chat = mutableListOf<String>()
        val system = mutableListOf<String>()
        val chatListener = MessageListener { peer, message -> chat += "$peer:$message" }
        val systemListener = MessageListener { _, message -> system += message }
        dispatcher.register(listOf(MessageType.Text, MessageType.Gift), chatListener)
        dispatcher.register(listOf(MessageType.RechargeAmount), systemListener)

        dispatcher.dispatch(MessageType.Text, "u1", "hi")
        dispatcher.dispatch(MessageType.RechargeAmount, "sys", "100")
        // Warn has no listener yet, so this message is dropped.
        dispatcher.dispatch(MessageType.Warn, "sys", "ignored")
        assertEquals(listOf("u1:hi"), chat)
        assertEquals(listOf("100"), system)

        // Registering chatListener again swaps its types for Warn only, so the Text message below
        // no longer reaches it.
        dispatcher.register(listOf(MessageType.Warn), chatListener)
        dispatcher.dispatch(MessageType.Text, "u1", "again")
        dispatcher.dispatch(MessageType.Warn, "sys", "warned")
        assertEquals(listOf("u1:hi", "sys:warned"), chat)

        // After unregistering, a Warn message reaches nobody and chat stays at two entries.
        dispatcher.unregister(chatListener)
        dispatcher.dispatch(MessageType.Warn, "sys", "gone")
        assertEquals(2, chat.size)
    }
}
