package app.live.event

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * Posted on LiveEventBus when the global RTM channel delivers a LiveState message.
 */
class LiveStateEvent : LiveEvent
