package app.audio

/**
 * True from loading through started. Any other state counts as inactive.
 */
fun PlayerState.isActive(): Boolean {
    return this == PlayerState.DataLoading || this == PlayerState.Preparing || this == PlayerState.Prepared ||
            this == PlayerState.Buffering || this == PlayerState.Started
}
