package live

/**
 * Marks a main-tab page that takes part in the live channel (the recommend feed).
 */
interface LiveChannelListener
