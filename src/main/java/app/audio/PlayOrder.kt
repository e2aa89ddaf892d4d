package app.audio

/**
 * What happens when an episode ends: the list goes on to the next one, or the same one repeats.
 * Saved by ordinal in AudioSettings.
 */
enum class PlayOrder {
    ListLoop,
    SingleLoop,
}
