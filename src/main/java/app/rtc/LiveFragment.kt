package app.rtc

/**
 * A fragment shown over a live room. The room's LiveActivityListener.notifyFragments calls
 * [notifyFragments] on each added one when the room's data changes.
 */
interface LiveFragment {
    fun notifyFragments() {
    }
}
