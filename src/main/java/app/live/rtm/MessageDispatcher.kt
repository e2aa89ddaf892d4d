/*
 * Sends each incoming peer message to every listener whose action list holds its type. register
 * replaces the listener's actions under a lock on that list and adds the listener only once.
 * dispatch walks a copy-on-write snapshot, so listeners can be added or removed while it runs.
 */
package app.live.rtm

import java.util.concurrent.CopyOnWriteArrayList

class MessageDispatcher {
    private val listeners = CopyOnWriteArrayList<MessageListener>()

    fun clearListeners() {
        listeners.clear()
    }

    fun dispatch(action: MessageType, peerId: String, message: String) {
        listeners.forEach { l ->
            if (synchronized(l.actions) { l.actions.contains(action) }) {
                l.onMessage(peerId, message)
            }
        }
    }

    fun register(actions: List<MessageType>, listener: MessageListener) {
        synchronized(listener.actions) {
            listener.actions.clear()
            listener.actions.addAll(actions)
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun unregister(listener: MessageListener) {
        listeners.remove(listener)
    }
}
