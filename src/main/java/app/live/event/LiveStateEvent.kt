package app.live.event

/**
 * Posted on LiveEventBus when the global RTM channel delivers a LiveState message.
 */
class LiveStateEvent
