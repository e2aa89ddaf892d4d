package audio.mapper

/**
 * What a play button shows: the play icon (paused), the pause icon (playing) or a spinner.
 * The PlayStateView attribute psv_state indexes these by order.
 */
enum class PlayState {
    Pause,
    Start,
    Loading,
}
