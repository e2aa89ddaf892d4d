package app.live.rtm

import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Receives the RTM peer messages of the types it was registered for in [MessageDispatcher].
 * [actions] holds those types; the dispatcher replaces them on each register.
 */
fun interface MessageListener {
    fun onMessage(peerId: String, message: String)

    val actions: MutableList<MessageType>
        get() = actionsOf(this)
}

private val listenerActions: MutableMap<MessageListener, MutableList<MessageType>> =
    Collections.synchronizedMap(WeakHashMap())

private fun actionsOf(listener: MessageListener): MutableList<MessageType> {
    synchronized(listenerActions) {
        return listenerActions.getOrPut(listener) { CopyOnWriteArrayList() }
    }
}
