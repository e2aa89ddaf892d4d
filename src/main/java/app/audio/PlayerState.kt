package app.audio

/**
 * State of the audio player, from idle ([Default]) through loading the entity's data, preparing,
 * playing and buffering to paused, completed or failed.
 */
enum class PlayerState {
    Default,
    DataLoading,
    Preparing,
    Prepared,
    Started,
    Buffering,
    Paused,
    Completed,
    Error,
}

/**
 * True from loading through started. Any other state counts as inactive.
 */
fun PlayerState.isActive(): Boolean {
    return this == PlayerState.DataLoading || this == PlayerState.Preparing || this == PlayerState.Prepared ||
            this == PlayerState.Buffering || this == PlayerState.Started
}
